/*
 * Fills a RecyclerViewLayout with the fans list page by page through XXApiUtil. Each request reads
 * the anchor's "userid" and the "isSinglePlay" flag from the bundle again. The layout calls back
 * into onLoadMore both to refresh and to load more. page holds the last page that loaded and moves
 * only when a response arrives, so a failed request leaves it where it was.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModXingXiuFansContributionAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.xxutil.XXApiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An anchor's fans ranked by what they gave (ModXingXiuFansContributionActivity's pages): in this
 * live only ("isSinglePlay") or of all time, paged.
 */
public class ModXingXiuFansContributionListFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout recyclerLayout;
    private ModXingXiuFansContributionAdapter adapter;
    /**
     * The last page that loaded; it stays 1 until a later page succeeds.
     */
    private int page = 1;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        recyclerLayout = new RecyclerViewLayout(mContext);
        adapter = new ModXingXiuFansContributionAdapter(mContext, sign);
        recyclerLayout.setAdapter(adapter);
        recyclerLayout.setListLoadCall(this);
        // The first load is a refresh, started while the view is being built.
        onLoadMore(recyclerLayout, true);
        return recyclerLayout;
    }

    @Override
    protected void initActionBar() {
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void onLoadMore(final RecyclerListener listener, final boolean isRefresh) {
        // A refresh asks for page 1, and loading more asks for the page after the last loaded one,
        // e.g. 3 after page 2.
        final int next = isRefresh ? 1 : page + 1;
        XXApiUtil.getInstance(mContext).getFansContributeList(bundle.getString("userid"), bundle.getBoolean("isSinglePlay"), next,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ArrayList<XXUserBean> list = JsonUtil.getJsonList(data, XXUserBean.class);
                        if (isRefresh) adapter.clearData();
                        adapter.appendData(list);
                        page = next;
                        // Ten or more rows count as a full page, so more may follow; fewer rows
                        // end the list.
                        listener.showData(list.size() >= 10);
                        if (adapter.getAdapterItemCount() == 0) listener.showEmpty();
                    }

                    @Override
                    public void onError(String error) {
                        // An error shows the failure state only when the list is empty. With rows
                        // already shown, it just stops loading more.
                        if (adapter.getAdapterItemCount() == 0) listener.showFailure();
                        else listener.showData(false);
                    }
                });
    }
}
