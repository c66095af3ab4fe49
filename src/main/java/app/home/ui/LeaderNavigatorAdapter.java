/*
 * Gives MagicIndicator's CommonNavigator one title view per leader channel and a single line
 * indicator under them. The titles and the indicator take the app theme colour at the moment they
 * are built, and a tap on a title moves the shared ViewPager to that title's index.
 * LeaderTabNavigatorAdapter reuses the fields and the count, and replaces the title and the
 * indicator.
 */
package app.home.ui;

import android.content.Context;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

/**
 * A first-level leader page's titles: the channels' names, grey and the selected one in the theme
 * colour over a theme-coloured line; a tap shows the channel's page.
 */
public class LeaderNavigatorAdapter extends CommonNavigatorAdapter {

    /**
     * These fields are protected so the tab subclass builds its titles from the same list and
     * pager.
     */
    protected final List<LeaderChannelBean> channels;
    protected final ViewPager viewPager;

    public LeaderNavigatorAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        this.channels = channels;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
        title.setText(channels.get(index).getName());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // ColorTransitionPagerTitleView blends between this grey and the selected colour as pages
        // scroll.
        title.setNormalColor(0xFF666666);
        title.setSelectedColor(AppThemeInstance.getInstance().getThemeColorValue());
        // Passing false switches without a scroll animation, so a distant tab is reached at once.
        title.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line is 2 dp high, converted to pixels for the current screen density.
        indicator.setLineHeight(DensityUtils.dip2px(2));
        indicator.setColors(AppThemeInstance.getInstance().getThemeColorValue());
        return indicator;
    }
}
