package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.LifeModuleBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

/**
 * The apps modules' base: the groups of modules (api "module_list": [{name, modules}]) loaded into
 * items for the style's list, and the grid's attributes (columns, icon size, group names).
 */
public abstract class AppsBaseFragment extends BaseSimpleFragment implements DataLoadListener {
    /** The page's content, which the style fills (the list goes in first). */
    protected RelativeLayout mContentView;
    protected ListViewLayout listViewLayout;
    protected final ArrayList<LifeModuleBean> items = new ArrayList<>();
    /** The bottom menu's height (dp) that the list keeps clear of; 0 on a page opened over the menu. */
    protected int menuHight;
    protected int appLines;
    /** The icon's width as a part of a column's. */
    protected float moduleIconPercent;
    /** "1": each group shows its name. */
    protected String showModuleSort;
    /** Whether the modules show their customised icon (icon2). */
    protected boolean hasModuleCustomization;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = new RelativeLayout(mContext);
        menuHight = ConfigureUtils.isMoreModule(sign) ? 0 : ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0);
        moduleIconPercent = ConfigureUtils.getMultiFloatNum(module_data, "attrs/moduleIconPercent", 0.5f);
        showModuleSort = ConfigureUtils.getMultiValue(module_data, "attrs/showModuleSort", "1");
        hasModuleCustomization = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hasModuleCustomization", "0"));
        return mContentView;
    }

    /** The columns of the grid (attrs/appLines), with the style's default. */
    protected void setAppLinesDefault(String lines) {
        appLines = Math.max(1, ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/appLines", lines), 1));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listViewLayout != null) listViewLayout.firstLoad();
    }

    @Override
    public void onLoadMore(final DataListView listView, boolean isRefresh) {
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "module_list"), response -> {
            if (ValidateHelper.isValidData(mContext, response)) {
                listView.getAdapter().clearData();
                listView.getAdapter().appendData(new ArrayList<>(JSON.parseArray(response, LifeModuleBean.class)));
            }
            listView.showData(false);
        }, error -> listView.showFailure());
    }
}
