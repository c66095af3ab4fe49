/*
 * Supplies the home screen's pages, one per foot-list tab, each created through ARouter. Position
 * 0 gets a main fragment chosen by the first site-variant check that matches, and every other
 * position uses /main/MainFragment. Each fragment receives FOOT_INDEX, which is normally its
 * position. For an outlink tab whose code points at another home tab, FOOT_INDEX is that tab's
 * number instead. destroyItem hides pages rather than removing them, and instantiateItem shows
 * them again and registers them with StatTracker. Registration only happens once statistics has
 * grown past the position through getItem.
 */
package app.home.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import stats.ChannelTabItem;
import stats.StatTracker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.utils.LogUtils;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public final List<FootListBean> footList;
    /**
     * Gets one entry for each getItem call, in call order. instantiateItem compares its size with
     * a position.
     */
    public final List<ChannelTabItem> statistics;
    public final FragmentManager fragmentManager;
    /**
     * The most recent fragment getItem built for each position.
     */
    public final HashMap<Integer, Fragment> fragmentCache;

    public MainPagerAdapter(FragmentManager fm, List<FootListBean> footList) {
        // Only the current page's fragment is resumed; the others are held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.footList = footList;
        this.statistics = new ArrayList<>();
        this.fragmentCache = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {

        String path;
        // The variant checks run in order, and the first one that is true picks the route.
        if (position == 0) {
            if (SiteConfigHelper.isVariant24()) {
                path = "/main/MainJingMenFragment";
            } else if (SiteConfigHelper.isVariant22()) {
                path = "/main/MainJiYunFragment";
            } else if (SiteConfigHelper.isVariant41()) {
                path = "/main/MainPZHFragment";
            } else if (SiteConfigHelper.isVariant50()) {
                path = "/main/MainBeiHaiFragment";
            } else if (SiteConfigHelper.isVariant45()) {
                path = "/main/MainQinLaiFragment";
            } else if (SiteConfigHelper.isVariant67()) {
                path = "/main/MainWAXCFragment";
            }else if (SiteConfigHelper.isVariant09()) {
                path = "/main/MainHuiZhouFragment";
            } else if (SiteConfigHelper.isVariant08()) {
                path = "/main/MainHouJieFragment";
            } else if (SiteConfigHelper.isVariant26()) {
                path = "/main/MainMASFragment";
            } else if (SiteConfigHelper.isVariant58()) {
                path = "/main/MainDGFragment";
            } else if (SiteConfigHelper.isVariant04()) {
                path = "/main/MainZZGYFragment";
            } else if (SiteConfigHelper.isVariant51()) {
                path = "/main/MainSHSJFragment";
            } else if (SiteConfigHelper.isVariant54()) {
                path = "/main/MainCanKaoFragment";
            } else if (SiteConfigHelper.isVariant16()) {
                path = "/main/MainJXXW2Fragment";
            } else if (SiteConfigHelper.isVariant66()) {
                path = "/main/MainEerDuoSiFragment";
            } else if (SiteConfigHelper.isVariant05()) {
                path = "/main/MainZhuoZhouFragment";
            }else if (SiteConfigHelper.isVariant34()) {
                path = "/main/MainYiWuFragment";
            }else if (SiteConfigHelper.isVariant68()) {
                path = "/main/MainFNBFragment";
            } else if (SiteConfigHelper.isVariant29()) {
                path = "/main/MainNTHFragment";
            } else if (SiteConfigHelper.isVariant56()) {
                path = "/main/MainCQLJFragment";
            } else if (SiteConfigHelper.isVariant15()) {
                path = "/main/MainJXNMFragment";
            } else if (SiteConfigHelper.isVariant18()) {
                path = "/main/MainJYQHFragment";
            } else if (SiteConfigHelper.isVariant28()) {
                path = "/main/MainNMZXFragment";
            } else if (SiteConfigHelper.isVariant59()) {
                path = "/main/MainWDXCFragment";
            } else if (SiteConfigHelper.isVariant14()) {
                path = "/main/MainGSHFragment";
            } else if (SiteConfigHelper.isVariant01()) {
                path = "/main/MainHLWDFragment";
            } else if (SiteConfigHelper.isVariant02()) {
                path = "/main/MainSanMenFragment";
            } else if (SiteConfigHelper.isVariant77()) {
                path = "/main/MainZJJFragment";
            } else if (SiteConfigHelper.isVariant40()) {
                path = "/main/MainAQFragment";
            } else if (SiteConfigHelper.isVariant48()) {
                path = "/main/MainBSGCFragment";
            } else if (SiteConfigHelper.isVariant23()) {
                path = "/main/MainJNHFragment";
            } else if (SiteConfigHelper.isVariant63()) {
                path = "/main/MainWXSJZFragment";
            } else {
                path = "/main/MainFragment";
            }
        } else {
            path = "/main/MainFragment";
        }

        FootListBean tab = footList.get(position);
        int index = position;
        // an outlink of the form innerPage://home?tab=N points at another home tab
        if (AppTheme.ToolType.valueOf(tab.getToolType()) == AppTheme.ToolType.outlink) {
            String outlink_code = tab.getOutLinkCode();
            if (!TextUtils.isEmpty(outlink_code) && outlink_code.startsWith("innerPage:")) {
                Uri outlink_uri = Uri.parse(outlink_code);
                if (TextUtils.equals(outlink_uri.getHost(), "home")) {
                    if (outlink_uri.getQueryParameterNames().contains("tab")) {
                        String tab_index = outlink_uri.getQueryParameter("tab");
                        // A missing or non-numeric tab value makes parseInt throw; the exception
                        // is caught and the index stays at the position.
                        try {
                            index = Integer.parseInt(tab_index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        Fragment fragment = (Fragment) ARouter.getInstance()
                .build(path)
                .withInt("FOOT_INDEX", index)
                .navigation();
        // Overwrites any earlier fragment for this position.
        fragmentCache.put(position, fragment);
        statistics.add(new ChannelTabItem(tab.getToolType()));
        return fragment;
    }

    /**
     * Returns null for a position getItem has not built.
     */
    public Fragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This hides the page's own fragment, which stays in the manager.
        fragmentManager.beginTransaction().hide((Fragment) object).commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        // A null foot list gives zero pages.
        return footList == null ? 0 : footList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged treats all pages as changed, so the pager runs destroyItem
        // and instantiateItem again for them.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment already in the manager under the pager's tag, and
        // only calls getItem when none exists.
        Object object = super.instantiateItem(container, position);
        Fragment fragment = (Fragment) object;
        // Undoes the hide from destroyItem when the page comes back.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();

        // The tracking entry is built from the tab at this position; while statistics holds no
        // more than position entries the fragment is only logged. Registration is keyed by the
        // fragment's hashCode.
        if (statistics.size() > position) {
            StatTracker.getInstance().register(fragment.hashCode(),
                    new ChannelTabItem(footList.get(position).getToolType()));
        } else {
            LogUtils.logDebug("statistic", "instantiateItem: " + getPageTitle(position));
        }

        return object;
    }
}
