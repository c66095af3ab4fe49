/*
 * Shows one category's subscription sites in a SmartRecyclerViewLayout built in code, with
 * pull-to-refresh and load-more. `onLoadMore` builds the url from `api_data`, adding `area_id` or
 * `sort_id` and an offset. Answers are dropped if `id` or `type` changed while the request was
 * out. Events either switch to another category or reload the current one. The fields `id` and
 * `type` are shared by the request, its callbacks and the event handler.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModHarvestStyle10SubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.Harvest10JsonUtils;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

/**
 * The subscription sites of one category (type "1": of one area), beside the category list of
 * ModHarvestStyle10RecommendActivity, which shows another category by posting
 * "Harvest10Constants_SUB_ACTION_REFRESH_CONTENT" with its "id" and type. Paged by offset.
 */
public class ModHarvestStyle10ChildContentFragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    public static final String ACTION_REFRESH_CONTENT = "Harvest10Constants_SUB_ACTION_REFRESH_CONTENT";

    private SmartRecyclerViewLayout listLayout;
    private ModHarvestStyle10SubscribeListAdapter adapter;
    private String id;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `bundle`, `sign`, `api_data` and `mDataRequestUtil` come from BaseFragment.
        id = bundle.getString("id");
        type = bundle.getString(Constants.Type);
        listLayout = new SmartRecyclerViewLayout(mContext);
        listLayout.setPullRefreshEnable(true);
        listLayout.setPullLoadEnable(true);
        listLayout.setSmartRecycleDataLoadListener(this);
        adapter = new ModHarvestStyle10SubscribeListAdapter(mContext, sign, false, getClass().getName());
        listLayout.setAdapter(adapter);
        // Loads the first page as soon as the view is made.
        listLayout.startRefresh();
        return listLayout;
    }

    @Override
    public void onLoadMore(SmartRecyclerListener listener, final boolean isRefresh) {
        // an area's sites for type "1", else a category's
        final String reqId = id, reqType = type;
        // Parameters are added with "&" after the configured url. For example, type "1", id "7"
        // and a refresh give ...&area_id=7&offset=0; a later load with 20 items held gives
        // &offset=20.
        String url = ConfigureUtils.getUrl(api_data, "get_subscribe_list")
                + (TextUtils.equals("1", type) ? "&area_id=" : "&sort_id=") + id
                + "&offset=" + (isRefresh ? 0 : adapter.getAdapterItemCount());
        mDataRequestUtil.request(url, response -> {
            // A stale answer is ignored; the refresh started by the switch will deliver the
            // current category.
            if (!TextUtils.equals(reqId, id) || !TextUtils.equals(reqType, type)) return;
            ArrayList<SubscribeBean> list = Harvest10JsonUtils.parseSubscribeList(response);
            // The list is cleared only when the new page arrives, so the old list stays visible
            // until then.
            if (isRefresh) adapter.clearData();
            adapter.appendData(list);
            // Shows the empty view when nothing is held at all; otherwise passes whether this page
            // brought any items.
            if (adapter.isEmpty()) listLayout.showEmpty();
            else listLayout.showData(!list.isEmpty());
            listLayout.stopRefresh();
        }, error -> {
            if (!TextUtils.equals(reqId, id) || !TextUtils.equals(reqType, type)) return;
            // The failure view replaces the list only on a refresh; a failed load-more keeps the
            // items already shown.
            if (isRefresh) listLayout.showFailure();
            listLayout.stopRefresh();
        });
    }

    @Override
    public void onEventMainThread(EventBean event) {
        // Only an event with this fragment's sign and a Bundle switches category. `id` and `type`
        // are set before `startRefresh`, so the new request and its stale check use them.
        if (EventUtil.isEvent(event, sign, ACTION_REFRESH_CONTENT) && event.object instanceof Bundle) {
            id = ((Bundle) event.object).getString("id");
            type = ((Bundle) event.object).getString(Constants.Type);
            listLayout.startRefresh();
        } else if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            listLayout.startRefresh();
        }
    }
}
