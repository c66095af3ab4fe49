/*
 * Shows VR live items in a list that loads page by page from the "vrzbList" API. onCreate reads
 * the title, wires the list layout to this activity as its load callback, and starts a refresh.
 * onLoadMore uses an offset taken from the item count, clears the adapter only on refresh, and
 * chooses between empty, failure, data and toast states, calling stopRefresh on every path.
 * Parsing reuses SpotLiveBean as the item type.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zenbefen.android.factory.adapter.MixMedia21VRLiveAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.core.model.SpotLiveBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModMixMediaStyle21VRListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private MixMedia21VRLiveAdapter mAdapter;
    private RecyclerViewLayout mRecyclerViewLayout;
    private String title;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A null or empty title falls back to a fixed default caption.
        String actionBarTitle = TextUtils.isEmpty(title) ? "VR直播" : title;
        actionBar.setTitle(actionBarTitle);
        actionBar.setBackView(R.drawable.mixmedia21_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the spot live layout and its rv_spot_live view; no layout manager is set in this
        // class.
        setContentView(R.layout.mixmedia21_spot_live_layout);
        moduleBatteryBar = false;
        getBundle();
        initView();
        initData();
    }

    private void initView() {
        mRecyclerViewLayout = findViewById(R.id.rv_spot_live);

        // The adapter receives this module's sign, module configuration and API configuration.
        mAdapter = new MixMedia21VRLiveAdapter(mContext, sign, module_data, api_data);

        mRecyclerViewLayout.setPullRefreshEnable(true);
        mRecyclerViewLayout.setPullLoadEnable(true);
        // Registers this activity so the layout's refresh and load-more gestures call onLoadMore.
        mRecyclerViewLayout.setListLoadCall(this);
        mRecyclerViewLayout.setAdapter(mAdapter);
    }

    private void initData() {
        mRecyclerViewLayout.startRefresh();
    }

    private void getBundle() {
        // Requires the launching intent to carry a bundle under "extra"; its "title" entry feeds
        // the action bar.
        Bundle bundle = getIntent().getBundleExtra("extra");
        title = bundle.getString("title");
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, final boolean isRefresh) {
        // Refresh asks for offset 0; load-more asks for the count already held, e.g. 8 items gives
        // "&offset=8".
        int newOffset = isRefresh ? 0 : recyclerListener.getAdapter().getAdapterItemCount();
        String url = ConfigureUtils.getUrl(api_data, "vrzbList");
        url = url + "&offset=" + newOffset;
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext())
                       .request(url, new HGLNet.SuccessResponseListener() {
                           @Override
                           public void successResponse(String response) {
                               // Invalid responses are split by content: empty-looking bodies such
                               // as "[]", "{}", "null" or "" mean no data, anything else means
                               // failure.
                               if (!ValidateHelper.isValidData(mContext, response, false)) {
                                   if (TextUtils.isEmpty(response) || response.equals("[]") || response.equals("\"\"") ||
                                           response.equalsIgnoreCase("null") || response.equals("{}")) {
                                       // On refresh an empty body shows the empty view; on
                                       // load-more it shows the toast and keeps the list.
                                       if (isRefresh) {
                                           mRecyclerViewLayout.showEmpty();
                                       } else {
                                           showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                                       }
                                   } else {
                                       if (isRefresh) {
                                           mRecyclerViewLayout.showFailure();
                                       } else {
                                           showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                                       }
                                   }
                                   mRecyclerViewLayout.stopRefresh();
                                   return;
                               }

                               ArrayList<SpotLiveBean> spotLiveBeanList = JSON.parseObject(response, new TypeReference<ArrayList<SpotLiveBean>>() {
                               });
                               // A valid body with zero items is handled like an empty body, and
                               // the indicator is stopped before returning.
                               if (ListUtils.isEmpty(spotLiveBeanList)) {
                                   if (isRefresh) {
                                       mRecyclerViewLayout.showEmpty();
                                   } else {
                                       showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                                   }
                                   mRecyclerViewLayout.stopRefresh();
                                   return;
                               }

                               // Clearing only on refresh means load-more pages are appended after
                               // the existing items.
                               if (isRefresh) mAdapter.clearData();
                               mAdapter.appendData(spotLiveBeanList);

                               mRecyclerViewLayout.showData(true);
                               mRecyclerViewLayout.stopRefresh();
                           }
                       }, new HGLNet.ErrorResponseListener() {
                           @Override
                           public void errorResponse(String error) {
                               // A failed refresh keeps items already shown and switches to the
                               // failure view only when the adapter is empty.
                               if (isRefresh) {
                                   if (mAdapter.getAdapterItemCount() == 0) {
                                       mRecyclerViewLayout.showFailure();
                                   }
                               } else {
                                   // A failed load-more is reported as no more data and keeps the
                                   // list visible.
                                   showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                                   mRecyclerViewLayout.showData(true);
                               }
                               mRecyclerViewLayout.stopRefresh();
                           }
                       });
    }

}
