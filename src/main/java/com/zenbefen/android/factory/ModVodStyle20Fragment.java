/*
 * Shows a two-column grid of column tags, loaded in pages of 20 from the configured "ccolumn" URL.
 * getContentView builds the list once (arguments, then spacing, then the view) and reuses that
 * same view on later calls. onLoadMore is the data-load callback registered on the list. On a
 * refresh of an empty adapter it first fills the grid from the database copy saved under the same
 * URL, then schedules the network request. A network reply on refresh overwrites that saved copy
 * and replaces the adapter contents; a load-more reply appends to them.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.VodStyle20Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modvodstyle20.R;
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

public class ModVodStyle20Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerList;
    private VodStyle20Adapter mAdapter;

    /**
     * Used as the list's bottom padding; stays 0 when the fragment has no arguments.
     */
    private int menuHeight;
    /**
     * Offset sent with the request: 0 on refresh, otherwise the number of items already in the
     * adapter.
     */
    private int listOffset;
    private int itemSpacing;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built only on the first call, so the loaded items and scroll state are kept
        // when the fragment's view is recreated.
        if (mContentView == null) {
            getParams();
            initConfig();
            initView();

            mContentView = recyclerList;
        }
        // A View can have only one parent, and adding the reused view again while it is still
        // attached throws IllegalStateException, so it is detached first.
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
    }

    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            menuHeight = bundle.getInt(Constants.MENU_HEIGHT);
            // Falls back to configuration only when no height was passed and the module is not a
            // "more" module: attrs/menuActualHeight is tried first, then attrs/menuHeight, then 0.
            if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
                menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        }
    }

    private void initConfig() {
        itemSpacing = Util.toDip(10);
    }

    private void initView() {
        recyclerList = new SmartRecyclerViewLayout(mContext);
        recyclerList.setSmartRecycleDataLoadListener(this);
        recyclerList.setPadding(0, 0, 0, menuHeight);
        recyclerList.setBackgroundColor(ResourceUtils.getColor(R.color.vod20_home_list_bg));
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setPullLoadEnable(true);
        mAdapter = new VodStyle20Adapter(mContext, sign);
        recyclerList.setAdapter(mAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerList.setLayoutManager(layoutManager);
        // The first row gets a top gap, and every item gets a bottom gap. Each column puts a full
        // gap on its outer edge and half a gap on its inner edge, so the two halves form one full
        // gap between columns. For example, with itemSpacing 30 the left item gets left 30 and
        // right 15, the right item gets left 15 and right 30, and the middle gap is 30. With an
        // odd spacing such as 25, integer division makes the middle gap 24.
        recyclerList.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                switch (position) {
                    case 0:
                    case 1:
                        outRect.top = itemSpacing;
                        break;
                }

                // Even adapter positions are the left column of the two-column grid.
                if ((position % 2) == 0) {
                    outRect.left = itemSpacing;
                    outRect.right = itemSpacing / 2;
                } else {
                    outRect.left = itemSpacing / 2;
                    outRect.right = itemSpacing;
                }

                outRect.bottom = itemSpacing;
            }
        });

        recyclerList.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRefreshLayout, final boolean isRefresh) {
        // For load-more, the offset continues after what is shown: with 40 items the request asks
        // for offset=40.
        if (isRefresh) {
            listOffset = 0;
        } else {
            listOffset = mAdapter.getAdapterItemCount();
        }

        final String finalUrl = ConfigureUtils.getUrl(api_data, "ccolumn") + "&count=20&offset=" + listOffset;;
        // Only the first load of an empty list reads the database copy. When that copy exists, the
        // network call waits 1500 ms; otherwise it waits 100 ms.
        int delayMillis = isRefresh && mAdapter.getAdapterItemCount() == 0 ? loadDataFromDB(finalUrl) : 100;
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(finalUrl, isRefresh);
            }
        }, delayMillis);
    }

    /**
     * Looks up the raw response saved under this exact URL (offset 0 for a refresh) and appends
     * whatever it parses to. It returns 1500 whenever a saved entry exists, even one that parses
     * to no items, and 100 when there is none.
     */
    private int loadDataFromDB(String url) {
        int delayMillis = 100;
        DBListBean listBean = Util.find(fdb, DBListBean.class, url);
        if (listBean != null) {
            ArrayList<TagBean> ccolumnList = JsonUtil.getTagBeanList(listBean.getData());
            if (ccolumnList != null && ccolumnList.size() > 0) {
                mAdapter.appendData(ccolumnList);
            }
            recyclerList.showData(false);
            delayMillis = 1500;
        }

        return delayMillis;
    }

    /**
     * Only refresh responses are saved, keyed by the offset-0 URL, which is the key loadDataFromDB
     * reads back.
     */
    private void loadDataFromNet(final String url, final boolean isRefresh) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<TagBean> ccolumnList = JsonUtil.getTagBeanList(response);

                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, url);
                    // The adapter is cleared only after the new response has arrived, so the
                    // cached items stay visible while the request is pending.
                    mAdapter.clearData();
                }

                if (ccolumnList != null && ccolumnList.size() > 0) {
                    mAdapter.appendData(ccolumnList);
                } else {
                    // An empty refresh leaves an empty list and returns before showData(true). An
                    // empty load-more keeps the existing items and shows the "no more data" toast.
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
                // The failure view appears only when there is nothing to show, so items that are
                // already loaded stay on screen after a failed request.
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
