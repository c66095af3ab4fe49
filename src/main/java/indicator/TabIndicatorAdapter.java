/*
 * Feeds a MagicIndicator CommonNavigator with one title view per entry of titles and one line
 * indicator. Each title subclasses TypefaceTransitionPagerTitleView: the base class handles the
 * colour change on selection, and the override adds a size change between selectedTextSize and
 * normalTextSize in sp. The theme colour is read from AppThemeInstance whenever a view is built,
 * so views built later pick up a changed theme while existing ones keep theirs. Taps on titles
 * move the ViewPager passed in.
 */
package indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

/**
 * Tab titles over a pager: the selected title in the theme colour and the larger size, the others
 * grey and smaller, a theme-coloured line under the selected one; a tap shows its page.
 */
public class TabIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * The two text sizes are applied as sp; lineHeightDp is in dp and is turned into pixels
     * through DensityUtils.dip2px.
     */
    private final int selectedTextSize;
    private final List<String> titles;
    private final ViewPager viewPager;
    private final int normalTextSize;
    private final int lineHeightDp;

    public TabIndicatorAdapter(int selectedTextSize, List<String> titles, ViewPager viewPager, int normalTextSize, int lineHeightDp) {
        this.selectedTextSize = selectedTextSize;
        this.titles = titles;
        this.viewPager = viewPager;
        this.normalTextSize = normalTextSize;
        this.lineHeightDp = lineHeightDp;
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs instead of a NullPointerException.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TypefaceTransitionPagerTitleView title = new TypefaceTransitionPagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                // Runs after the base class's selection handling. For example, selectedTextSize 18
                // and normalTextSize 14 make the chosen tab 18sp and the others 14sp.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
            }
        };
        title.setNormalColor(Color.GRAY);
        title.setSelectedColor(AppThemeInstance.getInstance().getThemeColorValue());
        // Every title starts at the normal size; only onSelected enlarges one.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        title.setText(titles.get(index));
        // index is captured per view, so a tap always selects the page at the same position as its
        // title.
        title.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new CustomLinePageIndicator(context);
        indicator.setLineHeight(DensityUtils.dip2px(lineHeightDp));
        // The radius is half the line height, which rounds both ends fully. For example, if dip2px
        // turns 3dp into 6px, the radius is 3px.
        indicator.setRoundRadius(DensityUtils.dip2px(lineHeightDp) / 2f);
        indicator.setColors(AppThemeInstance.getInstance().getThemeColorValue());
        return indicator;
    }
}
