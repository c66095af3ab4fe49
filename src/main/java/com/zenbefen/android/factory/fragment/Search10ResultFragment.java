/*
 * Shows search results for a keyword in a pull-to-refresh list, with optional type and time filter
 * rows, a horizontal subscription header and a subscribe toggle. getContentView builds the view
 * once, then wires the listeners, loads the filter definitions from the local cache and the
 * network, and sets up the subscribe label. Filter loading ends in setFliterLayout, which builds
 * radio buttons, takes bundle_id and time from the first entries and calls onLoadMore with refresh
 * set. onLoadMore builds a URL from type, keyword, bundle_id, time and an offset, shows any cached
 * first page, then routes the network reply into the adapter, the header or an alert. The type
 * field chooses both the endpoint in getUrlByType and the parser in the parseResult overloads.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.SearchStyle10ResultAdapter;
import com.zenbefen.android.factory.adapter.SearchStyle10SubscribeAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Search10SubscribeBean;
import com.zenbefen.android.factory.bean.Search10SubscribeResult;
import com.zenbefen.android.factory.bean.SearchFliterBaseBean;
import com.zenbefen.android.factory.bean.SearchFliterBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.SearchApi;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.utils.SearchStyle10DataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.recyclerview.SpaceItemDecoration;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果展示
 */
public class Search10ResultFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private SmartRecyclerViewLayout recyclerView;
    private SearchStyle10ResultAdapter mAdapter;
    private RecyclerView headerRecycler;

    /**
     * Search text used in every request URL, in the subscribe lookup and by both adapters;
     * startSearch replaces it.
     */
    private String keyword;
    /**
     * Type filter value sent as bundle_id. It starts empty and is replaced by the first type entry
     * in setFliterLayout or by the type button the user checks.
     */
    private String bundle_id = "";
    /**
     * type comes from the fragment arguments and stays null when there are none. time starts empty
     * and is filled the same way as bundle_id, from the time filter row.
     */
    private String type, time = "";
    private LinearLayout search_result_fliter_layout;
    private RadioGroup search_result_type_rg;
    private CheckedTextView search_result_filter_tv;
    private LinearLayout search_result_time_layout;
    private RadioGroup search_result_time_rg;
    /**
     * Parsed filter definitions, taken first from the database cache and then from the network;
     * while it is null no filter row is shown.
     */
    private SearchFliterBaseBean mSearchFliterBaseBean;
    /**
     * Shared layout params for every filter button: wrap the text width and fill the row height.
     */
    private RadioGroup.LayoutParams fliterpar;
    private TextView search_dy;
    private RelativeLayout search_dy_bootom;
    /**
     * Theme button color, default #448aff. It colors the selected filter text, the open filter
     * toggle and the subscribe badge.
     */
    private int buttonColor;
    private Animation anim_fade_in;
    private Animation anim_fade_out;
    private boolean canSubscribe;
    private OnSearchContentListener onSearchContentListener;
    private SearchStyle10SubscribeAdapter headerAdapter;
    private View headerView;
    private TextView headerTitle;
    private ColumnSortUtil sortUtil;
    /**
     * Config value attrs/subscribeSign, default empty. It keys the column store and is appended to
     * the refresh broadcast action.
     */
    private String subscribeSign;


    /**
     * The listener is only handed to the list inside setListener, so a value set after
     * getContentView takes effect the next time getContentView runs.
     */
    public void setOnSearchContentListener(OnSearchContentListener onSearchContentListener) {
        this.onSearchContentListener = onSearchContentListener;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated and bound only once; later calls reuse it, while the steps after
        // this block run again on every call.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.search10_result_layout, null);
            this.actionBar.setHide_actionBar(true);
            this.actionBar.setVisibility(View.GONE);
            initView();
        }
        //为了fragmentpageadapter的getItem的fragment展示正常
        ViewGroup group = (ViewGroup) mContentView.getParent();
        // A reused view may still be attached to its previous parent, and Android refuses to add a
        // view that already has one, so it is detached first.
        if (group != null) {
            group.removeView(mContentView);
        }
        // Read before the list, listeners and subscribe label are set up, because setFliterLayout,
        // the click handlers and getGradientDrawable all use it.
        buttonColor = ModuleData.getButtonBgColor(ConfigureUtils.config_map, "#448aff");

        // Order matters: initListView creates mAdapter, which onLoadMore uses when the filter
        // request returns, and initSubscribe needs buttonColor and keyword already set.
        initListView();
        setListener();
        getFilterDataFromDB();
        initSubscribe();
        //此处在初始化完Frammemt以后执行
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribeSign", "");
        // Built after subscribeSign is read so that the column store and the refresh broadcast in
        // the subscribe click use the same sign.
        sortUtil = new ColumnSortUtil(fdb, subscribeSign);

        return mContentView;
    }


    @Override
    protected void getModuleData() {
        // Only the type argument is read here; without arguments type stays null and getUrlByType
        // falls back to the general search endpoint.
        super.getModuleData();

        Bundle bundle = this.getArguments();

        if (bundle == null) {
            return;
        }
        type = bundle.getString(Constants.Type);

    }

    private void initView() {
        recyclerView = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.listView);
        search_result_fliter_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_fliter_layout);
        search_result_type_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_type_rg);
        search_result_filter_tv = (CheckedTextView) mContentView.findViewById(R.id.search_result_filter_tv);
        search_result_time_layout = (LinearLayout) mContentView.findViewById(R.id.search_result_time_layout);
        search_result_time_rg = (RadioGroup) mContentView.findViewById(R.id.search_result_time_rg);
        search_dy = (TextView) mContentView.findViewById(R.id.search_dy);
        search_dy_bootom = (RelativeLayout) mContentView.findViewById(R.id.search_dy_bootom);
    }

    private void initListView() {
        // The fade animations and the filter layout params are created here and reused by
        // showFilter and setFliterLayout.
        anim_fade_in = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in);
        anim_fade_out = AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_out);
        fliterpar = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setSmartRecycleDataLoadListener(this);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setEmptyTipColor(Color.parseColor("#999999"));
        // The grey tip, message and image show whenever the list enters its empty state; an
        // error_message reply replaces this message.
        recyclerView.setEmpty_tip(ResourceUtils.getString(R.string.no_data));
        recyclerView.setEmptyImg(R.drawable.submit_icon_null_2x);

        recyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(this.module_data, "attrs/listBackground", "#f6f6f6"));

        // The adapter gets the keyword known at this moment, and startSearch updates it later. The
        // type is passed only when it is non-empty.
        mAdapter = new SearchStyle10ResultAdapter(mContext, sign, module_data);
        mAdapter.setKeyword(keyword);
        if (!TextUtils.isEmpty(type)) {
            mAdapter.setType(type);
        }
        recyclerView.setAdapter(mAdapter);
        // Starts the list's own refresh. The filter request started in getFilterDataFromDB also
        // calls onLoadMore with refresh set, through setFliterLayout, once it returns.
        recyclerView.startRefresh();
    }

    private void initHeader() {
        // Built lazily the first time a reply carries subscription data; the horizontal list
        // spaces its items with a decoration value of 10.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.search10_result_subscribe, null);
        headerRecycler = headerView.findViewById(R.id.search_header_list);
        headerTitle = headerView.findViewById(R.id.search_header_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        headerRecycler.setLayoutManager(layoutManager);
        headerRecycler.addItemDecoration(new SpaceItemDecoration(10));
        headerAdapter = new SearchStyle10SubscribeAdapter(mContext, module_data);
        headerAdapter.setKeyword(keyword);
        headerRecycler.setAdapter(headerAdapter);
    }

    private void setHeaderData(Search10SubscribeResult subscribeResult) {
        // The header is created once and reused, and each call replaces its items. With a null or
        // empty list the header is taken off the list instead of leaving an empty row.
        if (headerView == null) {
            initHeader();
        }
        if (headerAdapter != null) {
            headerAdapter.clearData();
        }
        ArrayList<Search10SubscribeBean> subscribeBeans = subscribeResult.getList();
        if (subscribeBeans != null && subscribeBeans.size() > 0) {
            headerTitle.setText(subscribeResult.getTitle());
            headerAdapter.appendData(subscribeBeans);
            recyclerView.setHeaderView(headerView);
        } else {
            recyclerView.removeHeaderView();
        }
    }

    /**
     * 初始化设置水滴
     *
     * @param keyword
     */
    private void setTextView(String keyword) {
        // Sets the subscribe label and gives it a fresh rounded background in the current
        // buttonColor.
        search_dy.setText(keyword);
        search_dy.setBackground(getGradientDrawable());
    }

    /**
     * 设置水滴的color值
     */
    public GradientDrawable getGradientDrawable() {
        // The rectangle is filled with buttonColor and every corner is rounded by 15dp converted
        // to pixels. The radii array holds an x and a y radius for each of the four corners, so
        // all eight entries carry the same value. The 1-pixel stroke uses the fill color, so no
        // separate border shows.
        int radius = SizeUtils.dp2px(15);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(buttonColor);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable.setStroke(1, buttonColor);
        return gradientDrawable;
    }

    private void setListener() {
        search_result_filter_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state of the filter text doubles as the open or closed state of the
                // time row: checked opens it and colors the text with buttonColor, unchecked hides
                // it and greys the text.
                if (search_result_filter_tv.isChecked()) {
                    search_result_filter_tv.setChecked(false);
                    search_result_filter_tv.setTextColor(Color.parseColor("#999999"));
                    showFilter(false);
                } else {
                    search_result_filter_tv.setChecked(true);
                    search_result_filter_tv.setTextColor(buttonColor);
                    showFilter(true);
                }
            }
        });
        search_result_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button's tag is the SearchFliterBean set in setFliterLayout; its bundle_id
                // becomes the type filter and the list reloads from offset 0.
                RadioButton child = (RadioButton) group.findViewById(checkedId);

                if (child.getTag() != null) {
                    SearchFliterBean bean = (SearchFliterBean) child.getTag();
                    bundle_id = bean.getBundle_id();
                    onLoadMore(recyclerView, true);
                }

                // The whole group is recolored so only the newly checked button shows buttonColor;
                // the others get #262626, not the #000000 used when the row was first built.
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton == child) {
                        radioButton.setTextColor(buttonColor);
                    } else {
                        radioButton.setTextColor(Color.parseColor("#262626"));
                    }

                }
            }
        });
        search_result_time_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton child = (RadioButton) group.findViewById(checkedId);

                if (child.getTag() != null) {
                    // Same as the type row, except the bean's day value becomes the time filter.
                    SearchFliterBean bean = (SearchFliterBean) child.getTag();
                    time = bean.getDay();
                    onLoadMore(recyclerView, true);
                }

                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton == child) {
                        radioButton.setTextColor(buttonColor);
                    } else {
                        radioButton.setTextColor(Color.parseColor("#262626"));
                    }

                }
            }
        });
        search_dy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stored column for the keyword means it is not subscribed yet, so it is saved;
                // otherwise it is deleted. In both cases a broadcast whose action ends with
                // subscribeSign tells receivers for that sign to reload their columns, and the
                // label flips to the opposite action.
                if (sortUtil.getColumnByKeyword(keyword) == null) {
                    sortUtil.saveSearcheColumn(keyword);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_cancle_subscribe));

                } else {
                    sortUtil.deleteSearchColumn(keyword);
                    mContext.sendBroadcast(new Intent("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN." + subscribeSign));
                    setTextView(getString(R.string.search_subscribe));
                }
            }
        });
        // Passes whichever listener was set before this call; see setOnSearchContentListener.
        recyclerView.setOnSearchContentListener(onSearchContentListener);
    }

    private void initSubscribe() {
        // canSubscribe comes from the module config with default 0, so the subscribe row stays
        // hidden unless the config enables it.
        canSubscribe = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSubscribe", "0"));
        if (canSubscribe) {
            search_dy_bootom.setVisibility(View.VISIBLE);
            List<TagBean> mList;
            // 转义单引号，避免关键词破坏查询语句
            String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
            // Any stored TagBean row for this keyword marks it as subscribed, so the label offers
            // to cancel; otherwise it offers to subscribe.
            mList = fdb.findAllByWhere(TagBean.class, "keyword=" + "'" + safeKeyword + "'");
            if (mList != null && mList.size() != 0) {
                setTextView(getString(R.string.search_cancle_subscribe));
            } else {
                setTextView(getString(R.string.search_subscribe));
            }
        }
    }

    private void getFilterDataFromDB() {
        // The filter URL doubles as the cache key. A cached copy is parsed first so the error path
        // below can still build the filter row; a failed parse leaves mSearchFliterBaseBean
        // unchanged, and the network request is made in every case.
        String importantUrl = SearchApi.getSearchType(api_data);
        DBListBean dbListCache = (DBListBean) Util.find(fdb,
                DBListBean.class, importantUrl);
        if (dbListCache != null) {
            try {
                mSearchFliterBaseBean = SearchParseJson.getFliterList(dbListCache.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getFilterDataFromNet();

    }

    private void getFilterDataFromNet() {
        final String url = SearchApi.getSearchType(api_data);
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {

                // A non-empty reply is cached under the same URL and replaces the parsed filters.
                // In both branches setFliterLayout then sets the row's final visibility from
                // mSearchFliterBaseBean.
                if (!Util.isEmpty(response)) {
                    Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
                    Util.save(fdb, DBListBean.class, response, url);
                    mSearchFliterBaseBean = SearchParseJson.getFliterList(response);
                    setFliterLayout();
                } else {
                    Util.setVisibility(search_result_fliter_layout, View.GONE);
                    setFliterLayout();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, previously parsed filters are still used; with none, the
                // list shows its failure state and no search is started from here.
                if (mSearchFliterBaseBean != null) {
                    setFliterLayout();
                } else {
                    recyclerView.showFailure();
                }
            }
        });


    }

    protected void setFliterLayout() {
        // Without filter definitions the row is hidden and the search runs with the current
        // bundle_id and time.
        if (mSearchFliterBaseBean == null) {
            Util.setVisibility(search_result_fliter_layout, View.GONE);
            onLoadMore(recyclerView, true);
            return;
        } else {
            Util.setVisibility(search_result_fliter_layout, View.VISIBLE);
        }

        // Both groups are emptied first so that repeated calls, one after the cached parse and
        // another after the network reply, do not pile up buttons.
        search_result_type_rg.removeAllViews();
        search_result_time_rg.removeAllViews();
        ArrayList<SearchFliterBean> type_list = mSearchFliterBaseBean.getType();
        ArrayList<SearchFliterBean> data_list = mSearchFliterBaseBean.getTime();

        if (type_list != null && type_list.size() > 0) {
            int length = type_list.size();
            for (int i = 0; i < length; i++) {
                SearchFliterBean bean = type_list.get(i);
                RadioButton txtView = new RadioButton(mContext);
                // Type buttons also clear the default radio circle and background before the
                // transparent drawable below is set; time buttons only get that drawable.
                txtView.setButtonDrawable(null);
                txtView.setBackground(null);
                txtView.setTag(bean);
                txtView.setText(bean.getTitle());
                // The first entry is shown as selected and its bundle_id becomes the filter value,
                // but the button is not checked in the RadioGroup, so the change listener fires
                // only on a tap. Example: types A, B, C give A in buttonColor with 10dp on both
                // sides, and B and C in black with only 10dp left padding.
                if (i == 0) {
                    txtView.setTextColor(buttonColor);
                    txtView.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    bundle_id = bean.getBundle_id();
                } else {
                    txtView.setTextColor(Color.parseColor("#000000"));
                    txtView.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
                }
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtView.setButtonDrawable(R.drawable.transparence);
                txtView.setLayoutParams(fliterpar);
                if (Variable.HAS_NEW_FONT) {
                    ThemeUtil.setTextFont(mContext, txtView);
                }
                search_result_type_rg.addView(txtView, i);
            }
        }

        if (data_list != null && data_list.size() > 0) {
            int length = data_list.size();
            for (int i = 0; i < length; i++) {
                SearchFliterBean bean = data_list.get(i);
                RadioButton txtView = new RadioButton(mContext);
                txtView.setTag(bean);
                txtView.setText(bean.getTitle());
                if (i == 0) {
                    txtView.setTextColor(buttonColor);
                    txtView.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    // As with types, the first time entry supplies the initial time value.
                    time = bean.getDay();
                } else {
                    txtView.setTextColor(Color.parseColor("#000000"));
                    txtView.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
                }
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                txtView.setButtonDrawable(R.drawable.transparence);
                txtView.setLayoutParams(fliterpar);

                if (Variable.HAS_NEW_FONT) {
                    ThemeUtil.setTextFont(mContext, txtView);
                }
                search_result_time_rg.addView(txtView, i);
            }
        }

        // The search runs only after both rows are built, so the request carries the first
        // entries' filter values.
        onLoadMore(recyclerView, true);
    }

    /**
     * Updates the keyword for later requests and for the result adapter. It does not start a
     * request, and the subscription header adapter keeps the keyword it was built with.
     */
    public void startSearch(String keyword) {
        this.keyword = keyword;
        if (mAdapter != null) {
            mAdapter.setKeyword(keyword);
        }
    }

    private void showFilter(boolean show) {
        // The time row is shown or hidden with a fade; on close the view is hidden before the
        // fade-out starts.
        if (show) {
            Util.setVisibility(search_result_time_layout, View.VISIBLE);
            search_result_time_layout.startAnimation(anim_fade_in);
        } else {
            Util.setVisibility(search_result_time_layout, View.GONE);
            search_result_time_layout.startAnimation(anim_fade_out);
        }
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean refresh) {
        // A refresh starts at offset 0; a load-more starts at the adapter's current item count.
        // Example: with 20 items listed, the next request uses offset=20.
        final String searchListUrl = getUrlByType(refresh ? 0 : mAdapter.getItemCount());
        final boolean isRefresh = refresh;
        // On a refresh into an empty list, a page cached under exactly the same URL is shown first
        // so something appears before the reply arrives; a valid reply then replaces it.
        if (refresh && mAdapter.getItemCount() == 0) {//刷新数据&&mAadpter中无数据
            DBListBean dbListCache = (DBListBean) Util.find(fdb, DBListBean.class, searchListUrl);
            if (dbListCache != null) {
                mAdapter.clearData();
                ArrayList<SearchResultBean> searchResultBeans = parseResult(dbListCache.getData());
                mAdapter.setBundleId(bundle_id);
                mAdapter.appendData(searchResultBeans);
            }
        }
        mDataRequestUtil.request(searchListUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // ValidateHelper decides whether the reply counts as data; anything it rejects
                // goes to the final else branch.
                if (ValidateHelper.isValidData(mActivity, response, false)) {
                    // A reply containing error_message anywhere is treated as an invalid-word
                    // notice: its parsed text becomes the empty-list tip and the list switches to
                    // the empty state.
                    if (response.contains("error_message")) {
                        String error_message = SearchParseJson.parseInvalidWord(response);
                        recyclerView.setEmpty_tip(error_message);
                        smartRecycleListener.showEmpty();
                        return;
                    }
                    //对象格式的返回中，subscribe为订阅相关数据，content为结果列表
                    if (response.startsWith("{")) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // An object reply without a subscribe key is read as a sensitive-word
                            // or account-lock notice instead of a result list. Object replies are
                            // never written to the cache, so only array replies can be shown from
                            // it.
                            if (object.has("subscribe")) {
                                Search10SubscribeResult subscribeResult = SearchStyle10DataUtil.getSubscribeData(object.optJSONObject("subscribe"));
                                setHeaderData(subscribeResult);

                                JSONArray array = object.optJSONArray("content");
                                //解析并设置数据
                                ArrayList<SearchResultBean> mlist = parseResult(array);

                                // An empty page clears the list on refresh and shows a
                                // no-more-data toast on load-more; showData(false) runs either
                                // way.
                                if (mlist != null && mlist.size() != 0) {
                                    if (isRefresh) {
                                        mAdapter.clearData();
                                    }
                                    mAdapter.setBundleId(bundle_id);
                                    mAdapter.appendData(mlist);
                                } else {
                                    if (isRefresh) {
                                        mAdapter.clearData();
                                    }
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                    }
                                }
                                recyclerView.showData(false);
                            } else {
                                //获取敏感词提示数据
                                SearchResultBean searchResultBean = SearchParseJson.getNewsResultBean(response);
                                setSearchTips(searchResultBean);
                            }
                        } catch (JSONException e) {
                            // A malformed object reply is handled like an empty page.
                            e.printStackTrace();
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                            recyclerView.showData(false);
                        }


                    } else {
                        if (isRefresh) {
                            // Only first pages are cached, keyed by the URL with offset=0, which
                            // is the same key the cache read at the top looks up.
                            Util.save(fdb, DBListBean.class,
                                    response, searchListUrl);
                        }
                        //解析并设置数据
                        ArrayList<SearchResultBean> mlist = parseResult(response);

                        if (mlist != null && mlist.size() != 0) {
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            mAdapter.setBundleId(bundle_id);
                            mAdapter.appendData(mlist);
                        } else {
                            if (isRefresh) {
                                mAdapter.clearData();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            }
                        }
                        recyclerView.showData(false);
                    }

                } else {
                    // For replies the validator rejects, the list is cleared on refresh, and the
                    // toast appears only on load-more when the reply is exactly [].
                    if (isRefresh) {
                        mAdapter.clearData();
                    }
                    if (!isRefresh && TextUtils.equals("[]", response)) {
                        ToastUtil.showToast(mContext, Util.getString(R.string.no_more_data));
                    }
                    recyclerView.showData(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors show the failure state without clearing what is already listed.
                recyclerView.showFailure();
            }
        });


    }


    /**
     * 敏感词及账号锁定提示
     *
     * @param searchResultBean
     */
    private void setSearchTips(SearchResultBean searchResultBean) {
        // Alerts appear only when the bean lists at least one masked word. Status 1 means
        // sensitive words: their titles are joined with commas, so titles x and y give x,y, shown
        // under the server message or a default text. Any other status is treated as a locked
        // account.
        if (searchResultBean != null && searchResultBean.getMask_word() != null && searchResultBean.getMask_word().size() > 0) {
            if (TextUtils.equals("1", searchResultBean.getSearch_status())) {
                String keyword = "";
                for (int i = 0; i < searchResultBean.getMask_word().size(); i++) {
                    if (i != 0) {
                        keyword += ",";
                    }
                    keyword += ((SearchResultBean) searchResultBean.getMask_word().get(i)).getTitle();
                }
                String bad_msg = Util.isEmpty(searchResultBean.getSearch_msg()) ? "您提交的内容含敏感词汇！" : searchResultBean.getSearch_msg();
                MMAlert.showAlert(mContext, bad_msg, keyword, "知道了", null, null, false, buttonColor);
            } else {
                MMAlert.showAlert(mContext, "该账号已被锁定", null, "知道了", null, new MMAlert.OnDialogClick() {
                    @Override
                    public void onOkListener(String numberPassword) {
                        // Confirming the lock alert logs the user out and leaves this screen.
                        LoginBaseUtil.loginOut(mContext, false, null);
                        goBack();
                    }

                    @Override
                    public void onCancelListener(EditText editText) {

                    }

                    @Override
                    public void onClickPreListener(EditText editText) {

                    }
                }, false, buttonColor);
            }
        }
    }

    @NotNull
    private String getUrlByType(int offset) {
        String searchListUrl = "";
        // The type picks the endpoint and its parameter names. "post" uses key, "spot" adds count
        // and k, and anything else, null included, uses the general list with bundle_id and time.
        // The keyword is URL-encoded before it is appended.
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
            // Example: type post, keyword a b and offset 20 append &key=a%20b&offset=20.
            searchListUrl = SearchApi.getSearchPostList(api_data) + "&key=" + Uri.encode(keyword) + "&offset=" + offset;
        } else if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "spot")) {
            searchListUrl = SearchApi.getSearchSpotList(api_data) + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT + "&k=" + Uri.encode(keyword);
        } else {
            // The general endpoint always sends an empty column_id and takes bundle_id and time
            // from the filter rows.
            searchListUrl = SearchApi.getSearchList(api_data) + "&bundle_id=" + bundle_id +
                    "&column_id=&time=" + time +
                    "&search_text=" + Uri.encode(keyword) +
                    "&offset=" + offset;
        }
        return searchListUrl;
    }

    /**
     * Same type switch as getUrlByType, so each endpoint's reply goes to its matching parser; the
     * empty list created first is always replaced by the parser's result.
     */
    private ArrayList<SearchResultBean> parseResult(String response) {
        ArrayList<SearchResultBean> searchResultBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
            searchResultBeans = SearchParseJson.getPostResultBeanList(response);
        } else if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "spot")) {
            searchResultBeans = SearchParseJson.getSpotResultBeanList(response);
        } else {
            searchResultBeans = SearchParseJson.getNewsResultBeanList(response);
        }
        return searchResultBeans;
    }

    /**
     * Overload for the content array taken out of an object reply; the parser is chosen by type in
     * the same way.
     */
    private ArrayList<SearchResultBean> parseResult(JSONArray array) {
        ArrayList<SearchResultBean> searchResultBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "post")) {
            searchResultBeans = SearchParseJson.getPostResultBeanList(array);
        } else if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "spot")) {
            searchResultBeans = SearchParseJson.getSpotResultBeanList(array);
        } else {
            searchResultBeans = SearchParseJson.getNewsResultBeanList(array);
        }
        return searchResultBeans;
    }

}
