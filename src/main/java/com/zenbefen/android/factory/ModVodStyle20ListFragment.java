/*
 * Lists the videos of one column, chosen by the "id" argument and titled by the "name" argument,
 * in pages of 20 from the configured "item" URL. getContentView builds the list once and reuses
 * it. onLoadMore, the registered data-load callback, shows the database copy for that URL on the
 * first refresh and then schedules the network request. A refresh reply overwrites the saved copy
 * and replaces the adapter contents; a load-more reply appends to them.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.VodStyle20ListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modvodstyle20.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModVodStyle20ListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private String columnId;
    private String columnName;
    private int listOffset;
    private int menuHeight;
    /**
     * Background colour from module configuration, white when attrs/listBackground is absent.
     */
    private int listBackground;

    private SmartRecyclerViewLayout recyclerList;
    private VodStyle20ListAdapter mAdapter;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null) {
            getParams();
            initConfig();
            initView();

            mContentView = recyclerList;
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        actionBar.setBackView(R.drawable.vod20_nav_back);
        // columnName is set in getParams, so it is null here if the fragment has no arguments or
        // no "name".
        actionBar.setTitle(columnName);
    }

    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuHeight = bundle.getInt(Constants.MENU_HEIGHT);
            columnId = bundle.getString("id");
            columnName = bundle.getString("name");
        }
    }

    private void initConfig() {
        listBackground = ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff");
    }

    private void initView() {
        recyclerList = new SmartRecyclerViewLayout(mContext);
        recyclerList.setSmartRecycleDataLoadListener(this);
        recyclerList.setPadding(0, 0, 0, menuHeight);
        recyclerList.setBackgroundColor(listBackground);
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setPullLoadEnable(true);
        mAdapter = new VodStyle20ListAdapter(mContext, sign);
        recyclerList.setAdapter(mAdapter);

        recyclerList.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRefreshLayout, final boolean isRefresh) {
        if (isRefresh) {
            listOffset = 0;
        } else {
            listOffset = mAdapter.getAdapterItemCount();
        }

        // The column id is part of the URL, so each column has its own cache entry. For example,
        // id 5 with 40 items shown requests "&column_id=5&count=20&offset=40".
        final String finalUrl = ConfigureUtils.getUrl(api_data, "item") + "&column_id=" + columnId + "&count=20&offset=" + listOffset;
        // Only a refresh of an empty adapter uses the database copy; the network request then
        // waits 1500 ms if a copy was found, otherwise 100 ms.
        int delayMillis = isRefresh && mAdapter.getAdapterItemCount() == 0 ? loadDataFromDB(finalUrl) : 100;
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(finalUrl, isRefresh);
            }
        }, delayMillis);
    }

    /**
     * Returns 1500 whenever a saved entry exists, even if VodJsonParse yields no videos, and 100
     * when there is none.
     */
    private int loadDataFromDB(String url) {
        int delayMillis = 100;
        DBListBean listBean = Util.find(fdb, DBListBean.class, url);
        if (listBean != null) {
            ArrayList<VodBean> vodList = VodJsonParse.getVodDetailList(listBean.getData());
            if (vodList != null && vodList.size() > 0) {
                mAdapter.appendData(vodList);
            }
            recyclerList.showData(false);
            delayMillis = 1500;
        }

        return delayMillis;
    }

    private void loadDataFromNet(final String url, final boolean isRefresh) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<VodBean> vodList = VodJsonParse.getVodDetailList(response);

                // Clearing only after a successful response keeps the cached videos on screen
                // until fresh data replaces them.
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, url);
                    mAdapter.clearData();
                }

                if (vodList != null && vodList.size() > 0) {
                    mAdapter.appendData(vodList);
                } else {
                    // An empty first page ends with an empty list and skips showData(true). An
                    // empty later page keeps the current videos and shows the "no more data"
                    // toast.
                    if (isRefresh) {
                        mAdapter.clearData();
                        recyclerList.showData(false);
                        return;
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                }

                recyclerList.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Loaded videos are left in place on error; the failure view is shown only when
                // the list is empty, and the connection toast only when the device is offline.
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
