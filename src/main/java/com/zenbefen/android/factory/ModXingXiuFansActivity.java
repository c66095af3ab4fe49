/*
 * Shows a paged list of a user's fans in a RecyclerViewLayout. onResume reloads page 1 on every
 * return to the screen, and the layout calls back into onLoadMore for further pages. onLoadMore
 * sets page_number, fetches that page, and either replaces the adapter contents or appends to
 * them. Pull-to-load stays enabled only while a full page keeps arriving, and the view switches
 * between data, empty and failure states based on the adapter's item count.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModXXFansAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModXingXiuFansActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    protected RecyclerViewLayout xRefreshRecycleView;
    private String userId;
    private String roomId;
    /**
     * This is a 1-based page index: reset to 1 on refresh, raised before a load-more request, and
     * lowered again if that request fails.
     */
    private int page_number = 1;
    private ArrayList<XXUserBean> mUserBeanList;
    private ModXXFansAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is read without a null check. An empty id becomes "0" and shows the "my fans"
        // title, as does an id equal to Variable.MOD_XX_USER_ID; any other id shows the host-fans
        // title.
        userId = bundle.getString("userid");
        if (Util.isEmpty(userId)) {
            userId = "0";
            actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_myfans));
        } else if (TextUtils.equals(userId, Variable.MOD_XX_USER_ID)) {
            actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_myfans));
        } else {
            actionBar.setTitle(ResourceUtils.getString(mContext, R.string.title_hostfans));
        }

        initViews();
        // The content view is set only after initViews, because the layout is built in code rather
        // than inflated.
        setContentView(xRefreshRecycleView);
    }

    private void initViews() {
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        adapter = new ModXXFansAdapter(mContext, sign);
        // The adapter starts with an empty list so that it has data before the first response
        // arrives.
        adapter.appendData(new ArrayList<XXUserBean>());

        xRefreshRecycleView.setListLoadCall(this);
        xRefreshRecycleView.setAdapter(adapter);
        // Pull-to-load stays off until a page arrives with at least 10 items.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        xRefreshRecycleView.setLayoutManager(layoutManager);
        xRefreshRecycleView.getRecyclerview().setHasFixedSize(true);
        xRefreshRecycleView.getRecyclerview().getItemAnimator().setAddDuration(100);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refreshes from page 1, replacing whatever the list showed before.
        onLoadMore(xRefreshRecycleView, true);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    @Override
    public void onLoadMore(RecyclerListener recyclerView, boolean isRefresh) {
        if (isRefresh) {
            page_number = 1;
        } else {
            page_number++;
        }
        XXApiUtil.getInstance(mContext).getFansList(userId, page_number, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (!ValidateHelper.isValidData(mActivity, data, false)) {
                        // Invalid data on refresh empties the list. On load-more it toasts "no
                        // more data" and stops further paging.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            xRefreshRecycleView.setPullLoadEnable(false);
                        }
                        return;
                    }
                    mUserBeanList = JsonUtil.getJsonList(data, XXUserBean.class);

                    if (null != mUserBeanList && mUserBeanList.size() > 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        adapter.appendData(mUserBeanList);
                        // A page of 10 or more items may have a successor, so paging stays on. A
                        // page of 7 is treated as the last page.
                        xRefreshRecycleView.setPullLoadEnable(mUserBeanList.size() >= 10);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        } else {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        xRefreshRecycleView.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after the early return as well, so the list is always
                    // shown, and the empty view replaces it when the adapter holds zero items.
                    xRefreshRecycleView.showData(true);
                    if (adapter.getAdapterItemCount() == 0) {
                        xRefreshRecycleView.showEmpty();
                    }

                }
            }

            @Override
            public void onError(String data) {
                // A failed load-more is rolled back so the next attempt asks for the same page.
                // For example, if page 3 fails, page_number returns to 2 and the next load-more
                // requests 3 again.
                if (!isRefresh && page_number > 1) {
                    page_number--;
                }
                // Items that were already loaded stay visible; the failure view appears only when
                // nothing has been loaded.
                if (adapter.getAdapterItemCount() > 0) {
                    xRefreshRecycleView.showData(true);
                } else {
                    xRefreshRecycleView.showFailure();
                }
                // The connection toast is shown only when the device reports no connection.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }
}
