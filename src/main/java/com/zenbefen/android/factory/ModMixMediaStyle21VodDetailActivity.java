/*
 * Shows a two-column grid of TV programme columns, loaded page by page from the "get_tv_list_main"
 * API. onCreate builds a SmartRecyclerViewLayout in code, makes it the content view and starts a
 * refresh, and the layout calls back into onLoadMore both to refresh and to page. On a first
 * refresh with an empty grid, the reply cached in fdb under the same URL is shown at once. The
 * network reply then replaces it and is saved as the new cache entry for that URL.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.MixMedia21VodColumnTVAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.pares.MixMedia21JsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModMixMediaStyle21VodDetailActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout mRecyclerView;
    private MixMedia21VodColumnTVAdapter mAdapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it creates mRecyclerView, which setContentView needs,
        // and attaches the listener and adapter that startRefresh relies on.
        initView();
        setContentView(mRecyclerView);
        mRecyclerView.startRefresh();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("电视栏目");
    }

    private void initView(){
        id = bundle.getString("id");
        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        mRecyclerView.getRecyclerView().setBackgroundColor(0xFFF6F6F6);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        mRecyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 2));
        // The grid has two columns with a 12dp decoration between cells; the spacing rule itself
        // is in MixMedia21VodDecoration.
        MixMedia21VodDecoration decoration = new MixMedia21VodDecoration(SizeUtils.dp2px(12));
        mRecyclerView.getRecyclerView().addItemDecoration(decoration);
        mRecyclerView.setPullRefreshEnable(true);
        // Paging starts switched off and is switched on only after a reply has been parsed without
        // an exception.
        mRecyclerView.setPullLoadEnable(false);
        mAdapter = new MixMedia21VodColumnTVAdapter(mContext, sign);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh always asks from offset 0, while paging asks from the number of items already
        // shown; with 20 items shown, the request uses offset=20, so the next page follows the
        // last item.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "get_tv_list_main") + "&count=" + Variable.DEFAULT_COUNT +
                "&offset=" + offset;
        // The cache is read only when a refresh finds the grid empty, so a pull-to-refresh over
        // data already on screen never swaps in stale rows; the cache key is the exact URL, offset
        // included.
        if (isRefresh && mAdapter.getAdapterItemCount() == 0){
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null && dbListBean != null){
                ArrayList<VodBean> list = MixMedia21JsonUtil.getStyleTVList(dbListBean.getData());
                if (list != null && list.size() > 0){
                    mAdapter.clearData();
                    mAdapter.appendData(list);
                    smartRecycleListener.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try{
                    // On an invalid reply, a refresh empties the grid and still caches that reply,
                    // so the next cold start shows nothing from the cache; paging shows the
                    // no-more-data toast and turns paging off.
                    if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (isRefresh){
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        // The finally block still runs after this return, so the loading state is
                        // always closed.
                        return;
                    }
                    if (isRefresh){
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<VodBean> list = MixMedia21JsonUtil.getStyleTVList(response);
                    if (list.size() == 0) {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        mAdapter.appendData(list);
                    }
                    // This is reached on any parsed reply, empty or not, so paging stays possible
                    // after every refresh.
                    smartRecycleListener.setPullLoadEnable(true);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    smartRecycleListener.showData(false);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String Error) {
                // On a network failure the refresh spinner stops, and the failure view appears
                // only when the grid is empty, with no cached rows either.
                smartRecycleListener.stopRefresh();
                if (mAdapter.getAdapterItemCount() == 0){
                    smartRecycleListener.showFailure();
                }
            }
        });
    }
}
