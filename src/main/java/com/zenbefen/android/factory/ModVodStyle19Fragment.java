/*
 * Lists video columns as TagBean rows in a pull-to-refresh list, loading them from the network 20
 * at a time. getContentView builds the list once from the arguments and module config, then
 * detaches it from any old parent before returning it. The list has no header, and it starts a
 * refresh only when it is first built. onLoadMore computes the offset, shows the cached first page
 * when an empty list is refreshed, then schedules the network request. A successful refresh
 * replaces the rows and caches the response under its URL; a failure shows an error state only
 * when no rows are listed.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.VodStyle19Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modvodstyle19.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModVodStyle19Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerList;
    private VodStyle19Adapter mAdapter;

    private int menuHeight;
    private int listOffset = 0;

    private int listBackground;

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        // Built once and reused when the view is recreated. getParams and initConfig set the
        // padding and colour values that initView reads.
        if (mContentView == null) {
            getParams();
            initConfig();
            initView();

            mContentView = recyclerList;
        }

        // A reused list may still be attached to the previous container, and Android will not add
        // a view that already has a parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.vod19_nav_back);
    }

    private void getParams() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            menuHeight = bundle.getInt(Constants.MENU_HEIGHT);

            // If the argument gives 0 and the module is not a "more" module, the height falls back
            // to attrs/menuActualHeight, then attrs/menuHeight, then 0. With no arguments at all,
            // menuHeight stays 0.
            if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
                menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        }
    }

    private void initConfig() {
        listBackground = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
    }

    private void initView() {
        recyclerList = new SmartRecyclerViewLayout(mContext);
        recyclerList.setSmartRecycleDataLoadListener(this);
        // The bottom padding keeps the last rows above a menu that is menuHeight pixels tall.
        recyclerList.setPadding(0, 0, 0, menuHeight);
        recyclerList.setBackgroundColor(listBackground);
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setPullLoadEnable(true);

        mAdapter = new VodStyle19Adapter(mContext, sign);
        recyclerList.setAdapter(mAdapter);

        // The refresh starts only here, so a reused view is not reloaded when it is shown again.
        recyclerList.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecyclerListener, final boolean isRefresh) {
        // A refresh asks for offset 0. Loading more with 20 columns listed asks for offset 20, so
        // the next page follows the current rows.
        if (isRefresh) {
            listOffset = 0;
        } else {
            listOffset = mAdapter.getAdapterItemCount();
        }
        // The URL has no column filter, so pages walk through the full column list.
        final String requestUrl = ConfigureUtils.getUrl(api_data, "ccolumn") + "&count=20" + "&offset=" + listOffset;
        int delayTime = 100;
        // The cache is read only when an empty list is refreshed. A cache hit raises the delay
        // from 100 to 1500, so the cached rows show before the network result replaces them.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0) {
            delayTime = loadDataFromDB(requestUrl);
        }
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(requestUrl, isRefresh);
            }
        }, delayTime);
    }

    /**
     * 加载缓存数据
     */
    private int loadDataFromDB(String requestUrl) {
        int delayTime = 100;
        // Entries are keyed by the full request URL, and only refreshes save, so only the offset-0
        // URL can hit.
        DBListBean dbListBean = DBListBean.class.cast(Util.find(fdb, DBListBean.class, requestUrl));
        if (dbListBean != null) {
            ArrayList<TagBean> beans = JsonUtil.getTagBeanList(dbListBean.getData());
            if (beans != null && beans.size() > 0) {
                mAdapter.appendData(beans);
            }

            recyclerList.showData(false);
            delayTime = 1500;
        }

        return delayTime;
    }

    /**
     * 加载网络数据
     */
    private void loadDataFromNet(final String requestUrl, final boolean isRefresh) {
        mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<TagBean> beans = JsonUtil.getTagBeanList(response);
                // On a refresh the response is cached even if it holds no columns, and the old
                // rows are cleared so the page replaces them.
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, requestUrl);
                    mAdapter.clearData();
                }
                if (beans != null && beans.size() > 0) {
                    mAdapter.appendData(beans);
                } else {
                    // An empty refresh leaves an empty list and skips showData(true). An empty
                    // load-more keeps the rows and shows a no-more-data toast.
                    if (isRefresh) {
                        mAdapter.clearData();
                        recyclerList.showData(false);
                        return;
                    }
                    showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                }
                recyclerList.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view appears only when nothing is listed, so cached or earlier rows
                // stay visible. The toast appears only when the device is offline.
                if (mAdapter.getAdapterItemCount() == 0) {
                    recyclerList.showFailure();
                }
                recyclerList.stopRefresh();
                if (!Util.isConnected()) {
                    ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.error_connection));
                }
            }
        });
    }
}
