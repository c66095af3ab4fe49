/*
 * Abstract RelativeLayout base for a column navigation bar above a ViewPager. Subclasses load
 * navigator data for a column id, drive a MagicIndicator through a CommonNavigator, open and close
 * a column sort panel, and recolour titles and background as pages change. Loading results come
 * back through IColumnNavigatorListener and page selection through IPagerSelectedListener. Most
 * members are abstract; those with bodies are empty hooks or fixed answers that a subclass
 * overrides only when it supports that feature.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both overloads return the bar type itself, so a caller can chain on the result; the second
     * also takes a purview string.
     */
    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context cxt, String column_id, IColumnNavigatorListener listener);

    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context cxt, String column_id, String purview, IColumnNavigatorListener listener);

    public abstract void updateViewPager(boolean isUpdatePermission);

    /**
     * Empty by default; a subclass that supports margins and a custom bar height overrides it.
     */
    public void setOtherConfiguration(int left, int top, int right, int bottom,
                                      int barHeight) {
    }

    /**
     * Defaults to true, meaning the action bar stays shown unless a subclass answers otherwise.
     */
    public boolean getActionBarVisibility() {
        return true;
    }

    /**
     * success carries the loaded NavBean together with an id, while error passes no details.
     */
    public interface IColumnNavigatorListener {
        void success(NavBean navBean, String id);
        void error();
    }

    public abstract void setCompBar(ViewPager vPager, ViewPager.OnPageChangeListener pageChangeListener);

    public abstract int getPosition();

    public abstract CommonNavigator getCommonNavigator();

    public abstract MagicIndicator getTabLayout();

    public abstract void setModuleData(Map<String, String> module_data);

    public abstract void setTagBeanList(List<TagBean> list);


    public abstract void closeColumnSort();

    public abstract void initColumnSortLayout(RelativeLayout rl_page);

    public abstract void openColumnSort(boolean isFirst, int channelPosition);

    public abstract void updateTitleText(String text);

    public abstract void updateTitleText(String text, String color);

    public abstract void changeCompBarBg(boolean isFirst, String startColor, int width,
                                         int listSize);

    public abstract void resetNavTitleColorWithPosition(int selectedPosition, int width, ArrayList<Integer> rectLocationList, boolean isForward);

    public abstract void resetCompBarBgWithPosition(int selectedPosition, int width, ArrayList<Integer> rectLocationList);


    public abstract void setPagerSelectedListener(IPagerSelectedListener listener);

    /**
     * Receives the position of the selected page.
     */
    public interface IPagerSelectedListener {
        void setOnPagerSelectListener(int position);
    }


    public abstract void setTabSortListener(TabSortBaseViewNew.ITabSort listener);

    public abstract void initTabSortView();

    public abstract void refreshSortLogo();

    public abstract void setFadeView(boolean ifShow, boolean ifAnim);

    public abstract int getColumnBarHeight();

    public abstract int getColumnBottomPadding();

    public abstract boolean getTabSortVibility();

    public abstract void setColumnSortParams(List<TagBean> sel, List<TagBean> unsel, int page, FinalDb fdb);

    /**
     * This and the three notification methods below have empty bodies, so calling them on a bar
     * that does not override them does nothing.
     */
    public void setTabSortViewBgColor(int color) {
    }

    public void requestNotification() {

    }

    public void requestNotification(ShowButtonCallback callback) {

    }


    public void hideNotifications() {

    }
    public abstract void setActionBar(BaseActionBar mActionBar);

    /**
     * show receives a bean annotated as non-null.
     */
    public interface ShowButtonCallback{
        void show(@NonNull ContentNotifyBean bean);
    }

    public abstract boolean isOutLinkTag();
}
