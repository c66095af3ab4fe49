/*
 * Shows a pageable list of moments for one post, whose id and is_list flag come from the fragment
 * arguments in getModuleData. getContentView inflates the view once, attaches a fresh adapter and
 * starts a refresh load. Each load builds a URL from post_id, offset and count. On a refresh into
 * an empty list, a cached response for that same URL is shown first. The network reply then
 * replaces it, and a successful refresh reply is saved back to the cache under that URL. Unless
 * is_list is "1", an action bar icon links to the moments list module.
 */
package com.zenbefen.android.factory;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adpter.MomentsDetailAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MomentsBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.parse.MomentJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMomentsStyle1DetailFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    /**
     * Menu id given to the list icon in initActionBar and matched in onMenuClick.
     */
    private static final int MENU_MOMENTS_LIST = 1002;
    private MomentsDetailAdapter adapter;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    /**
     * Holds only the first page: a refresh replaces its contents, an invalid refresh empties it,
     * and load-more leaves it unchanged.
     */
    private ArrayList<MomentsBean> momentList = new ArrayList<>();
    private String post_id;
    /**
     * Page size copied into count before each request and set back to 10 when each reply finishes,
     * so with this code every page asks for 10 items.
     */
    private int itempostion = 10;
    private String is_list;
    /**
     * Sent as the page size and also compared with the reply size to decide whether more pages may
     * exist.
     */
    private int count = 10;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated only on the first call and reused after that.
        if (null == mContentView) {
            mContentView = inflater.inflate(R.layout.moments_detail_layout, null);
        }
        // A view that still has a parent cannot be added elsewhere, so the reused view is detached
        // before it is returned.
        ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mContentView);
        }
        smartRecyclerViewLayout = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.recycler);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        // A new adapter is made on every call, so the refresh load that follows always starts from
        // an empty list and can use the cache.
        adapter = new MomentsDetailAdapter(mContext, sign);
        smartRecyclerViewLayout.setAdapter(adapter);
        onLoadMore(smartRecyclerViewLayout, true);
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // TextUtils.equals accepts null, so a missing is_list argument still shows the icon.
        if (!TextUtils.equals("1", is_list)) {
            // A 30dp square icon with a 5dp right margin and 6dp padding on every side.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(Util.dip2px(30),
                    Util.dip2px(30));
            layoutParams1.setMargins(0, 0, Util.dip2px(5), 0);
            ImageView img = new ImageView(mContext);
            img.setPadding(Util.dip2px(6), Util.dip2px(6), Util.dip2px(6),
                    Util.dip2px(6));
            img.setAdjustViewBounds(true);
            img.setLayoutParams(layoutParams1);
            ThemeUtil.setImageResource(img, R.drawable.moments_list_icon);
            actionBar.addMenu(MENU_MOMENTS_LIST, img);
        }
    }

    @Override
    public void onMenuClick(int itemId, View view) {
        switch (itemId) {
            case MENU_MOMENTS_LIST:
                // Opens the ModMomentsStyle1 list for the same sign; super still runs afterward
                // for every item id.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMomentsStyle1", null), "", "", null);
                break;
        }
        super.onMenuClick(itemId, view);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // These arguments are the bundle the hosting activity passed in; a missing "id" puts
        // "null" into the request URL.
        post_id = getArguments().getString("id");
        is_list = getArguments().getString("is_list");
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener recyclerLayout, final boolean isRefresh) {
        // For example, with 20 items already shown, a load-more sends offset=20&count=10, while a
        // refresh always sends offset=0.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        count = itempostion;
        StringBuilder builder = new StringBuilder();
        builder.append(ConfigureUtils.getUrl(api_data, "momentsListData"));
        builder.append("&post_id=").append(post_id);
        builder.append("&offset=").append(offset);
        builder.append("&count=").append(count);
        final String url = builder.toString();
        // The cache is read only when refreshing an empty adapter, so items already on screen are
        // never overwritten by cached data.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            DBListBean dbBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (null != dbBean) {
                ArrayList<MomentsBean> list = MomentJsonParse.getMomentsList(dbBean.getData());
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
                    if (ValidateHelper.isValidData(mActivity, json, false)) {
                        if (isRefresh) {
                            // Only refresh replies are saved, so the cache always holds the
                            // offset=0 page under its own URL.
                            Util.save(fdb, DBListBean.class, json, url);

                        }
                        ArrayList<MomentsBean> tempData = MomentJsonParse.getMomentsList(json);
                        // An empty refresh also clears any items shown from the cache; an empty
                        // load-more only shows a toast.
                        if (tempData.size() == 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                                momentList.clear();
                                momentList.addAll(tempData);
                            }
                            adapter.appendData(tempData);
                        }
                        // For example, 10 items returned with count 10 keeps load-more on, and 7
                        // turns it off.
                        smartRecyclerViewLayout.setPullLoadEnable(tempData.size() >= count);
                    } else {
                        // An invalid refresh shows the empty state, and an invalid load-more stops
                        // further paging.
                        if (isRefresh) {
                            adapter.clearData();
                            momentList.clear();
                            smartRecyclerViewLayout.showEmpty();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            smartRecyclerViewLayout.setPullLoadEnable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the layout always leaves its loading
                    // state.
                    itempostion = 10;
                    smartRecyclerViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                smartRecyclerViewLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

}
