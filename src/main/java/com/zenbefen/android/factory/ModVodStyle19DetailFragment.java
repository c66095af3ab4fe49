/*
 * Shows one column's video items in a pull-to-refresh list, headed by the column's picture and
 * title, and loads them from the network 20 at a time. getContentView builds the list once from
 * the fragment arguments and module config. On every call it detaches the list from any old
 * parent, starts a refresh and refills the header. The list calls onLoadMore both to refresh and
 * to page. When an empty list is refreshed, the cached first page is shown first and the network
 * request is delayed. A successful refresh replaces the rows and caches the response under its
 * URL; a failure shows an error state only when no rows are listed.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.VodStyle19DetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.modvodstyle19.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.VodStyle19Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModVodStyle19DetailFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerList;
    private VodStyle19DetailAdapter mAdapter;

    private int menuHeight;
    private int listOffset;

    private int listBackground;

    private String columnId;
    private String columnTitle;
    private String columnPic;
    private ImageView ivHeaderPic;
    private TextView tvHeaderTitle;

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        // The list and adapter are built once and reused when the view is recreated. getParams and
        // initConfig must run before initView, because it reads menuHeight and listBackground.
        if (mContentView == null) {
            getParams();
            initConfig();
            initView();

            mContentView = recyclerList;
        }

        // A reused list can still be attached to the container from the previous view creation,
        // and Android will not add a view that already has a parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        // A refresh starts on each view creation, not only the first one.
        recyclerList.startRefresh();

        setHeaderData();

        return mContentView;
    }

    /**
     * Missing arguments leave menuHeight at 0 and the column strings null. A null columnId is
     * concatenated into the request URL as the text "null".
     */
    private void getParams() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            menuHeight = bundle.getInt(Constants.MENU_HEIGHT);
            columnId = bundle.getString("id");
            columnTitle = bundle.getString("name");
            columnPic = bundle.getString("imageURL");
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.vod19_nav_back);
        actionBar.setTitle(columnTitle);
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

        mAdapter = new VodStyle19DetailAdapter(mContext, sign);
        recyclerList.setAdapter(mAdapter);

        View header = LayoutInflater.from(mContext).inflate(R.layout.vod19_detail_header, null);
        ivHeaderPic = (ImageView) header.findViewById(R.id.channel_pic);
        // The header views are kept in fields so that setHeaderData can refill them on every
        // getContentView.
        tvHeaderTitle = (TextView) header.findViewById(R.id.channel_title);
        recyclerList.setHeaderView(header);

        mAdapter.setOnItemClicker(new VodStyle19DetailAdapter.OnItemClicker() {
            @Override
            public void onClick(int position, Object bean) {
                // Only VodBean items open a detail screen; clicks on any other item type do
                // nothing.
                if (bean instanceof VodBean) {
                    VodStyle19Util.goVodDetail(mContext, sign, (VodBean) bean);
                }
            }
        });

    }

    private void setHeaderData() {
        ImageLoaderUtil.loadingImg(mContext, columnPic, ivHeaderPic);
        tvHeaderTitle.setText(columnTitle);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecyclerListener, final boolean isRefresh) {
        // A refresh always asks for offset 0. Loading more with 40 items listed asks for offset
        // 40, so the next 20 follow the current rows.
        if (isRefresh) {
            listOffset = 0;
        } else {
            listOffset = mAdapter.getAdapterItemCount();
        }
        final String requestUrl = ConfigureUtils.getUrl(api_data, "item") + "&column_id=" + columnId + "&count=20" + "&offset=" + listOffset;
        int delayTime = 100;
        // The cache is read only when an empty list is refreshed. The delay then becomes 1500
        // instead of 100 if a cached entry exists, so the cached rows stay on screen before the
        // network result replaces them.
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
        // Entries are keyed by the full request URL. Only refreshes save, so only this column's
        // offset-0 URL can hit.
        DBListBean dbListBean = DBListBean.class.cast(Util.find(fdb, DBListBean.class, requestUrl));
        if (dbListBean != null) {
            ArrayList<VodBean> beans = VodJsonParse.getVodDetailList(dbListBean.getData());
            if (beans != null && beans.size() > 0) {
                mAdapter.appendData(beans);
            }

            // This runs even when the cached data parses to no items.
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
                ArrayList<VodBean> beans = VodJsonParse.getVodDetailList(response);
                // On a refresh the raw response is saved before its items are checked, so an empty
                // result is cached too. The old rows are then cleared so the new page replaces
                // them instead of extending them.
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, requestUrl);
                    mAdapter.clearData();
                }
                if (beans != null && beans.size() > 0) {
                    mAdapter.appendData(beans);
                } else {
                    // An empty refresh leaves an empty list and returns before showData(true). An
                    // empty load-more keeps the existing rows and shows a no-more-data toast.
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
                // stay visible. stopRefresh ends the refresh in both cases.
                if (mAdapter.getAdapterItemCount() == 0) {
                    recyclerList.showFailure();
                }
                recyclerList.stopRefresh();
                // The connection toast appears only when the device is offline; other errors show
                // nothing beyond the failure view.
                if (!Util.isConnected()) {
                    ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.error_connection));
                }
            }
        });
    }
}
