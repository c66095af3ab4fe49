/*
 * Shows the message notices list under the title "消息". It builds a RecyclerViewLayout in code and
 * loads pages of 10 through onLoadMore. The first refresh shows a cached reply for the same URL
 * before the network reply replaces it, and successful refresh replies are saved back to the
 * cache. Every valid reply posts "message_success" for this sign through EventUtil. The activity
 * registers with EventUtil in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.zenbefen.android.factory.adpter.MomentsMessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.parse.MomentJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMomentsStyle1NewsActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private RecyclerViewLayout xRefreshRecycleView;
    private MomentsMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view is created in code and becomes the whole content view; no layout file is
        // inflated.
        xRefreshRecycleView = new RecyclerViewLayout(mContext);
        xRefreshRecycleView.setListLoadCall(this);
        adapter = new MomentsMessageAdapter(mContext, sign);
        xRefreshRecycleView.setAdapter(adapter);
        // Paging stays off until a reply returns a full page of 10.
        xRefreshRecycleView.setPullLoadEnable(false);
        xRefreshRecycleView.setItemAnimator(new DefaultItemAnimator());
        setContentView(xRefreshRecycleView);
        // Starts with a refresh, so offset is 0 and the cache can fill the empty adapter.
        onLoadMore(xRefreshRecycleView, true);
        // Paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("消息");
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Uses the adapter held by the calling layout; when called from onCreate, that is the
        // field's adapter set just above.
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        int offset;
        if (!isRefresh) {
            offset = adapter.getAdapterItemCount();
        } else {
            offset = 0;
        }
        // The page size is fixed at 10; for example, with 10 messages shown, a load-more sends
        // offset=10&count=10.
        final String url = ConfigureUtils.getUrl(api_data, "getCircleNoticeDetail") + "&offset=" + offset + "&count=10";
        // The cache is read only when refreshing an empty adapter, so items already on screen are
        // never replaced by cached data.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (null != dbBean) {
                ArrayList<CommentItemBean> list = MomentJsonParse.getReplyList(dbBean.getData());

                if (null != list) {
                    try {
                        if (list != null && list.size() > 0) {
                            adapter.clearData();
                            adapter.appendData(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {

                try {
                    if (ValidateHelper.isValidData(mActivity, json)) {
                        if (isRefresh) {
                            // Only refresh replies are saved, so the cache key is always the
                            // offset=0 URL.
                            Util.save(fdb, DBListBean.class, json, url);

                        }
                        // Posted before the reply is parsed, for both refresh and load-more, even
                        // when the page turns out to be empty.
                        EventUtil.getInstance().post(sign, "message_success", null);
                        ArrayList<CommentItemBean> replyList = MomentJsonParse.getReplyList(json);
                        if (replyList.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(replyList);
                        }
                        // A reply of fewer than 10 items means the last page was reached, so
                        // paging is turned off.
                        recyclerLayout.setPullLoadEnable(replyList.size() >= 10);
                    } else {
                        // An invalid refresh only empties the list, while an invalid load-more
                        // also shows a toast and stops paging.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after an exception, so the layout always leaves its loading state.
                    recyclerLayout.showData(true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                recyclerLayout.showFailure();
                // The explicit outer reference is needed because inside this anonymous listener,
                // this is the listener rather than the activity.
                ValidateHelper.showFailureError(ModMomentsStyle1NewsActivity.this, error);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
