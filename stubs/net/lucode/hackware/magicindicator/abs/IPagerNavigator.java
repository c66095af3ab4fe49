// Stand-in for MagicIndicator's navigator contract: what a MagicIndicator hosts and forwards pager events to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the indicator takes this navigator: build the views. */
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    /** Rebuilds the navigator from its data. */
    void notifyDataSetChanged();
}
