/*
 * Lists a sub-column's items under the id passed in the arguments, using a video or an audio
 * adapter as the "isAudio" argument chooses. onCreateView builds a new RecyclerViewLayout each
 * time, registers this fragment as its load callback and starts a refresh. onLoadMore first fills
 * the list from the database cache for the page URL. It then requests the same URL and rewrites
 * the list from the response, saving refresh responses back to the cache.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.factory.adapter.MixMedia21SubAudioAdapter;
import com.zenbefen.android.factory.adapter.MixMedia21SubVodAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModMixMediaStyle21SubVodFragment extends BaseFragment implements RecyclerDataLoadListener {
    private RecyclerViewLayout mRecyclerView;
    private BaseSimpleRecycleAdapter adapter;
    /**
     * Sent as the fid parameter of the sub_column request.
     */
    private String id;
    private boolean isAudio;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView();
        mRecyclerView.startRefresh();
        return mRecyclerView;
    }

    private void initView() {
        // The arguments must hold "isAudio" and "id" before the view is created.
        isAudio = getArguments().getBoolean("isAudio");
        mRecyclerView = new RecyclerViewLayout(mContext);
        mRecyclerView.setViewBackGround(Color.WHITE);
        mRecyclerView.setListLoadCall(this);
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPullLoadEnable(false);
        if (!isAudio) {
            adapter = new MixMedia21SubVodAdapter(mContext, sign);
        } else {
            adapter = new MixMedia21SubAudioAdapter(mContext, sign);
        }
        mRecyclerView.setAdapter(adapter);
        id = getArguments().getString("id");
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // A refresh starts at 0; loading more continues after the items already shown, for example
        // offset 20 when 20 are listed.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        final String url = ConfigureUtils.getUrl(api_data, "sub_column") + "&count=" + Variable.DEFAULT_COUNT + "&fid=" + id + "&offset=" + offset;
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        // A cached page replaces the list contents before the request returns, so something shows
        // even without a connection.
        if (dbListBean != null) {
            ArrayList<VodBean> vodList = MixMediaJsonParse.getVodList(dbListBean.getData());
            if (vodList != null && vodList.size() > 0) {
                adapter.clearData();
                adapter.appendData(vodList);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String resultJson) {
                // Any exception while handling the response is only printed, and the finally block
                // still ends the loading state.
                try {
                    if (ValidateHelper.isHogeValidData(mContext, resultJson, false)) {
                        // Only refresh responses are cached, so the key with offset 0 holds the
                        // first page.
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, resultJson, url);
                        }
                        ArrayList<VodBean> vodList = MixMediaJsonParse.getVodList(resultJson);
                        // An empty valid page clears the list on refresh, or tells the user there
                        // is no more data when loading more.
                        if (vodList.size() == 0) {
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
                            adapter.appendData(vodList);
                        }
                        // Any valid response turns loading more back on, even one that brought no
                        // items.
                        recyclerLayout.setPullLoadEnable(true);
                    } else {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            recyclerLayout.setPullLoadEnable(false);
                        }
                        if (isRefresh) {
                            Util.save(fdb, DBListBean.class, resultJson, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerLayout.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view replaces the list only when nothing is shown, so a failed next
                // page keeps the items already loaded.
                if (adapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                mRecyclerView.stopRefresh();
                // The connection toast appears only when Util.isConnected reports no connection.
                if (!Util.isConnected())
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
            }
        });
    }
}
