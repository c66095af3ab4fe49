/*
 * Shows community groups in a two-column grid, fetched from the "bbs_forum_index" endpoint in
 * pages of 20. The recycler layout calls onLoadMore for pull-to-refresh and load-more. A refresh
 * of an empty list first fills the grid from the local cache, keyed by the request URL, and the
 * network response then replaces it. onResume forces a refresh each time the page is shown,
 * delayed by 100 ms until a response has been handled. onEventMainThread keeps each group's follow
 * flag in step with follow actions made elsewhere.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.CommunityAnchorAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityAttentionEvent;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constants.CommunityModuleData;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.manager.FixedGridLayoutManager;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.GridSpacingItemDecoration;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 达人小组
 */
public class ModCommunityStyle1AnchorFragment extends BaseSimpleFragment implements RecyclerDataLoadListener {
    private String moduleTitle;
    private RecyclerViewLayout recyclerView;
    private CommunityAnchorAdapter anchorAdapter;
    /**
     * Set in the success callback of onLoadMore once a response has been handled; until then
     * onResume delays its refresh.
     */
    private boolean dataIsInView = false;

    public ModCommunityStyle1AnchorFragment() {
        if (this.getArguments() != null) {
            this.moduleTitle = this.getArguments().getString("moduleTitle");
        }
    }

    public ModCommunityStyle1AnchorFragment(Bundle bundle) {
        this.moduleTitle = bundle.getString("moduleTitle");
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated and set up only once, so later calls reuse the same adapter and
        // rows when the fragment is shown again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.community1_anchor_layout, null);
            initViews();
        }
        // A reused view may still be attached to its old container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        // These registrations are released in onDestroy and let events reach onEventMainThread
        // while the fragment exists.
        LoginUtil.getInstance(mContext).register(this);//登录状态监听
        EventUtil.getInstance().register(this);
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        /*首先第一进这个页面，数据肯定没加载，延迟刷新*/
        //第二在此进入的时候会走到这里去
        if (!dataIsInView) {
            // Both branches request a full refresh at offset 0, so coming back to the page reloads
            // the first page rather than keeping pages loaded earlier.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.onRefresh(true);
                }
            }, 100);
        } else {
            recyclerView.onRefresh(true);
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The title is taken from the field, then from the arguments, then from the "community"
        // tag column. If all are empty, the action bar title is left unchanged.
        if (TextUtils.isEmpty(moduleTitle) && getArguments() != null) {
            moduleTitle = getArguments().getString("moduleTitle");
        }
        if (!TextUtils.isEmpty(moduleTitle)) {
            actionBar.setTitle(moduleTitle);
        } else {
            String title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * This also stores the found value in moduleTitle as a side effect. If there is no "community"
     * entry, it returns whatever moduleTitle already held.
     */
    private String getTitle() {
        HashMap<String, String> tagColumns = CommunityStyle1Util.getTagColumns(module_data);
        if (tagColumns != null && tagColumns.containsKey("community")) {
            moduleTitle = tagColumns.get("community");
        }
        return moduleTitle;
    }

    private void initViews() {
        recyclerView = (RecyclerViewLayout) mContentView.findViewById(R.id.anchor_recycler);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setListLoadCall(this);
        recyclerView.setBackgroundColor(CommunityModuleData.getListBgColor(module_data, "#FFFFFF"));
        // Two columns with 12 dp spacing between cells.
        recyclerView.setLayoutManager(new FixedGridLayoutManager(mContext, 2));
        recyclerView.getRecyclerview().addItemDecoration(new GridSpacingItemDecoration(SizeUtils.dp2px(12.0F)));
        anchorAdapter = new CommunityAnchorAdapter(mContext, sign, api_data);
        recyclerView.setAdapter(anchorAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);//登录状态监听
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        final BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        int offset = 0;
        if (isRefresh) {
            offset = 0;
        } else {
            // On load-more, the offset is the number of rows already shown. With 40 rows, the
            // request asks for offset=40&count=20, which is items 40 to 59.
            offset = adapter.getAdapterItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "bbs_forum_index") + "&is_last=1" + "&offset=" + offset + "&count=" + 20;
        /*处理数据缓存 start*/
        if (isRefresh && adapter.isEmpty()) {
            DBListBean aCache = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (aCache != null) {
                ArrayList<CommunityBBSBean> bbsBeans = CommunityJsonParse.getBBSBeanList(aCache.getData());
                if (bbsBeans != null && bbsBeans.size() != 0) {
                    adapter.clearData();
                    adapter.appendData(bbsBeans);
                    recyclerLayout.showData(false);
                }
            }
        }
        /*处理数据缓存 end*/
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    Activity activity = mActivity;
                    if (ValidateHelper.isValidData(activity, response, false)) {
                        ArrayList<CommunityBBSBean> bbsBeans = CommunityJsonParse.getBBSBeanList(response);
                        if (bbsBeans != null && bbsBeans.size() > 0) {
                            /*清楚缓存*/
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(bbsBeans);
                        } else if (!isRefresh) {
                            showToast(Util.getString(R.string.no_more_data), 0);
                        } else {
                            adapter.clearData();
                        }
                        // Load-more stays enabled only after a full page. A reply of 13 items
                        // means the end was reached, so pulling for more is switched off.
                        recyclerLayout.setPullLoadEnable(bbsBeans != null && bbsBeans.size() >= 20);
                    } else {
                        // An invalid response on refresh empties the list, including any rows
                        // shown from the cache.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        recyclerLayout.setPullLoadEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs even when parsing throws, so the flag is set and the
                    // layout leaves its loading state in every success-callback case.
                    dataIsInView = true;
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The error path leaves the adapter contents and dataIsInView unchanged.
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);

            }
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Follow actions on other screens arrive here. The first row with a matching id gets "1"
        // or "0". The list is redrawn even when no row matched.
        if(EventUtil.isEvent(event, "community_forum_attention", "forum_attention_action")) {
            CommunityAttentionEvent attention=(CommunityAttentionEvent)event.object;
            ArrayList<CommunityBBSBean> items = (ArrayList) anchorAdapter.getItems();
            if(items!=null&&items.size()>0){
                //同步列表中对应小组的关注状态
                for(CommunityBBSBean  item:items){
                    if(TextUtils.equals(item.getId() , attention.getId() )){
                        item.setIs_my_care(attention.isCare()?"1":"0");
                        break;
                    }
                }
            }
            anchorAdapter.notifyDataSetChanged();
        }
    }
}
