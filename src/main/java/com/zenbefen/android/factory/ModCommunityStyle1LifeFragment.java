/*
 * Shows the newest community posts in a RecyclerViewLayout with a linear layout manager and a
 * CommunityCircleAdapter, loaded by offset and count. getContentView registers this fragment as
 * the load listener and then calls onRefresh(false). onLoadMore requests PAGE_SIZE posts from the
 * offset, clears the data on a refresh and appends the page. It then keeps loading more switched
 * on only while a page comes back full.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.CommunityCircleAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * The community's default life page: the newest posts of all forums ("bbs_index_good_post"), each
 * with its forum and place, 15 a page; pull to refresh, load more at the end.
 */
public class ModCommunityStyle1LifeFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    /**
     * Also the full-page test: 15 posts keep load-more on, and 14 or fewer turn it off.
     */
    private static final int PAGE_SIZE = 15;
    private String moduleTitle;
    private RecyclerViewLayout recyclerLayout;

    public ModCommunityStyle1LifeFragment() {
    }

    /**
     * Only the title is taken from the bundle. When it is empty, getModuleTitle uses the
     * configured "life" column name.
     */
    public ModCommunityStyle1LifeFragment(Bundle bundle) {
        moduleTitle = bundle.getString("moduleTitle");
    }

    @Override
    public String getModuleTitle() {
        return TextUtils.isEmpty(moduleTitle) ? CommunityStyle1Util.getTagColumns(module_data).get("life") : moduleTitle;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        recyclerLayout = new RecyclerViewLayout(mContext);
        recyclerLayout.setBackgroundColor(Color.WHITE);
        recyclerLayout.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerLayout.setAdapter(new CommunityCircleAdapter(mContext, sign, module_data, true, true));
        recyclerLayout.setListLoadCall(this);
        // Called last, once the adapter and the load listener are in place.
        recyclerLayout.onRefresh(false);
        return recyclerLayout;
    }

    @Override
    public void onLoadMore(final RecyclerListener listLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = listLayout.getAdapter();
        // The number of items held is the offset: with 30 posts held, the next page starts at 30.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "bbs_index_good_post") + "&offset=" + offset + "&count=" + PAGE_SIZE;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response shows the failure and leaves the current posts in place.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    listLayout.showFailure();
                    return;
                }
                ArrayList<CommunityDataBean> posts = CommunityJsonParse.getModuleListData(response);
                // Old posts are cleared only once a valid refresh arrives.
                if (isRefresh) adapter.clearData();
                adapter.appendData(posts);
                // The toast shows only when loading more, and an empty refresh just shows the
                // empty list.
                if (!isRefresh && posts.isEmpty()) showToast(Util.getString(R.string.no_more_data), 0);
                listLayout.setPullLoadEnable(posts.size() >= PAGE_SIZE);
                listLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network error shows the failure without touching the data or the load-more
                // state.
                listLayout.showFailure();
            }
        });
    }
}
