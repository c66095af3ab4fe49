/*
 * Shows the detail screen for one video column: a header with a cover image, star rating, grade
 * and expandable brief, above a list of the column's videos. onCreate builds the views and reads
 * the column id and name from the launch bundle. It then requests the header info and registers a
 * receiver for the app's media-state broadcast. The list layout reports loads through onLoadMore,
 * its registered load callback. A refresh first shows any cached page for the same URL, then
 * replaces it with the network response and caches that. onResume and each broadcast schedule a
 * list redraw one second later, and onDestroy unregisters the receiver.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.VodNewSingleListAdapter;
import com.zenbefen.android.factory.adapter.VodNewTwoWayListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDetailInfoBean;
import com.zenbefen.android.factory.modvodstyle13.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.ui.views.ExpandableTextView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.StarView;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModVodStyle13DetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout listViewLayout;
    private BaseSimpleRecycleAdapter adapter;

    private AudioStateReceiver receiver;
    private ImageView vod_newdetail_topview_indeximage;
    private StarView vod_newdetail_topview_starview;
    private TextView vod_newdetail_topview_grade;
    private ExpandableTextView vod_newdetail_topview_brief;
    private RelativeLayout vod_newdetail_topview_layout;
    private View home_vod_newdetail_topview_mark;
    private TextView home_vod_newdetail_topview_title;
    private TextView home_vod_newdetail_topview_select;
    /**
     * Set in the finally block of every successful response, even an invalid one, so onStart stops
     * forcing a refresh after the first answer; a network error leaves it false.
     */
    private boolean dataIsInView = false;
    /**
     * Filled from the bundle's "id" in onCreate and appended to both the header URL and the list
     * URL.
     */
    private String column_id = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout main = (RelativeLayout) mLayoutInflater.inflate(
                R.layout.main_layout, null);
        main.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,"attrs/globalBackground",""));

        initBaseViews(main);
        // The base request and failure layouts start hidden; showLoadingFailureContainer reveals
        // the failure view only when a load fails with an empty list.
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);

        listViewLayout = new RecyclerViewLayout(mContext);
        listViewLayout.setListLoadCall(this);
        main.findViewById(R.id.space).setVisibility(View.GONE);

        listViewLayout.setHeaderView(getHeaderView());
        // A value of 2 selects the two-column grid; any other value, including a missing attribute
        // read as 0, keeps the single list with the layout's own manager.
        if (ConfigureUtils.getMultiNum(module_data, "attrs/vod_detail_type", 0) == 2) {
            adapter = new VodNewTwoWayListAdapter(mContext, module_data);
            ((VodNewTwoWayListAdapter) adapter).setClassName("ModVodStyle13");
            listViewLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            adapter = new VodNewSingleListAdapter(mContext, module_data);
            ((VodNewSingleListAdapter) adapter).setClassName("ModVodStyle13");
        }
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmpty_tip("无相关数据");
        // Loading more starts off and is switched on only after a response returns a full page.
        listViewLayout.setPullLoadEnable(false);
        // Index 0 places the list beneath the other children of main in drawing order.
        main.addView(listViewLayout, 0);
        setContentView(main, true);
        // The id must be read before getTitleName, which builds its URL from column_id.
        column_id = bundle.getString("id");
        name = bundle.getString("name");
        actionBar.setTitle(name);
        getTitleName();

        receiver = new AudioStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action is the package name plus ".media.state", so only broadcasts carrying that
        // exact action trigger a redraw.
        intentFilter.addAction(mContext.getPackageName() + ".media.state");
        mContext.registerReceiver(receiver, intentFilter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adapter!=null){
            // The no-argument Handler posts to the calling thread's looper, so the redraw runs on
            // the main thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            },1000);
        }
    }

    @SuppressLint("InflateParams")
    private View getHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so root layout params in the XML are dropped; the list layout
        // receives it as its header.
        View topView = inflater.inflate(R.layout.vod13_detail_typetwo_list_topview, null);

        vod_newdetail_topview_indeximage = (ImageView) topView.findViewById(R.id.vod_newdetail_topview_indeximage);
        vod_newdetail_topview_starview = (StarView) topView.findViewById(R.id.vod_newdetail_topview_starview);
        vod_newdetail_topview_grade = (TextView) topView.findViewById(R.id.vod_newdetail_topview_grade);
        vod_newdetail_topview_brief = (ExpandableTextView) topView.findViewById(R.id.vod_newdetail_topview_brief);
        vod_newdetail_topview_layout = (RelativeLayout) topView.findViewById(R.id.vod_newdetail_topview_layout);
        home_vod_newdetail_topview_mark = topView.findViewById(R.id.home_vod_newdetail_topview_mark);
        home_vod_newdetail_topview_title = (TextView) topView.findViewById(R.id.home_vod_newdetail_topview_title);
        home_vod_newdetail_topview_select = (TextView) topView.findViewById(R.id.home_vod_newdetail_topview_select);

        home_vod_newdetail_topview_mark.setBackgroundColor(ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#ef4850"));
        vod_newdetail_topview_starview.setStarSzie(10, 4);

        return topView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!dataIsInView) {
            listViewLayout.startRefresh();
        }
    }

    private void getTitleName() {
        String api_node = ConfigureUtils.getUrl(api_data, "column");
        String url = api_node + "&id=" + column_id;
        // No error listener is given, so on a network failure the header keeps its layout
        // defaults. For column id "12", the URL is the column node followed by "&id=12".
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String str) {
                if(ValidateHelper.isHogeValidData(mContext, str)) {
                    VodDetailInfoBean info = VodJsonParse.getVodDetailInfo(str);

                    // Float.valueOf throws on a null or non-numeric grade; the catch then leaves
                    // grade and stars unchanged while the title, brief and image below are still
                    // set.
                    try {
                        // The text is set before the stars; a decimal grade such as "4.5" gives
                        // the stars its whole part.
                        vod_newdetail_topview_grade.setText(""+ConvertUtils.round(Float.valueOf(info.getGrade()), 1));
                        vod_newdetail_topview_starview.setStarNum(Float.valueOf(info.getGrade()).intValue());
                    } catch (Exception e) {
                    }

                    actionBar.setTitle(info.getName());

                    vod_newdetail_topview_brief.setText("简介：" + info.getBrief()+ "");

                    // The cover is requested at 104 by 78 dp, converted to pixels by Util.toDip.
                    ImageLoaderUtil.loadingImg(mContext, info.getIndexpic(), vod_newdetail_topview_indeximage,
                            Util.toDip(104.0f), Util.toDip(78.0f));
                }
            }
        }, null);
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // The adapter is taken from the calling layout rather than the field, so the method works
        // for whichever list invoked it.
        final BaseSimpleRecycleAdapter vodNewListAdapter = (BaseSimpleRecycleAdapter) recyclerLayout.getAdapter();
        if (vodNewListAdapter == null) {
            return;
        }

        // A refresh always starts at 0; loading more uses the rows already shown, so with 20 rows
        // the next request asks from offset 20.
        int offset = isRefresh ? 0 : vodNewListAdapter.getItemCount();
        String api_node = ConfigureUtils.getUrl(api_data, "vod");
        final String url = api_node + "&count=" + Variable.DEFAULT_COUNT + "&" + "column_id=" + column_id
                + "&offset=" + offset;
        // Cached rows are shown only when a refresh finds the list empty; the network request
        // below still runs and replaces them.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<VodBean> beans = VodJsonParse
                        .getVodDetailList(dbListBean.getData());
                vodNewListAdapter.clearData();
                listViewLayout.showLoading();
                vodNewListAdapter.appendData(beans);
                recyclerLayout.showData(false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String str) {
                try {
                    // On invalid data the early return still passes through finally, so the list
                    // is marked as shown and any cleared rows disappear.
                    if (!ValidateHelper.isValidData(mActivity, str)) {
                        recyclerLayout.setPullLoadEnable(false);
                        if (isRefresh) {
                            vodNewListAdapter.clearData();
                        }
                        return;
                    }

                    if (isRefresh) {
                        // Only refresh pages are saved, keyed by the offset-0 URL, which matches
                        // the lookup made on the next empty refresh.
                        Util.save(fdb, DBListBean.class, str, url);
                    }

                    ArrayList<VodBean> beans = VodJsonParse.getVodDetailList(str);
                    Log.d("app_factory", "size = " + beans.size());

                    int size = beans.size();
                    // An empty refresh leaves existing rows, such as cached ones, in place; only
                    // an empty load-more warns that there is nothing more.
                    if (size == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, "没有更多数据", 0);
                        }
                    } else {
                        if (isRefresh) {
                            vodNewListAdapter.clearData();
                        }
                        vodNewListAdapter.appendData(beans);
                    }
                    // A full page suggests more may exist: with DEFAULT_COUNT 20, a page of 20
                    // enables loading more and a page of 13 disables it.
                    recyclerLayout
                            .setPullLoadEnable(size >= Variable.DEFAULT_COUNT);

                } catch (Exception e) {
                } finally {
                    // Runs after a parse exception as well, so the list leaves its loading state
                    // in every success path.
                    dataIsInView = true;
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String str) {
                // Rows already on screen, whether cached or loaded earlier, stay visible on error;
                // the failure view appears only for an empty list.
                if (vodNewListAdapter.getItemCount() == 0) {
                    showLoadingFailureContainer(false, listViewLayout);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering prevents a second unregister of the same
        // receiver.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        System.gc();
    }

    /**
     * Redraws the list on each media-state broadcast so rows can reflect the current playback
     * state.
     */
    private class AudioStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same one-second delayed redraw as onResume; the receiver does nothing if the
            // adapter was never created.
            if(adapter!=null){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                },1000);
            }
        }

    }

}
