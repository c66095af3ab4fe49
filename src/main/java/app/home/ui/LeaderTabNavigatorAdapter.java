/*
 * Turns the leader titles into tabs. It keeps the parent's channel list, count and pager taps, but
 * each title paints its own background. The theme colour is read once for each title when the
 * title is built and fills the selected tab, while the text moves from grey to white.
 */
package app.home.ui;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.List;

/**
 * The tab form of the leader titles (navigation styles 1 and 3): the selected channel is a
 * theme-coloured tab with white text, the others grey text; no line.
 */
public class LeaderTabNavigatorAdapter extends LeaderNavigatorAdapter {

    public LeaderTabNavigatorAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        super(channels, viewPager);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The colour is read here and captured by the anonymous view, so a later theme change does
        // not repaint tabs that already exist.
        int theme = AppThemeInstance.getInstance().getThemeColorValue();
        ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                // super runs first so the colour transition still sets the text, and the fill
                // marks the selected tab in place of a line.
                setBackgroundColor(theme);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                // Clearing the fill on deselect leaves only the selected tab coloured.
                setBackgroundColor(Color.TRANSPARENT);
            }
        };
        title.setText(channels.get(index).getName());
        title.setNormalColor(0xFF666666);
        title.setSelectedColor(Color.WHITE);
        title.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // With no indicator, the tab backgrounds are the only mark of the selection.
        return null;
    }
}
