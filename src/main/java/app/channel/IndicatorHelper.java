/*
 * Registers one callback on the pager that forwards each page event to the indicator with its
 * arguments unchanged, so the indicator follows swipes and selections.
 */
package app.channel;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Binds a MagicIndicator to a ViewPager2: the pager's scroll, selection and state reach the indicator. */
public class IndicatorHelper {

    public static void bind(MagicIndicator indicator, ViewPager2 pager) {
        // The callback is never unregistered, so binding the same pager twice forwards every event
        // twice.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
