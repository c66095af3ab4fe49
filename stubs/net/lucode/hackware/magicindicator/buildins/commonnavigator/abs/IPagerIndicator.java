// Stand-in for MagicIndicator's indicator contract: drawn under the titles, told their places and the scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of each title, in the order of the adapter. */
    void onPositionDataProvide(List<PositionData> dataList);
}
