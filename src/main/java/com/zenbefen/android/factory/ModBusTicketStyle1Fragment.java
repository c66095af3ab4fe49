/*
 * Builds a two-page bus ticket screen: a search page with departure, destination, date, recent
 * routes and an "about" notice, and, when the showPayButton setting is "1", an order list page.
 * getContentView reads module settings, inflates and binds the views, then initDate starts the
 * station and notice requests, loads saved history, registers a broadcast receiver and attaches
 * listeners. Picks made on other screens (date, destination city, payment done) come back as
 * broadcasts that rewrite startdate and the input fields. The order list pages through the
 * order_list API in onLoadMore and keeps the first page in the local fdb store. Tabs, pager and
 * the sliding cursor stay in step through oldIndex and scrollLine.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.BusTicketOrderlistAdapter;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.BusTicketOrderBean;
import com.zenbefen.android.factory.bean.BusTicketTypeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.BusTicketJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The list layout calls back into onLoadMore because initList registers this fragment with
 * setListLoadCall; goBack passes the back event on to the base class only while the first page is
 * showing.
 */
public class ModBusTicketStyle1Fragment extends BaseSimpleFragment implements DataLoadListener, ModuleBackEvent {

    private RadioGroup busticket_tag_group;
    private ImageView busticket_cursor, busticket_endtolist;
    private RadioButton busticket_check, busticket_myticket;
    private WebView busticket_checked_pop_web, busticket_checkedweb_web;
    private View busticket_checked_pop_line, busticket_checked_pop_view, busticket_checkedweb_view, busticket_checkedweb_line;
    private LinearLayout busticket_comment_ll, busticket_comment_list, busticket_checked_pop_rl, busticket_top, tag_layout;
    private RelativeLayout busticket_checkedweb_ll;
    private PopupWindow popWindow;
    private View noticeView;
    private LinearLayout busticket_date_ll;
    private TextView busticket_date, busticket_date2;
    private EditText busticket_start, busticket_end;
    private Button busticket_check_but;
    private MyBroadcastReciver mMyBroadcastReciver;
    private BusTicketOrderlistAdapter myTicketAdapter;
    private ListViewLayout listViewLayout;

    private BusTicketTypeBean startStation;

    /**
     * Set once cached or fetched orders have been placed in the list.
     */
    private boolean dataIsInView = false;
    /**
     * Raw strings read from module_data in initBaseDate; each is empty when its setting is absent.
     */
    private String busticket_defaultdes, busticket_datenum, busticket_personnum;
    /**
     * Key of the single fdb record that holds the recent routes as one comma-separated string.
     */
    public static String BUSTICKETHISTORY = "BUSTICKETHISTORY";
    /**
     * SHOWVALUE caps how many routes saveHistroy writes; PASSENGERLISTSIZE starts at 3 and is
     * replaced whenever busticket_personnum parses as an integer. Both are static, so every
     * instance shares them.
     */
    public static int SHOWVALUE = 2, PASSENGERLISTSIZE = 3;
    /**
     * Static, and set in initBaseDate before getContentView builds the tab text colours and cursor
     * from it.
     */
    public static int busButtonColor = 0;

    /**
     * Page whose tab the cursor sits under now; scrollLine animates from this tab's position and
     * then stores the new one.
     */
    private int oldIndex = 0;

    /**
     * Tab buttons in page order (0 search, 1 my tickets), so a pager position can index this list
     * directly in scrollLine.
     */
    private ArrayList<RadioButton> childs = new ArrayList<>();
    /**
     * Routes as "start:end" strings, newest first, rebuilt from storage by checkOutHistory.
     */
    private ArrayList<String> historylist = new ArrayList<>();
    /**
     * Departure date sent to the result screen; starts as the current time and is replaced by the
     * date broadcast.
     */
    private Date startdate;

    /**
     * Pager pages: the search page always, plus the order list only when initList runs.
     */
    private List<View> views = new ArrayList<>();
    private MyViewPager busticket_pager;

    /**
     *是否能滑动到车票预订
     */
    private boolean isCanScrollToRight = true;

    /**
     * Stations parsed from bus_start_stations; it stays empty when the departure field is editable
     * or the request fails.
     */
    private ArrayList<BusTicketTypeBean> startlist = new ArrayList<>();

    /**
     * Starts empty and is never reassigned here, so the delayed task in initDate takes the
     * scrollLine(0) branch.
     */
    private String index = "";

    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Must run first: busButtonColor, busticket_defaultdes and the other settings it reads are
        // used further down in this method.
        initBaseDate();
        mContentView = (RelativeLayout) inflater.inflate(R.layout.busticket_main, null);
        tag_layout = (LinearLayout) mContentView.findViewById(R.id.tag_layout);
        busticket_tag_group = (RadioGroup) mContentView.findViewById(R.id.busticket_tag_group);

        busticket_check = (RadioButton) mContentView.findViewById(R.id.busticket_check);
        busticket_myticket = (RadioButton) mContentView.findViewById(R.id.busticket_myticket);

        busticket_cursor = (ImageView) mContentView.findViewById(R.id.busticket_cursor);
        busticket_pager = (MyViewPager) mContentView.findViewById(R.id.busticket_pager);

        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));

        // The checked state is listed before the empty state set because the first matching entry
        // wins; an empty set matches any state, so if it came first both tabs would always show
        // grey.
        int normalColor = Color.parseColor("#888888");
        int checkedColor = busButtonColor;
        int colors[] = new int[]{checkedColor, normalColor};
        int states[][] = new int[][]{{android.R.attr.state_checked}, {}};

        ColorStateList colorStateList = new ColorStateList(states, colors);
        busticket_check.setTextColor(colorStateList);
        busticket_myticket.setTextColor(colorStateList);

        // Added in pager order; scrollLine and onPageSelected depend on index 0 being the search
        // tab.
        childs.add(busticket_check);
        childs.add(busticket_myticket);
        busticket_cursor.setBackgroundColor(busButtonColor);

        View mCheckView = inflater.inflate(R.layout.busticket_checked, null);
        // Binds the search page fields, which must happen before the start, end and date views
        // below are filled.
        assignViews(mCheckView);
        //始发地
        if (!TextUtils.isEmpty(Variable.CITY_NAME)) {
            busticket_start.setText(Variable.CITY_NAME);
            // Moves the cursor to the end of the prefilled city so typing appends to it.
            busticket_start.setSelection(Variable.CITY_NAME.length());
        }
        if (!TextUtils.isEmpty(busticket_defaultdes)) {
            busticket_end.setText(busticket_defaultdes);
            busticket_end.setSelection(busticket_defaultdes.length());
        }

        busticket_checkedweb_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        busticket_check_but.setBackgroundDrawable(getButtonColor());

        // E gives the short weekday in the default locale; under a Chinese locale that is 周 plus a
        // day, and the replace turns it into the 星期 form. The second label reads 今天 because
        // startdate is now.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 E");
        startdate = new Date();
        String selectdate = formatter.format(startdate);
        selectdate = selectdate.replace("周", "星期");
        busticket_date.setText(selectdate);
        busticket_date2.setText("今天");


        views.add(mCheckView);

        // With the default "1" the order list becomes page two. Any other value hides the tabs,
        // leaves a one-page pager and leaves listViewLayout null, which onResume checks for.
        String showPayButton = ConfigureUtils.getMultiValue(module_data, "attrs/showPayButton", "1");
        if (TextUtils.equals("1", showPayButton)) {
            initList();
        } else {
            tag_layout.setVisibility(View.GONE);
        }
        // Set only after the views list is complete, since the adapter gets the list as it stands
        // now.
        busticket_pager.setAdapter(new MyPagerAdapter(views));
        // Last step, because the listeners and requests it starts touch the views bound above.
        initDate();

        return mContentView;
    }

    private void assignViews(View mCheckView) {
        busticket_comment_ll = (LinearLayout) mCheckView.findViewById(R.id.busticket_comment_ll);
        busticket_comment_list = (LinearLayout) mCheckView.findViewById(R.id.busticket_comment_list);

        busticket_checkedweb_ll = (RelativeLayout) mCheckView.findViewById(R.id.busticket_checkedweb_ll);
        busticket_checkedweb_web = (WebView) mCheckView.findViewById(R.id.busticket_checkedweb_web);
        busticket_checkedweb_line = mCheckView.findViewById(R.id.busticket_checkedweb_line);
        busticket_checkedweb_view = mCheckView.findViewById(R.id.busticket_checkedweb_view);

        busticket_top = (LinearLayout) mCheckView.findViewById(R.id.busticket_top);
        busticket_start = (EditText) mCheckView.findViewById(R.id.busticket_start);
        busticket_end = (EditText) mCheckView.findViewById(R.id.busticket_end);
        busticket_endtolist = (ImageView) mCheckView.findViewById(R.id.busticket_endtolist);
        busticket_date_ll = (LinearLayout) mCheckView.findViewById(R.id.busticket_date_ll);
        busticket_date = (TextView) mCheckView.findViewById(R.id.busticket_date);
        busticket_date2 = (TextView) mCheckView.findViewById(R.id.busticket_date2);
        busticket_check_but = (Button) mCheckView.findViewById(R.id.busticket_check_but);
    }

    /**
     * Returns a selector: #dddddd while pressed, otherwise the configured button_backgroundcolor.
     * The pressed entry is added first so it wins over the empty default state. This method's
     * fallback (#ffffff) differs from the one initBaseDate uses for the same key.
     */
    private Drawable getButtonColor() {
        int bgColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ffffff");
        StateListDrawable bg = new StateListDrawable();
        try {
            Drawable pressed = new ColorDrawable(Color.parseColor("#dddddd"));
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);

            Drawable normal = new ColorDrawable(bgColor);
            bg.addState(new int[]{}, normal);
        } catch (Exception e) {

        }
        return bg;

    }

    /**
     * Reads the module settings into fields. An empty or non-numeric passenger count makes
     * Integer.valueOf throw; the catch keeps the previous PASSENGERLISTSIZE.
     */
    private void initBaseDate() {
        busticket_datenum = ConfigureUtils.getMultiValue(module_data, "attrs/busticket_datenum", "");
        busticket_defaultdes = ConfigureUtils.getMultiValue(module_data, "attrs/busticket_defaultdes", "");
        busticket_personnum = ConfigureUtils.getMultiValue(module_data, "attrs/busticket_personnum", "");
        busButtonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#36c3bd");
        try {
            PASSENGERLISTSIZE = Integer.valueOf(busticket_personnum);
        } catch (Exception e) {

        }
        // On a fresh instance oldIndex is 0, so this is skipped; it only moves the cursor when
        // oldIndex was left on another page.
        if (oldIndex == 1 || oldIndex == 2) {
            scrollLine(oldIndex);
        }
    }

    /**
     * Builds the "my tickets" page. Pull-to-load starts on and onLoadMore later turns it off when
     * a page comes back short or empty.
     */
    private void initList() {
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(10), true, module_data);
        listViewLayout.setListLoadCall(this);

        myTicketAdapter = new BusTicketOrderlistAdapter(mContext, sign);
        listViewLayout.setAdapter(myTicketAdapter);
        listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        listViewLayout.setEmptyText("赶快去买票吧！");
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        listViewLayout.getListView().setPullLoadEnable(true);
        listViewLayout.getListView().setDividerHeight(0);
        views.add(listViewLayout);
    }

    /**
     * Starts the notice and station requests, fills history from storage, then registers the
     * receiver and listeners. The cursor move is delayed 300 ms so the tabs get a layout pass
     * first: scrollLine sizes and positions the cursor from getWidth and getLeft, which are 0
     * before layout.
     */
    private void initDate() {
        setAboutBusTicket();
        loadDeparture();
        checkOutHistory();
        registerBroadcast();
        setListeners();

        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(index)) {
                    busticket_pager.setCurrentItem(1);
                } else {
                    scrollLine(0);
                }
            }
        }, 300);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from login or payment reloads the orders. Without a
        // token the list is hidden and a login prompt is shown.
        super.onResume();

        if (listViewLayout != null) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                listViewLayout.getListView().setVisibility(View.GONE);
                listViewLayout.showLoginLayout(new ListViewLayout.ILogin() {

                    @Override
                    public void goLogin() {
                        Go2Util.goLoginActivity(mContext, sign);
                    }
                });
            } else {
                listViewLayout.showContentLayout();
                startToRefresh();
            }
        }
    }

    /**
     * Tabs and pager drive each other: a checked tab moves the pager, and a page change checks the
     * matching tab and moves the cursor.
     */
    private void setListeners() {
        //切换
        busticket_tag_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.busticket_check) {
                    busticket_pager.setCurrentItem(0);
                }
                if (checkedId == R.id.busticket_myticket) {
                    busticket_pager.setCurrentItem(1);
                }
            }
        });

        busticket_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollLine(position);
                switch (position) {
                    case 0:
                        busticket_check.setChecked(true);
                        break;
                    case 1:
                        busticket_myticket.setChecked(true);
                        break;
                }

                // Only page 0 allows goBack, so a back press on the order list page is ignored.
                if (position == 0) {
                    isCanScrollToRight = true;
                } else {
                    isCanScrollToRight = false;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        //要购票的日期
        busticket_date_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the calendar screen with the configured day range in busticket_datenum.
                // The chosen date is applied when MyBroadcastReciver gets DATEACTION.
                Bundle bundle = new Bundle();
                bundle.putInt(CaldroidSampleActivity.CALENDARTYPE, CaldroidSampleActivity.STARTDATE);
                bundle.putString(CaldroidSampleActivity.CALENDARDATE, busticket_datenum);
                bundle.putString(CaldroidSampleActivity.TITLE, "请选择出发日期");
                Go2Util.startDetailActivity(mContext, sign, "CaldroidSample", null, bundle);
            }
        });

        //关于汽车票
        busticket_checkedweb_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showNoticePop();
            }
        });

        // The same view also takes a click; MyOnTouchListener returns false, so the click still
        // fires after a swipe check.
        busticket_checkedweb_view.setOnTouchListener(new MyOnTouchListener());

        busticket_checkedweb_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside the same web view rather than leaving the screen.
                busticket_checkedweb_web.loadUrl(url);
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The notice strip stays hidden until its HTML has finished loading, then slides
                // in 300 ms later.
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        busticket_checkedweb_ll.setVisibility(View.VISIBLE);
                        busticket_checkedweb_ll.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_in));
                    }
                }, 300);
            }
        });

        //始发地
        busticket_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Does nothing until stations have loaded, since showDeparture returns on an empty
                // startlist.
                showDeparture();
            }
        });

        //到达的地点
        busticket_endtolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //城市列表
                Bundle bundle = new Bundle();
                // Passes the current destination text to the city list. The picked city comes back
                // in the busticketcity broadcast.
                bundle.putString("BUSTICKETCITY", busticket_end.getText() + "");
                Go2Util.startDetailActivity(mContext, sign, "BusTicketCity", null, bundle);
            }
        });

        //搜索车票
        busticket_check_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String startpoint = busticket_start.getText() + "";
                String endpoint = busticket_end.getText() + "";

                // Silently ignores a search with an empty field; otherwise the route is saved to
                // history before the result screen opens.
                if (TextUtils.isEmpty(startpoint) || TextUtils.isEmpty(endpoint)) {
                    return;
                }
                saveHistroy(startpoint, endpoint);
                searchTicket(startpoint, endpoint);
            }
        });
    }


    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void goBack() {
        // False while the order page is showing, so a back press there is swallowed.
        if (isCanScrollToRight) {
            super.goBack();
        }
    }

    /**
     * Slides the cursor from the old tab's left edge to the new one's over 500 ms. fillAfter keeps
     * it at the end point, and its width is set to the tab width with a height of 4 dp. With 540
     * px tabs, going from 0 to 1 translates from 0 to 540.
     */
    private void scrollLine(int index) {
        RadioButton view = childs.get(index);
        RadioButton oldView = childs.get(oldIndex);

        Animation showAction = new TranslateAnimation(oldView.getLeft(), view.getLeft(), 0, 0);
        // Updated before the animation starts so the next call begins from this tab.
        oldIndex = index;
        showAction.setFillAfter(true);
        showAction.setFillEnabled(true);
        showAction.setDuration(500);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(view.getWidth(), (int) (4 * Variable.DESITY));
        busticket_cursor.startAnimation(showAction);
        busticket_cursor.setLayoutParams(lp);
    }

    /**
     * Registered on the host activity and removed again in onDestroy.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CaldroidSampleActivity.DATEACTION);
        intentFilter.addAction("cn.abel.action.broadcast.busticketcity");
        intentFilter.addAction("cn.abel.action.broadcast.payticketsuccess");
        mMyBroadcastReciver = new MyBroadcastReciver();
        getActivity().registerReceiver(mMyBroadcastReciver, intentFilter);
    }

    @SuppressLint("NewApi")
    private void initNoticePop(String weburl) {
        noticeView = mLayoutInflater.inflate(R.layout.busticket_checked_pop, null);
        busticket_checked_pop_rl = (LinearLayout) noticeView.findViewById(R.id.busticket_checked_pop_rl);
        busticket_checked_pop_view = noticeView.findViewById(R.id.busticket_checked_pop_view);
        busticket_checked_pop_line = noticeView.findViewById(R.id.busticket_checked_pop_line);
        busticket_checked_pop_web = (WebView) noticeView.findViewById(R.id.busticket_checked_pop_web);

        // A full-width spacer one fifth of the screen tall; showNoticePop reveals it after a delay
        // and dismisssPop hides it.
        busticket_checked_pop_view.setLayoutParams(new LinearLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT / 5));
        busticket_checked_pop_web.loadDataWithBaseURL(null, weburl, "text/html", "utf-8", null);

        busticket_checked_pop_rl.setOnTouchListener(new MyOnTouchListener());

        busticket_checked_pop_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismisssPop();
            }
        });

        busticket_checked_pop_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        busticket_checked_pop_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // A tel: link asks for confirmation first. The dialog shows the text after the
                // four-character "tel:" prefix, and only the first button places the call with
                // ACTION_CALL. Any other link loads inside the popup.
                if (url.startsWith("tel:")) {
                    CustomDialog customDialog = new CustomDialog(mContext);
                    customDialog.show(url.substring(4,url.length()), null, new String[]{"拨打", "取消"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                            startActivity(dialIntent);
                        }
                    }, null);

                } else {
                    busticket_checked_pop_web.loadUrl(url);
                }
                return true;
            }
        });

    }

    private void showNoticePop() {
        // Full width; height is the content view plus 45 dp. It is focusable so it takes input
        // while open.
        popWindow = new PopupWindow(noticeView, Variable.WIDTH, (int) (mContentView.getHeight() + 45 * Variable.DESITY), true);
        popWindow.setFocusable(true);
        // A background drawable, even a transparent one, is what lets a PopupWindow react to
        // outside touches and back on older platforms.
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popWindow.setAnimationStyle(R.style.AnimBottom);
        popWindow.showAtLocation(busticket_top, Gravity.BOTTOM, 0, 0);
        // The spacer shows only after the 300 ms delay.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                busticket_checked_pop_view.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    private void dismisssPop() {
        // Hidden before dismissing so the next showNoticePop starts with it hidden. popWindow is
        // null until the first show.
        busticket_checked_pop_view.setVisibility(View.INVISIBLE);
        if (popWindow != null)
            popWindow.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    private void startToRefresh() {
        // Shows the spinner 60 dp down and asks the layout to refresh; initList gave the layout
        // this fragment as its load callback.
        listViewLayout.getListView().showRefreshProgress((int) (60 * Variable.DESITY));
        listViewLayout.onRefresh();
    }


    //订单列表
    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // offset is 0 on refresh, otherwise the number of rows already shown. With 20 rows loaded,
        // the next call asks for offset=20&count=20.
        final BusTicketOrderlistAdapter adapter = (BusTicketOrderlistAdapter) xListLayout.getAdapter();
        if (adapter == null) {
            return;
        }
        int offset = 0;
        if (!isRefresh) {
            offset = adapter.getCount();
        }

        final String url = ConfigureUtils.getUrl(api_data, "order_list") + "&offset=" + offset + "&count=20";
        // On a refresh into an empty list, the response cached under this offset-0 URL is shown
        // first, so old orders appear before the network answers.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (bean != null) {
                ArrayList<BusTicketOrderBean> myorderlist = null;
                try {
                    myorderlist = BusTicketJsonUtil.getBusTicketOrderList(bean.getData());
                } catch (Exception e) {
                }
                if (myorderlist != null) {
                    adapter.clearData();
                    adapter.appendData(myorderlist);
                    xListLayout.setRefreshTime(bean.getSave_time());
                    xListLayout.showData(true);
                    dataIsInView = true;
                    listViewLayout.getListView().showRefreshProgress((int) (60 * Variable.DESITY));
                }
            }
        }

        // A local-only layout stops after the cache step and makes no request.
        if (xListLayout.isLocal()) {
            return;
        }

        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // A return inside this try still runs the finally block, so the list leaves
                    // its loading state even for invalid data.
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        return;
                    }
                    // Only the first page is cached, keyed by the same offset-0 URL the cache
                    // lookup uses.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }

                    ArrayList<BusTicketOrderBean> myorderlist = null;
                    try {
                        myorderlist = BusTicketJsonUtil.getBusTicketOrderList(response);
                    } catch (Exception e) {

                    }
                    // An empty page ends paging. The "no more data" toast shows only when loading
                    // more, and on a refresh the rows already shown are left as they are.
                    if (myorderlist == null || myorderlist.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        listViewLayout.getListView().setPullLoadEnable(false);
                        return;
                    }

                    // A refresh replaces the rows; loading more appends them.
                    if (isRefresh) {
                        adapter.clearData();
                        xListLayout.updateRefreshTime();
                    }
                    adapter.appendData(myorderlist);
                    // A page shorter than 20 is taken as the last one: 13 orders disable
                    // pull-to-load, 20 keep it on.
                    listViewLayout.getListView().setPullLoadEnable(myorderlist.size() >= 20);
                } catch (Exception e) {
                } finally {
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the error is shown and the list is told to stop loading.
                ValidateHelper.showFailureError(mActivity, error);
                listViewLayout.showData(true);
            }
        });
    }

    /**
     * Opens the result screen with both names and startdate. Both the search button and history
     * rows use it; only the button saves history.
     */
    private void searchTicket(String startpoint, String endpoint) {
        Bundle bundle = new Bundle();
        bundle.putString("STARTPOINT", startpoint);
        bundle.putString("ENDPOINT", endpoint);
        bundle.putSerializable("STARTDATE", startdate);
        Go2Util.startDetailActivity(mContext, sign, "BusTicketResult", null, bundle);
    }

    /**
     * Adds "start:end" at the front only if it is new; a known route keeps its place. Only the
     * first SHOWVALUE entries are written, each followed by a comma. With ["A:B"] stored,
     * searching C to D writes "C:D,A:B,".
     */
    private void saveHistroy(String startpoint, String endpoint) {
        String saveDate = startpoint + ":" + endpoint;
        if (!historylist.contains(saveDate))
            historylist.add(0, saveDate);

        StringBuilder listdate = new StringBuilder();
        int size = historylist.size();
        for (int i = 0; i < size; i++) {
            if (i < ModBusTicketStyle1Fragment.SHOWVALUE)
                listdate.append(historylist.get(i) + ",");
        }

        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, BUSTICKETHISTORY);
        if (bean == null) {
            Util.save(fdb, DBDetailBean.class, listdate.toString(), BUSTICKETHISTORY);
        } else {
            // The stored record is replaced by deleting and saving again under the same key.
            Util.delete(fdb, DBDetailBean.class, BUSTICKETHISTORY);
            Util.save(fdb, DBDetailBean.class, listdate.toString(), BUSTICKETHISTORY);
        }

        // Reloads after 150 ms so the rows and historylist match what was stored, which also cuts
        // the in-memory list down to SHOWVALUE entries.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {
                checkOutHistory();
            }
        }, 150);
    }

    /**
     * Rebuilds the history rows from storage. String.split drops trailing empty strings, so
     * "C:D,A:B," gives two entries. Without a record the section turns INVISIBLE and keeps its
     * space.
     */
    private void checkOutHistory() {
        DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, BUSTICKETHISTORY);
        if (bean != null) {
            busticket_comment_ll.setVisibility(View.VISIBLE);
            String[] date_array = bean.getData().split(",");
            busticket_comment_list.removeAllViews();
            historylist.clear();
            int size = date_array.length;
            for (int i = 0; i < size; i++) {
                historylist.add(date_array[i]);
                final String[] chile_array = date_array[i].split(":");
                View commentView = mLayoutInflater.inflate(R.layout.busticket_commentlist_item, null);
                final TextView tv1 = (TextView) commentView.findViewById(R.id.busticket_commentlist_tv1);
                final TextView tv2 = (TextView) commentView.findViewById(R.id.busticket_commentlist_tv2);
                tv1.setText(chile_array[0]);
                // An entry with no ":" has no second part; the caught exception leaves the
                // destination text empty.
                try {
                    tv2.setText(chile_array[1]);
                } catch (Exception e) {

                }

                commentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Searches again with the row's text without touching the stored order.
                        searchTicket(tv1.getText() + "", tv2.getText() + "");
                    }
                });
                busticket_comment_list.addView(commentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (30 * Variable.DESITY)));
            }
        } else {
            busticket_comment_ll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unless canEdited is true (default "0"), fetches stations. The first one becomes the
     * departure, and removing the key listener stops typing, so a tap opens the station list
     * instead. With canEdited true no request is made and the field stays free text.
     */
    private void loadDeparture() {//出发地
        boolean canEdited = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canEdited", "0"));
        if (!canEdited) {
            String url = ConfigureUtils.getUrl(api_data, "bus_start_stations");
            mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        // Cleared first so a repeated response replaces the list rather than
                        // adding to it.
                        startlist.clear();
                        JSONArray array = new JSONArray(response);
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            BusTicketTypeBean bean = new BusTicketTypeBean();
                            CoreJsonUtil.parseBeanFromJson(bean, array.getJSONObject(i));
                            startlist.add(bean);
                        }

                        if (startlist.size() > 0) {
                            startStation = startlist.get(0);
                            busticket_start.setText(startStation.getName());
                            busticket_start.setKeyListener(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new DataRequestUtil.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if (!Util.isConnected()) {
                        showToast(getResources().getString(R.string.no_connection), 100);
                    } else {
                        showToast(getResources().getString(R.string.error_connection), 100);
                    }
                }
            });
        }
    }

    private void showDeparture() {
        if (startlist.size() == 0) {
            return;
        }

        // Names are built in startlist order, so the dialog's which index also picks the matching
        // bean.
        final String[] names = new String[startlist.size()];
        int size = startlist.size();
        for (int i = 0; i < size; i++) {
            names[i] = startlist.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                busticket_start.setText(names[which]);
                startStation = startlist.get(which);
            }
        });
        builder.create().show();
    }

    private void setAboutBusTicket() {
        // When offline, nothing is requested, so neither the inline notice nor the popup is ever
        // filled.
        if (!Util.isConnected()) {
            CustomToast.showToast(getActivity(), R.string.no_connection, 100);
        } else {
            String url = ConfigureUtils.getUrl(api_data, "bus_info");
            mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        // Uses the about HTML of the first parsed setting and prefixes a style
                        // block. The same string feeds the popup and the inline web view; an empty
                        // list or wrong type ends in the catch.
                        UserBean bean = (UserBean) JsonUtil.getSettingList(response).get(0);
                        if (!TextUtils.isEmpty(bean.getAbout())) {
                            String abouturl = bean.getAbout();
                            abouturl = "<style>*{background: #f6f6f6;} body, body.small{margin:0;padding-top:0; padding-left:10px; padding-right:10px; font-size:16px; line-height:1.5;word-wrap:break-word;word-break:break-all;}body.middle{font-size:26px;}body.big{font-size:38px;}p{text-indent:2em;}</style>" + abouturl;
                            Log.i("abouturl", abouturl);
                            initNoticePop(abouturl);
                            busticket_checkedweb_web.loadDataWithBaseURL(null, abouturl, "text/html", "utf-8", null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered; the catch covers that case.
            getActivity().unregisterReceiver(mMyBroadcastReciver);
        } catch (Exception e) {

        }
    }

    /**
     * Spots vertical swipes between press and release. Moving up opens the notice popup and moving
     * down closes it. Always returns false so the view's click handling still runs.
     */
    private class MyOnTouchListener implements View.OnTouchListener {
        float x1 = 0, y1 = 0, x2 = 0, y2 = 0;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = ev.getX();
                    y1 = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = (int) ev.getX();
                    y2 = (int) ev.getY();
                    // Distances are cut to whole pixels before comparing.
                    int absy = (int) Math.abs(y1 - y2);
                    int absx = (int) Math.abs(x1 - x2);
                    double angle = Math.toRadians(15);
                    // The vertical move must exceed LEFT_RIGHT_DISTANCE. The
                    // horizontal-to-vertical ratio must be below tan 15° (about 0.268), so the
                    // swipe lies within 15° of vertical. For example 40 px across and 200 px up
                    // gives 0.2 and counts if 200 is past the threshold. The first check also
                    // keeps absy above zero, so the division is safe.
                    if (absy > Variable.LEFT_RIGHT_DISTANCE) {
                        if ((double) absx / absy < Math.tan(angle)) {
                            if (y1 > y2) {
                                showNoticePop();
                            } else {
                                dismisssPop();
                            }
                        }
                    }
                    break;
            }
            return false;
        }

    }

    /**
     * Handles the three actions registered in registerBroadcast and does nothing for others.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(CaldroidSampleActivity.DATEACTION)) {
                String datestr = intent.getStringExtra(CaldroidSampleActivity.STRDATE);
                // The date extra replaces startdate, so later searches use it. The second label
                // shows the relative-day text from getDaysBetween, or turns invisible when that
                // text is empty.
                startdate = (Date) intent.getSerializableExtra(CaldroidSampleActivity.DATE);
                busticket_date.setText(datestr);

                String daystr = DataConvertUtil.getDaysBetween(startdate);
                if (!TextUtils.isEmpty(daystr)) {
                    busticket_date2.setVisibility(View.VISIBLE);
                    busticket_date2.setText(daystr);
                } else {
                    busticket_date2.setVisibility(View.INVISIBLE);
                }
            } else if (action.equals("cn.abel.action.broadcast.busticketcity")) {
                String citystr = intent.getStringExtra("BUSTICKETCITY");
                // An empty city leaves the current destination unchanged.
                if (!TextUtils.isEmpty(citystr)) {
                    busticket_end.setText(citystr);
                }
            } else if (action.equals("cn.abel.action.broadcast.payticketsuccess")) {
                // After payment, switches to the order page, refreshes it and scrolls to the top.
                busticket_pager.setCurrentItem(1);
                listViewLayout.getListView().showRefreshProgress((int) (60 * Variable.DESITY));
                listViewLayout.onRefresh();
                listViewLayout.getListView().setSelection(0);
            }
        }
    }

}
