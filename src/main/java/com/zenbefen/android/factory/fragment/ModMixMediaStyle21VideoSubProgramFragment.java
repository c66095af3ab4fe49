/*
 * Lists the programs of one channel for one day and reports taps on playable entries to a play
 * listener. Each onCreateView builds a fresh SmartRecyclerViewLayout, with pull-refresh and
 * pull-load both off, reads "id" and "zone" from the arguments, and calls startRefresh. onLoadMore
 * builds the program URL, shows any copy cached under that URL at once, and then requests fresh
 * data. A non-empty response is saved back to the cache and replaces the list. setProgramData
 * parses the JSON, selects and scrolls to the entry the parser marks as current, and installs the
 * click handler.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.MixMedia21loadVideoListener;
import com.zenbefen.android.factory.adapter.MixMedia21ProgramAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMixMediaStyle21VideoSubProgramFragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    private MixMedia21ProgramAdapter mAdapter;
    private SmartRecyclerViewLayout mRecyclerView;
    private LinearLayoutManager linearManager;
    private int nowPosition,mToPosition;
    private boolean mShouldScroll;
    private String channel_id,zone;
    private MixMedia21loadVideoListener loadVideoListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is built on every call, so a recreated view always restarts loading.
        initView();
        mRecyclerView.startRefresh();
        return mRecyclerView;
    }
    public void setMixMedialoadVideoListener(MixMedia21loadVideoListener loadVideoListener){
        this.loadVideoListener=loadVideoListener;
    }
    private void initView(){
        mRecyclerView = new SmartRecyclerViewLayout(mContext);
        mRecyclerView.setViewBackGround(Color.WHITE);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setPullLoadEnable(false);
        mAdapter = new MixMedia21ProgramAdapter(mContext, module_data);
        mRecyclerView.setAdapter(mAdapter);
        // getArguments() returns null unless the creator set a bundle, so this fragment must be
        // created with "id" and "zone" arguments, as the program tabs do.
        channel_id=getArguments().getString("id");
        zone=getArguments().getString("zone");
        linearManager = (LinearLayoutManager) mRecyclerView.getRecyclerView().getLayoutManager();
    }
    @Override
    public void onLoadMore(SmartRecyclerListener smartRecyclerListener, boolean isFirstIn) {
        // The full URL, including channel and zone, doubles as the cache key for Util.find and
        // Util.save.
        final String url = ConfigureUtils.getUrl(api_data, "program")+"&channel_id=" +channel_id+"&zone="+zone;
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        // Cached data is shown before the network request, so the list is filled even when the
        // request later fails.
        if(dbListBean!=null){
            setProgramData(dbListBean.getData(),true);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty response keeps whatever is on screen, and shows the failure view only
                // when nothing, not even cached data, was loaded.
                if (Util.isEmpty(response)) {
                    mRecyclerView.stopRefresh();
                    if (mAdapter.getAdapterItemCount() == 0) {
                        mRecyclerView.showFailure();
                    }
                    return;
                }
                // Only non-empty responses are cached, so an empty reply never overwrites a good
                // cached copy.
                Util.save(fdb, DBListBean.class, response, url);
                setProgramData(response,false);
                mRecyclerView.showData(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                mRecyclerView.stopRefresh();
                if (mAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
            }
        });
    }
    private void setProgramData(String response,boolean isCache){
        // nowPosition is a static field on the parser that parseProgramData fills in. It is reset
        // first so that a value from an earlier parse is not reused.
        MixMediaJsonParse.nowPosition=-1;
        ArrayList<PlayBean> beans = MixMediaJsonParse.parseProgramData(response);
        if(beans!=null && beans.size()>0){
            Log.i("hudebo","执行");
            mAdapter.clearData();
            mAdapter.appendData(beans);
            nowPosition=MixMediaJsonParse.nowPosition;
            // The parser's position is shifted by the adapter's start offset to get the row to
            // select and scroll to.
            int last=nowPosition-mAdapter.getStart();
            mAdapter.setSelected(last);
            mRecyclerView.getRecyclerView().scrollToPosition(last);
            // Each successful parse installs a new listener, replacing the one set on the previous
            // load.
            mAdapter.setOnItemClickListener(new OnItemClickListener(){

                @Override
                public void setOnItemClickListener(int position, Object object) {
                    super.setOnItemClickListener(object);
                    PlayBean bean=(PlayBean)object;
                    String playtime = DataConvertUtil.formatTime(bean.getDates()+" "+bean.getStart_time(), "yyyy-MM-dd HH:mm");
                    String nowtime = DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm");
                    // A tapped program is selected and sent to loadVideoHandler only when
                    // compareTime returns false for its start time, formatted from its date and
                    // start time, against the current minute. A null listener just skips the
                    // callback.
                    if (!DataConvertUtil.compareTime(playtime, nowtime,"yyyy-MM-dd HH:mm")) {
                        mAdapter.setSelected(position);
                        if(loadVideoListener!=null){
                            loadVideoListener.loadVideoHandler(bean);
                        }
                    }
                }
            });
        }
    }
    private void smoothMoveToPosition(final int n) {
        mToPosition=n;
        RecyclerView mRecyclerView = this.mRecyclerView.getRecyclerView();
        int firstItem = linearManager.findFirstVisibleItemPosition();
        int lastItem = linearManager.findLastVisibleItemPosition();
        if (n < firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = n - firstItem;
            if (top >= 0 && top < this.mRecyclerView.getChildCount()) {
                int move = this.mRecyclerView.getChildAt(top).getTop();
                mRecyclerView.smoothScrollBy(0, move);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(n);
            mToPosition=n;
            mShouldScroll=true;
        }
    }
}
