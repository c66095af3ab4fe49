/*
 * Shows a tabbed moments feed in which each tab is a ListViewLayout page with its own header,
 * adapter and login prompt, all held in mViews by tab index. Every list calls back into
 * onLoadMore, which builds the request URL from currentPosition. On a refresh of an empty list,
 * onLoadMore first shows the cached copy from fdb, then fetches from the network and keeps the
 * newest page in momentList. getPollingAction schedules a repeating task that asks whether posts
 * newer than momentList's first entry exist, to toggle a red dot on the first tab, and, when a
 * token is present, fetches an unread count for the header banner. MomentDataList.onPageSelected
 * is the only writer of currentPosition, which the resume, login, scroll, event and load code all
 * read.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adpter.MomentsAdapetr;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MomentsBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.parse.MomentJsonParse;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Implements DataLoadListener so that every ListViewLayout created in initView routes its refresh
 * and load-more requests to onLoadMore.
 */
public class ModMomentsStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {
    private LinearLayout moments_layout;
    private MomentDataList pagerView;
    /**
     * One ListViewLayout per tab, where the list index equals the tab position; filled by initView
     * and indexed with currentPosition everywhere else.
     */
    private ArrayList<View> mViews = new ArrayList<View>();
    /**
     * Tab to select first, taken from the "index" argument in getModuleData.
     */
    private int selectIndex;
    /**
     * Index into mViews of the visible tab; 0 is the latest-news tab, the only one that loads
     * without a token.
     */
    private int currentPosition = 0;
    /**
     * Menu id of the camera icon added in initActionBar and matched in onMenuClick.
     */
    private final int MENU_CAMERA = 1001;
    /**
     * Red dot inside the first tab item, assigned only when tab item 0 is inflated, so it stays
     * null until the column bar is built and every use checks for null.
     */
    private TextView moments_tab_point;
    private ImageView moments_back_up;
    /**
     * Newest page of the last successful non-empty refresh; the polling thread reads its first id,
     * so every access is synchronized on the list.
     */
    private ArrayList<MomentsBean> momentList = new ArrayList<MomentsBean>();
    /**
     * One inflated header per list, added in the same order as mViews, so index i of both lists
     * belongs to the same tab.
     */
    private ArrayList<View> headerView = new ArrayList<View>();
    /**
     * 朋友动态
     */
    private boolean showFriendDynamics;
    /**
     * count is the page size written into the URL and used to decide whether more pages exist;
     * itempostion is the size the next load will request, raised by onEventMainThread and reset to
     * 10 after each response.
     */
    int count = 10 , itempostion = 10 ;
	/**
	 * Built lazily by getColumnTextColor and shared by every tab label.
	 */
	protected ColorStateList columeFontStateList;

    /**
     * Handle of the polling pool; each new schedule releases the previous one first.
     */
    private ScheduledExecutorService future;
    private ScheduledExecutorService future2;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Without arguments selectIndex keeps its default of 0.
        if (getArguments() != null) {
            String index = getArguments().getString("index");
            selectIndex = ConvertUtils.toInt(index);
        }
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // The view tree is built only once; later calls reuse it, and the parent check below
        // detaches it so it can be attached to a new container.
        if (mContentView == null) {
            mContentView = layoutInflater.inflate(R.layout.moments_main_layout, null);
            moments_layout = (LinearLayout) mContentView.findViewById(R.id.moments_layout);
            moments_back_up = (ImageView) mContentView.findViewById(R.id.moments_back_up);
            pagerView = new MomentDataList(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
            pagerView.enableTabBar(true);
            moments_layout.addView(pagerView);
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            // Event bus registration, matched by unregister in onDestroy, so that
            // onEventMainThread receives the release events.
            EventUtil.getInstance().register(this);
            // Read before initView because it decides whether two or three tabs are built; a
            // missing value defaults to "1", which gives three tabs.
            showFriendDynamics = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showFriendDynamics", "1"), true);
            initView();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only tabs after the first need a login: without a token the visible tab shows its login
        // prompt, with a token it is refreshed. Tab 0 is not reloaded here.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (currentPosition > 0 && mViews != null && mViews.size() > 0) {
                ((ListViewLayout) mViews.get(currentPosition)).showLoginLayout();
            }
        } else {
            if (currentPosition > 0 && mViews != null && mViews.size() > 0) {
                onLoadMore((DataListView) mViews.get(currentPosition), true);
            }
        }
    }

    @Override
    protected void dynamicChangeTab() {
        super.dynamicChangeTab();
        // Restarts the polling task whenever the tab is changed dynamically.
        getPollingAction();

    }

    /**
     * Releasing the old pool before scheduling keeps a single poller alive; called from initView,
     * dynamicChangeTab and after a successful login.
     */
    private  void getPollingAction(){
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
        future  =  ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getLatsNewsData();
                // The unread count needs a logged-in user, so without a token only the new-posts
                // check runs.
                if(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    getCircleNum();

                }
            }
        }, 15000L);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Camera icon of 30 by 35 dp with a 12 dp right margin, registered under MENU_CAMERA.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.toDip(30.0F), Util.toDip(35.0F));
        layoutParams.setMargins(0, 0, Util.toDip(12.0F), 0);
        ImageView iv = new ImageView(mContext);
        iv.setAdjustViewBounds(true);
        iv.setLayoutParams(layoutParams);
        ThemeUtil.setImageResource(mContext, iv, R.drawable.moments_camera_icon);
        actionBar.addMenu(MENU_CAMERA, iv);
    }

    @Override
    public void onMenuClick(int id, View view) {
        super.onMenuClick(id, view);
        switch (id) {
            case MENU_CAMERA:
                // Both branches open the same release page; without a token the page opens only
                // from the login success callback.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            Go2Util.goTo(context,
                                    Go2Util.join(sign, "ModMomentsStyle1Release", null),
                                    "", "", null);
                        }
                    });
                } else {
                    Go2Util.goTo(mContext,
                            Go2Util.join(sign, "ModMomentsStyle1Release", null),
                            "", "", null);
                }
                break;
        }
    }

    private void initView() {
        ArrayList<TabData> tabsList = new ArrayList<TabData>();
        // Tab positions matter to onLoadMore: with friend dynamics, 0 is latest, 1 is friends and
        // 2 is mine; without them, 0 is latest and 1 is mine.
        if (showFriendDynamics) {
            tabsList.add(new TabData(getResources().getString(R.string.moments_laster_news), 0));
            tabsList.add(new TabData(getResources().getString(R.string.moments_friends_news), 1));
            tabsList.add(new TabData(getResources().getString(R.string.moments_mine_news), 2));
        } else {
            tabsList.add(new TabData(getResources().getString(R.string.moments_laster_news), 0));
            tabsList.add(new TabData(getResources().getString(R.string.moments_mine_news), 1));
        }


        // Tab bar height and font size come from module config, with defaults of 35 and 14.
        final int columnHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        final float columnFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnFontSize", 14);
        int menuHeight = 0;
        // The bottom menu height applies only outside the more-module; it prefers
        // menuActualHeight, then menuHeight, then 0, and pads both the lists and the back-to-top
        // button.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        // Cleared so that a repeated call does not leave pages from an earlier build in the list.
        mViews.clear();
        for (int i = 0, l = tabsList.size(); i < l; i++) {
            ListViewLayout listLayout = new ListViewLayout(mContext, null, Util.toDip(columnHeight), Util.toDip(menuHeight), true, module_data);
            listLayout.setListLoadCall(this);
            // Adds this list's header to headerView at the same index the list will get in mViews.
            this.initHeader(listLayout);
            MomentsAdapetr adapetr = new MomentsAdapetr(mContext, sign);
            // Every tab after the first needs a login, so it gets the prompt when no token is set
            // and a login button handler.
            if (i > 0) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    listLayout.showLoginLayout();
                }
                listLayout.LoginBtnLisent(new ListViewLayout.ILogin() {
                    @Override
                    public void goLogin() {
                        // The login screen opens 200 ms later through a Handler created on the
                        // calling thread, which must have a Looper, as the UI thread does.
                        android.os.Handler handler = new android.os.Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context context) {
                                        // After login the visible tab is refreshed and polling is
                                        // restarted so the unread-count request now runs.
                                        onLoadMore((DataListView) mViews.get(currentPosition), true);
                                        getPollingAction();
                                    }
                                });
                            }
                        };
                        handler.sendEmptyMessageDelayed(0, 200);
                    }
                });
            }
            listLayout.setAdapter(adapetr);
            // Load-more starts disabled; onLoadMore enables it once a response fills a whole page.
            listLayout.setPullLoadEnable(false);
            mViews.add(listLayout);
        }
        pagerView.setViews(mViews);
        pagerView.getCompColumnBarBase().setIColumnBarItem(new CompColumnBarBase.IColumnBarItem() {
            @Override
            public View getItemView(int position, TabData item) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.moments_tab_item, null);
                TextView label = (TextView) view
                        .findViewById(R.id.moments_tab_text);
                // Only the first tab item keeps a reference to its dot, tinted red with a 4 dp
                // radius; dots in the other items are never touched.
                if (position == 0) {
                    moments_tab_point = (TextView) view.findViewById(R.id.moments_tab_point);
                    ThemeUtil.setSolideBgWithoutPush(moments_tab_point, Color.parseColor("#ff0000"), Util.toDip(4.0F));
                }
                label.setText(item.getTitle());
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                label.setGravity(Gravity.CENTER);
                label.setSingleLine();
                label.setTextColor(getColumnTextColor());
                return view;
            }

        }).setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                // Page changes go through MomentDataList.onPageSelected, which updates
                // currentPosition and loads the page.
                pagerView.onPageSelected(position);
            }
        }).setTagsList(tabsList).showColunmBar();
        pagerView.getCompColumnBarBase().setCurrentIndex(selectIndex);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moments_back_up.getLayoutParams();
        // Raises the back-to-top button 30 dp above the bottom menu; for example, a menuHeight of
        // 50 gives dip2px(80).
        lp.bottomMargin = Util.dip2px(menuHeight + 30);
        setListener();
        getPollingAction();
    }


    /**
     * Binds the scroll listener only to the list of the current tab, so onPageSelected calls this
     * again for each newly shown tab; the button is hidden while the first visible item is row 0.
     */
    private void setListener() {
        if (mViews != null && mViews.size() > 0) {
            ((ListViewLayout) mViews.get(currentPosition)).getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view,
                                     int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (firstVisibleItem == 0) {
                        moments_back_up.setVisibility(View.GONE);
                    } else {
                        moments_back_up.setVisibility(View.VISIBLE);
                    }
                }
            });
            moments_back_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Smooth scrolling on API 8 and later, otherwise an immediate jump to row 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        ((ListViewLayout) mViews.get(currentPosition)).getListView().smoothScrollToPosition(0);
                    } else {
                        ((ListViewLayout) mViews.get(currentPosition)).getListView().setSelection(0);
                    }
                }
            });
        }
    }

    /**
     * Selected color falls back from button_backgroundcolor to the global colorScheme and then to
     * "#ef4850"; unselected uses columnFontColor or "#999999". The first state, not selected, gets
     * norColor.
     */
    protected ColorStateList getColumnTextColor() {
        if (columeFontStateList == null) {
            int selColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
            int defaultColor = ConfigureUtils.getMultiColor(module_data, "attrs/CompColumnBar/columnFontColor", "#999999");
                int norColor = defaultColor;
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_selected},// unselected
                        new int[]{android.R.attr.state_selected}// selected
                };
                int[] colors = new int[]{norColor, selColor};
                columeFontStateList = new ColorStateList(states, colors);

        }
        return columeFontStateList;
    }

    /**
     * Each header starts with its unread banner hidden on a translucent dark rounded background; a
     * click hides the banner on every header and opens the news page.
     */
    private void initHeader(ListViewLayout view) {
        final View headerView = LayoutInflater.from(mContext).inflate(R.layout.moments_list_header_layout, null);
        LinearLayout header_layout = (LinearLayout) headerView.findViewById(R.id.header_layout);
        LinearLayout header_base_layout = (LinearLayout) headerView.findViewById(R.id.header_base_layout);
        ThemeUtil.setSolideBg(header_layout, 0xb2393939, Util.toDip(3.0F));
        view.setHeaderView(headerView);
        Util.setVisibility(header_base_layout, View.GONE);
        this.headerView.add(headerView);

        headerView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                hideHeaderLayout();
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMomentsStyle1News", null), "", "", null);
            }
        });
    }

    private void hideHeaderLayout() {
        // Hides the banner on every list, so reading the messages from one tab clears it
        // everywhere.
        for (int i = 0; i < headerView.size(); i++) {
            View header_base_layout = headerView.get(i).findViewById(R.id.header_base_layout);
            Util.setVisibility(header_base_layout, View.GONE);
        }
    }

    /**
     * Loops over mViews but reads headerView; both have one entry per tab because initView adds
     * them together. Example: a num of "3" shows "3条新消息" with the sender avatar at 26 dp.
     */
    private void showHeaderLayout(MomentsBean circleNumBean) {
        for (int i = 0; i < mViews.size(); i++) {
            TextView header_message_num = (TextView) headerView.get(i).findViewById(R.id.header_message_num);
            RoundedImageView header_avatar = (RoundedImageView) headerView.get(i).findViewById(R.id.header_avatar);
            View header_base_layout = headerView.get(i).findViewById(R.id.header_base_layout);
            Util.setVisibility(header_base_layout, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, circleNumBean.getAvatar(), header_avatar, R.drawable.user_icon_info_avatar_default, Util.toDip(26.0F), Util.toDip(26.0F));
            header_message_num.setText(circleNumBean.getNum() + "条新消息");
        }
    }

    /**
     * Runs on the polling thread and does nothing until a refresh has filled momentList; it sends
     * the newest id as post_id, and a new_message above 0 shows the first-tab dot while 0 hides
     * it.
     */
    private void getLatsNewsData() {
        String id;
        synchronized (momentList) {
            // The first id is copied inside the lock so the network call runs without holding it.
            if (momentList == null || momentList.size() == 0 || momentList.get(0) == null) {
                return;
            }
            id = momentList.get(0).getId();
        }
        String url = ConfigureUtils.getUrl(api_data, "latestNewsData") + "&post_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mActivity, json)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(json);
                    int new_message = ConvertUtils.toInt(obj.getString("new_message"));
                    if (new_message > 0) {
                        if (moments_tab_point != null) {
                            moments_tab_point.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (moments_tab_point != null) {
                            moments_tab_point.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * The banner is shown only when num is non-empty and not "0"; a zero count leaves an existing
     * banner as it is, since only a header click hides it.
     */
    private void getCircleNum() {
        String url = ConfigureUtils.getUrl(api_data, "getCircleNum");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isValidData(mActivity, json)) {
                    return;
                }
                MomentsBean circleNumBean = getCircleNumBean(json);
                // A zero or empty num leaves the headers unchanged.
                if (circleNumBean != null && !Util.isEmpty(circleNumBean.getNum()) && !TextUtils.equals("0", circleNumBean.getNum())) {
                    showHeaderLayout(circleNumBean);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String json) {
            }
        });

    }

    /**
     * The bean is created before any parsing, so a malformed body still returns a bean with empty
     * fields, which getCircleNum then rejects by its num check.
     */
    private MomentsBean getCircleNumBean(String json) {
        MomentsBean circleNumBean = null;
        try {
            circleNumBean = new MomentsBean();
            JSONObject jsonObject = new JSONObject(json);
            circleNumBean.setNum(JsonUtil.parseJsonBykey(jsonObject, "num"));
            circleNumBean.setUser_id(JsonUtil.parseJsonBykey(jsonObject, "user_id"));
            // A missing avatar object makes getJSONObject throw; the inner catch keeps num and
            // user_id and leaves the avatar unset.
            try {
                JSONObject avatarObject = jsonObject.getJSONObject("avatar");
                if (avatarObject != null) {
                    // The avatar URL is host, dir, filepath and filename joined with no
                    // separators.
                    circleNumBean.setAvatar(JsonUtil.parseJsonBykey(avatarObject, "host") +
                            JsonUtil.parseJsonBykey(avatarObject, "dir") +
                            JsonUtil.parseJsonBykey(avatarObject, "filepath") +
                            JsonUtil.parseJsonBykey(avatarObject, "filename"));
                }
            } catch (Exception ef) {
                ef.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return circleNumBean;
    }


    @Override
    public void left2Right() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops polling while paused; onResume does not restart it, only a tab change, initView or a
     * login does.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
        if (future2 != null) {
            ThreadPoolUtil.releaseThreadPool(future2);
        }
    }

    /**
     * Loads one page into the given list: offset is 0 on refresh, otherwise the rows already
     * shown, and the size comes from itempostion.
     */
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        xListLayout.showRefreshProgress(60);
        final DataListAdapter adapter = xListLayout.getAdapter();
        int offset = isRefresh ? 0 : adapter.getCount();
        count = itempostion;
        String type = "&type=0";
        String showMy = "&show_my=1";
        // Only showMy reaches the URL. With friends: tab 0 sends "&type=0", tab 1 "&type=1", tab 2
        // "&show_my=1". Without friends: tab 0 "&type=0", tab 1 "&show_my=1".
        if (showFriendDynamics) {
            if (currentPosition != 0) {
                type = "&type=1";
            }
            if (currentPosition != 2) {
                showMy = type;
            }
        } else {
            if (currentPosition == 0) {
                showMy = type;
            }
        }

        // Example: friend dynamics on, tab 1 loading more after 25 rows gives
        // "...&type=1&offset=25&count=10".
        final String url = ConfigureUtils.getUrl(api_data, "momentsListData") + showMy + "&offset=" + offset + "&count=" + count;
        // Cache is read only for a refresh of an empty list and is keyed by the full URL, so a
        // different tab or count misses it.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean listBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (listBean != null) {
                ArrayList<MomentsBean> momentsList = MomentJsonParse.getMomentsList(listBean.getData());
                if (momentsList != null) {
                    try {
                        if (momentsList.size() > 0) {
                            adapter.clearData();
                            adapter.appendData(momentsList);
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
                    // An invalid body on refresh empties the list and momentList and shows the
                    // empty view; on load-more it shows a no-more-data toast and turns load-more
                    // off.
                    if (!ValidateHelper.isValidData(mActivity, json, false)) {
                        if (isRefresh) {
                            adapter.clearData();
                            synchronized (momentList) {
                                momentList.clear();
                            }
                            if (xListLayout instanceof ListViewLayout) {
                                ((ListViewLayout) xListLayout).showEmpty();
                            }

                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            xListLayout.setPullLoadEnable(false);
                        }

                        return;
                    }

                    // Only refresh responses are cached, under the same URL key read above.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, json, url);
                    }

                    ArrayList<MomentsBean> momentsList = MomentJsonParse.getMomentsList(json);
                    if (momentsList.size() == 0) {
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        // momentList is replaced only by a non-empty refresh, so the poller always
                        // compares against the newest known post.
                        if (isRefresh) {
                            adapter.clearData();
                            synchronized (momentList) {
                                momentList.clear();
                                momentList.addAll(momentsList);
                            }
                        }
                        adapter.appendData(momentsList);
                    }

                    // A page at least count long may have more after it; for example, 10 rows at
                    // count 10 keep load-more on, and 7 turn it off.
                    xListLayout.setPullLoadEnable(momentsList.size() >= count);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Resetting to 10 limits an enlarged count to the single refresh that follows
                    // an event; a refresh also clears the new-posts dot.
                    itempostion = 10;
                    if(isRefresh){
                        if (moments_tab_point != null) {
                            moments_tab_point.setVisibility(View.GONE);
                        }
                    }
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                // Network errors show the failure view and report the error without touching
                // existing rows.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, arg0);
            }
        });


    }


    /**
     * For this module's "success" event, event.object is an Integer position; the refresh size
     * rounds position + 1 up to a multiple of 10. Position 23 gives 24, then page 3, then 30;
     * positions 0 to 9 give 10.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "success")) {
            int postion = (Integer) event.object;
            int requeseCount = postion + 1;
            int page;
            if (requeseCount % 10 == 0) {
                page = requeseCount / 10;
            } else {
                page = requeseCount / 10 + 1;
            }
            int count_pag = page * 10;
            itempostion = count_pag <= 10 ? 10 : count_pag;
            onLoadMore((DataListView) mViews.get(currentPosition), true);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus and releases the pools so no callbacks or polls run after
        // destruction.
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
        if (future2 != null) {
            ThreadPoolUtil.releaseThreadPool(future2);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (future != null) {
            ThreadPoolUtil.releaseThreadPool(future);
        }
        if (future2 != null) {
            ThreadPoolUtil.releaseThreadPool(future2);
        }
    }

    /**
     * Pager subclass that keeps currentPosition in sync with the selected tab and loads or prompts
     * for login on every switch.
     */
    protected class MomentDataList extends SimplePagerView {

        public MomentDataList(Context context, int layoutId, Map<String, String> map, HogeActionBar hogeActionBar) {
            super(context, layoutId, map, hogeActionBar);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentPosition = position;
            // Tab 0 always loads; later tabs load only with a token, otherwise they show the login
            // prompt.
            if (position > 0) {
                if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    onLoadMore((DataListView) mViews.get(position), true);
                } else {
                    ((ListViewLayout) mViews.get(currentPosition)).showLoginLayout();
                }
            } else {
                onLoadMore((DataListView) mViews.get(position), true);
            }

            // Keeps the pager in step when the selection comes from the column bar.
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
            setListener();
        }

        /**
         * True when the column bar sits at its first tab.
         */
        public boolean isNonLeftView() {
            return getCompColumnBarBase().getPosition() == 0;
        }

        public View getView() {
            return this;
        }
    }
}
