/*
 * Shows the VOD programs of one column in a pull-to-refresh list and reports the chosen program to
 * an outside listener. setParams stores the column and starts a refresh, or defers it until
 * onCreateView builds the view. Each refresh or load-more runs through onLoadMore, which may first
 * fill an empty list from the local cache and then requests the page over the network. A refresh
 * that returns items selects the first one and passes the new page to the listener, and
 * setUpdatePosition lets the host move the highlight later.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.factory.Interface.MixMedia21VodProgramClickListener;
import com.zenbefen.android.factory.adapter.MixMedia21VodDetailProgramAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the programs of the column in column_id in a pull-to-refresh list. Pull-up loading stays off
 * until a valid response turns it on.
 */
public class ModMixMediaStyle21VodAudioPlayFragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout program_recycler;
    private MixMedia21VodDetailProgramAdapter mAdapter;
    /**
     * Starts true and is set false only by setParams when the view does not exist yet;
     * onCreateView reads it when it first builds the view.
     */
    private boolean isLoad = true;
    private String column_id;

    public ModMixMediaStyle21VodAudioPlayFragment() {
        this(new HashMap<String, String>());
    }

    /**
     * module_data is the inherited field that the adapter later receives.
     */
    public ModMixMediaStyle21VodAudioPlayFragment(Map<String, String> module_data) {
        this.module_data = module_data;
    }
    /**
     * Refreshing at once makes onLoadMore read the new column_id, so the list is replaced right
     * away when the view already exists.
     */
    public void setParams(String column_id){
        this.column_id = column_id;
        if(program_recycler != null){
            program_recycler.startRefresh();
        }else{
            // view not created yet: refresh once onCreateView runs
            isLoad = false;
        }
    }

    private ImageView vod_back;
    private RelativeLayout container_layout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the event bus registered only once per fragment instance; later
        // calls reuse the same view.
        if(mContentView==null){
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_vod_audio_layout,null);
            initView();
            if(!isLoad){
                program_recycler.startRefresh();
            }
            EventUtil.getInstance().register(this);
        }
        // A view can have only one parent, so the reused view is detached from its old container
        // before Android adds it to the new one.
        ViewGroup p = (ViewGroup) mContentView.getParent();
        if (p != null) {
            p.removeView(mContentView);
        }
        return mContentView;
    }

    private MixMedia21VodProgramClickListener programClickListener;
    public void setMixMedia21VodProgramClickListener(MixMedia21VodProgramClickListener programClickListener){
        this.programClickListener = programClickListener;
    }

    private void initView(){
        vod_back = mContentView.findViewById(R.id.vod_back);
        container_layout = mContentView.findViewById(R.id.container_layout);

        program_recycler = mContentView.findViewById(R.id.program_recycler);
        program_recycler = mContentView.findViewById(R.id.program_recycler);
        program_recycler.setViewBackGround(Color.WHITE);
        program_recycler.setSmartRecycleDataLoadListener(this);
        // Pull-up loading starts off and is turned on in onLoadMore after a valid response.
        program_recycler.setPullLoadEnable(false);

        mAdapter = new MixMedia21VodDetailProgramAdapter(mContext,module_data);
        program_recycler.setAdapter(mAdapter);
        // A tap passes the adapter's whole item list and the tapped index, not just the single
        // item.
        mAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void setOnItemClickListener(int position) {
                super.setOnItemClickListener(position);
                if(programClickListener != null){
                    programClickListener.loadVideoHandler(mAdapter.getItems(),position);
                }
            }
        });
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean refresh) {
        // Refresh always asks for the first page, and load-more continues after what is shown;
        // with 20 items in the adapter, load-more sends offset=20.
        int offset = refresh ? 0 : mAdapter.getAdapterItemCount();
        final String url = ConfigureUtils.getUrl(api_data,"vod")+"&count="+ Variable.DEFAULT_COUNT+"&offset="+offset+ "&column_id="+column_id;
        // Cached data is used only when refreshing an empty list, keyed by the same URL whose
        // response is saved below, so the first page can show before the network answers.
        if (refresh && mAdapter.getAdapterItemCount() == 0) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null && dbListBean != null) {
                ArrayList<VodBean> items = MixMediaJsonParse.getVodList(dbListBean.getData());
                if (items != null && items.size() > 0) {
                    mAdapter.clearData();
                    mAdapter.appendData(items);
                    smartRecycleListener.showData(false);
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Parsing and paging happen only for a response that passes this check; other
                    // responses take the else branch below.
                    boolean isHogeValidData = ValidateHelper.isHogeValidData(mContext, response, false);
                    if (isHogeValidData) {
                        if (refresh) {
                            // Only refresh responses are cached, because the cache key is always
                            // the offset-0 URL that the lookup above reads.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        final ArrayList<VodBean> items = MixMediaJsonParse.getVodList(response);
                        // An empty valid page clears the list on refresh but shows a toast on
                        // load-more, leaving the shown items in place.
                        if (items.size() == 0) {
                            if (refresh) {
                                mAdapter.clearData();
                            }
                            if (!refresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (refresh) {
                                mAdapter.clearData();
                            }
                            mAdapter.appendData(items);
                            // A refreshed list selects item 0 and hands it to the listener; a
                            // load-more page leaves the program that plays.
                            if (refresh) {
                                mAdapter.setSelected(0);
                                if(programClickListener != null){
                                    programClickListener.loadVideoHandler(items,0);
                                }
                            }
                        }
                        // Any valid response turns pull-up loading back on, even an empty one.
                        smartRecycleListener.setPullLoadEnable(true);
                    } else {
                        // On an invalid response a refresh clears the list and still caches the
                        // response, while load-more shows a toast and turns pull-up loading off.
                        if (refresh) {
                            mAdapter.clearData();
                        }
                        if (!refresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecycleListener.setPullLoadEnable(false);
                        }
                        if (refresh) {
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every response handled here, including when parsing throws, so
                    // the list leaves its loading state in each case.
                    smartRecycleListener.showData(false);
                }
            }

        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                smartRecycleListener.stopRefresh();
                // The failure view appears only when nothing is shown; rows from the cache or from
                // earlier pages stay visible after a network error.
                if (mAdapter.getAdapterItemCount() == 0) {
                    smartRecycleListener.showFailure();
                }
            }
        });
    }

    /**
     * Does nothing before onCreateView, because the adapter is created in initView.
     */
    public void setUpdatePosition(int position){
        if(mAdapter != null){
            mAdapter.setSelected(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single register call in onCreateView.
        EventUtil.getInstance().unregister(this);
    }
}
