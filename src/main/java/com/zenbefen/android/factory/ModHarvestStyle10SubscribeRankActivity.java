/*
 * Shows a paged ranking of subscriptions in a pull-to-refresh list. onCreate sets the layout,
 * wires the list with this activity as its data-load listener, starts a refresh and registers for
 * events; onDestroy unregisters. onLoadMore requests the ranking endpoint with offset 0 on
 * refresh, or the adapter's item count when paging, and then replaces or appends the parsed rows.
 * Subscribe and unsubscribe events and login-result events restart the refresh, so the list
 * reflects the new state.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.adapter.ModHarvest10RankListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Harvest10SubscribeBean;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModHarvestStyle10SubscribeRankActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout mRecyclerViewLayout;
    private ModHarvest10RankListAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest10_subscribe_rank_activity_layout);
        initView();
        initData();
        // Registered here and unregistered in onDestroy, so event callbacks only arrive while the
        // activity exists.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDividerVisible(false);
        actionBar.setBackgroundResource(R.drawable.harvest10_subscribe_rank_actionbar_pic);
    }


    private void initView() {
        mRecyclerViewLayout = (SmartRecyclerViewLayout) findViewById(R.id.rv_harvest10_rank_list);
        mRecyclerViewLayout.setPullLoadEnable(true);
        mRecyclerViewLayout.setPullRefreshEnable(true);
        mRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mAdapter = new ModHarvest10RankListAdapter(mContext, sign);
        mRecyclerViewLayout.setAdapter(mAdapter);
    }

    private void initData() {
        mRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecyclerListener, final boolean isRefresh) {
        // For example, a refresh requests "&offset=0", and paging with 20 rows loaded requests
        // "&offset=20".
        String url = ConfigureUtils.getUrl(api_data, ModHarvestApi.subscribe_ranking) + "&offset=" + (isRefresh ? 0 : mAdapter.getItemCount());
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Invalid data on refresh shows failure for a body that looks like content, or the
                // empty page for blank, "[]", an empty JSON string, "null" or "{}". When paging it
                // only shows a toast.
                if (!ValidateHelper.isValidData(mContext, result)) {
                    if (isRefresh) {
                        if (!TextUtils.isEmpty(result) && !result.equals("[]") && !result.equals("\"\"") && !result.equalsIgnoreCase("null") && !result.equals("{}")) {
                            mRecyclerViewLayout.showFailure();
                        } else {
                            mRecyclerViewLayout.showEmpty();
                        }
                    } else {
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                    mRecyclerViewLayout.stopRefresh();
                    return;
                }
                ArrayList<Harvest10SubscribeBean> list = JSON.parseObject(result, new TypeReference<ArrayList<Harvest10SubscribeBean>>() {
                });
                // A valid but empty array counts as an empty ranking on refresh and as no more
                // data when paging.
                if (ListUtils.isEmpty(list)) {
                    if (isRefresh) {
                        mRecyclerViewLayout.showEmpty();
                    } else {
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    }
                    mRecyclerViewLayout.stopRefresh();
                    return;
                }
                // Only a refresh clears the list; paging appends to the rows already shown.
                if (isRefresh) {
                    mAdapter.clearData();
                }
                mAdapter.appendData(list);
                mRecyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // A network error shows the failure page on refresh and only a toast when paging;
                // the spinner is stopped either way.
                if (isRefresh) {
                    mRecyclerViewLayout.showFailure();
                } else {
                    CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                }
                mRecyclerViewLayout.stopRefresh();
            }
        });

    }


    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Both subscription-change events and login success or permission failure reload the list
        // from offset 0.
        if (EventUtil.isEvent(eventBean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            //刷新列表，取消订阅或订阅时
            mRecyclerViewLayout.startRefresh();
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", eventBean.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", eventBean.action)) {
            //登录成功，重新访问列表数据
            mRecyclerViewLayout.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
