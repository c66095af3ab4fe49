/*
 * Shows bus trips between a start and an end point on one travel date, in a paged list below a
 * date bar and above a two-button bottom bar. The date arrows, the departure popup and the
 * destination broadcast each change one search value (currentdate, startpoint or endpoint) and
 * then call startSrarch. startSrarch calls onRefresh on the list layout, which has this activity
 * registered as its load callback for onLoadMore. onLoadMore builds a query URL from those values.
 * On a refresh with an empty adapter it first shows the cached response for that URL, then
 * requests the network, and caches successful first-page responses under the URL. The departure
 * stations are fetched once in onCreate into startlist, which the popup reads later.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.BusTicketListAdapter;
import com.zenbefen.android.factory.adapter.BusTicketListPopAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BusTicketResultBean;
import com.zenbefen.android.factory.bean.BusTicketTypeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements DataLoadListener so that the ListViewLayout built in onCreate can call onLoadMore for
 * refreshes and next pages.
 */
public class BusTicketResultActivity extends BaseSimpleActivity implements DataLoadListener {

    private ListViewLayout listViewLayout;
    private BusTicketListAdapter adapter;

    private LayoutInflater mInflater;
    private RelativeLayout mContentView;
    /**
     * Becomes true once cached or network rows have been shown. onStart only triggers a load while
     * it is still false.
     */
    private boolean dataIsInView = false;//判断数据是否被赋值
    private ImageView calendar_left_arrow;//日历改变日期
    private TextView calendar_month_year_textview;//上方日历上面的 10月21日 周六
    private ImageView calendar_right_arrow;//日历改变日期
    /**
     * formatter builds the visible date text, formatter2 builds the drive_date request parameter,
     * and currentdate is read by onLoadMore and deleteDB and moved by changeDay.
     */
    private SimpleDateFormat formatter;//显示用的日期及星期格式
    private SimpleDateFormat formatter2;//请求用的日期格式
    private Date currentdate;//记录当前日期
    private LinearLayout busticket_start_rl;

    private TextView busticket_start_tv;
    private LinearLayout busticket_end_rl;
    /**
     * Code of the chosen departure station. It is passed to the popup adapter to mark the selected
     * row, and while it is empty no code has been picked yet.
     */
    private String startPointId = "";//出发地id
    private ArrayList<BusTicketTypeBean> startlist = new ArrayList<BusTicketTypeBean>();//出发城市
    private PopupWindow startpop;//选择出发城市弹出框
    private View startpop_view;//选择出发城市弹出框布局
    private BusTicketListPopAdapter startAdapter;
    private ImageView busticket_start_iv;

    private String startpoint = "";//出发城市
    private String endpoint = "";//目的城市
    private MyBroadcastReciver mMyBroadcastReciver;
    /**
     * Static, so it spans all instances. Each onCreate adds the new activity, and
     * clearbusticketActivities finishes every non-null entry.
     */
    public static ArrayList<BaseSimpleActivity> busticketActivities = new ArrayList<BaseSimpleActivity>();//记得在入口页面删除所有该activity

    /**
     * Bundle keys: STARTPOINT and ENDPOINT are read as strings, and STARTDATE is read as a
     * serializable Date in initTopView.
     */
    public static final String STARTPOINT = "STARTPOINT";//出发地
    public static final String ENDPOINT = "ENDPOINT";//目的地
    public static final String STARTDATE = "STARTDATE";//出发日期

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = mLayoutInflater;

        // Read before initActionBar and the first query, because both the title and the request
        // parameters use these names.
        startpoint = bundle.getString(STARTPOINT);
        endpoint = bundle.getString(ENDPOINT);

        mContentView = (RelativeLayout) mInflater.inflate(R.layout.main_layout, null);
        mContentView.setBackgroundColor(Color.parseColor("#eeeeee"));
        mContentView.findViewById(R.id.space).setVisibility(View.GONE);
        setContentView(mContentView);

        initBaseViews(mContentView);
        mRequestLayout.setVisibility(View.GONE);
        mLoadingFailureLayout.setVisibility(View.GONE);

        initTopView(mContentView);
        initBottomView(mContentView);

        // Paging starts disabled, and the success handler in onLoadMore enables it only after a
        // full page of 20 rows.
        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(60));
        listViewLayout.setListLoadCall(BusTicketResultActivity.this);
        adapter = new BusTicketListAdapter(mContext, sign);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText("无客运信息");
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        listViewLayout.getListView().setPullLoadEnable(false);
        RelativeLayout.LayoutParams listpar = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 36dp top margin leaves room for the date bar. Inserting at index 0 puts the list
        // first among the children, below the bars added earlier.
        listpar.setMargins(0, (int) (Variable.DESITY * 36), 0, 0);
        mContentView.addView(listViewLayout, 0, listpar);

        // Registered so that clearbusticketActivities can close this screen along with the other
        // entries.
        busticketActivities.add(BusTicketResultActivity.this);

        // Order matters: the title needs startpoint and endpoint, loadDeparture fills startlist
        // for the popup, and the receiver picks up destination changes.
        initActionBar();
        loadDeparture();
        registerBroadcast();
    }

    /***
     * 显示头view
     *
     * @param mContentView2
     */
    @SuppressLint({"SimpleDateFormat", "InflateParams"})
    private void initTopView(RelativeLayout mContentView2) {
        LinearLayout mTopView = (LinearLayout) mInflater.inflate(R.layout.busticket_reultlist_top, null);
        calendar_left_arrow = (ImageView) mTopView.findViewById(R.id.calendar_left_arrow);
        calendar_month_year_textview = (TextView) mTopView.findViewById(R.id.calendar_month_year_textview);
        calendar_right_arrow = (ImageView) mTopView.findViewById(R.id.calendar_right_arrow);

        calendar_left_arrow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                changeDay(-1);
            }
        });
        calendar_right_arrow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                changeDay(1);
            }
        });

        // With a Chinese default locale, E yields a short weekday such as 周六, which the replace
        // turns into 星期六. For example, 10月21日 周六 becomes 10月21日 星期六.
        formatter = new SimpleDateFormat("MM月dd日 E");
        formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        // STARTDATE is optional. Without it, the search date is the current moment.
        currentdate = (Date) bundle.getSerializable(STARTDATE);
        if (currentdate == null) {
            currentdate = new Date();
        }
        calendar_month_year_textview.setText(formatter.format(currentdate).replace("周", "星期"));
        mContentView2.addView(mTopView);
    }

    /**
     * Calendar.add carries across month and year ends. For example, 31 Dec with value 1 becomes 1
     * Jan of the next year. The new date is then shown and searched.
     */
    private void changeDay(int value) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentdate);
        cal.add(Calendar.DAY_OF_MONTH, value);
        currentdate = cal.getTime();
        calendar_month_year_textview.setText(formatter.format(currentdate).replace("周", "星期"));
        startSrarch();
    }

    /***
     * 初始化底部的4个view
     *
     * @param mContentView
     */
    @SuppressLint("InflateParams")
    private void initBottomView(RelativeLayout mContentView) {
        LinearLayout mBottomView = (LinearLayout) mInflater.inflate(R.layout.busticket_reultlist_bottom, null);
        busticket_start_rl = (LinearLayout) mBottomView.findViewById(R.id.busticket_start_rl);

        busticket_start_tv = (TextView) mBottomView.findViewById(R.id.busticket_start_tv);
        busticket_start_iv = (ImageView) mBottomView.findViewById(R.id.busticket_start_iv);
        busticket_end_rl = (LinearLayout) mBottomView.findViewById(R.id.busticket_end_rl);
        // The bottom bar spans the full Variable.WIDTH, is 40dp tall and is pinned to the parent's
        // bottom edge.
        RelativeLayout.LayoutParams bottompar = new RelativeLayout.LayoutParams(Variable.WIDTH, (int) (Variable.DESITY * 40));
        bottompar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mContentView.addView(mBottomView, bottompar);
        busticket_start_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The start button toggles an in-place popup, while the end button opens a
                // separate city screen whose result comes back as a broadcast.
                getstartpop();
            }
        });
        busticket_end_rl.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getendpop();
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(startpoint + " 至 " + endpoint);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only the first time, or while nothing has been shown yet. Later onStart calls keep
        // the rows already displayed.
        if (!dataIsInView) {
            this.onLoadMore(listViewLayout, true);
        }
        if (mContentView != null) {
            ConfigureUtils.addIngoreView(mContentView);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Uses the adapter attached to the calling layout, not the field. With no adapter
        // attached, nothing is loaded.
        final BusTicketListAdapter adapter = (BusTicketListAdapter) xListLayout.getAdapter();
        if (adapter != null) {
            // A refresh clears rows and starts at offset 0. Loading more uses the current row
            // count, so 20 shown rows request offset 20 for the next page of 20.
            int offset = 0;
            if (!isRefresh) {
                offset = adapter.getCount();
            } else {
                adapter.clearData();
            }
            adapter.setEndStation(endpoint);
            String drive_date = "" + formatter2.format(currentdate);

            HashMap<String, String> par = new HashMap<>();
            par.put("count", "20");
            par.put("rst_name", startpoint);
            par.put("dst_name", endpoint);
            par.put("offset", offset + "");
            par.put("drive_date", drive_date);
            // The URL contains the stations, the date and the offset, so each page and date has
            // its own cache key.
            final String url = ConfigureUtils.getUrl(api_data, "bus_query", par);
            // Runs before the cache lookup, so a cached response for a date judged past is removed
            // and never shown.
            deleteDB(url);//日期已过时删除本地缓存

            //判断本地数据是否进行显示
            if (isRefresh && adapter.getCount() <= 0) {
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null) {
                    ArrayList<BusTicketResultBean> ticketlist = parseDate(bean.getData());
                    adapter.clearData();
                    xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
                    xListLayout.setRefreshTime(bean.getSave_time());
                    adapter.appendData(ticketlist);
                    xListLayout.showData(true);
                    dataIsInView = true;
                }
            }
            // When the layout reports isLocal, only the cached rows above are used and no request
            // is made.
            if (!xListLayout.isLocal()) {
                mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // Responses failing isHogeValidData are not parsed, but the finally
                            // block still marks data as shown.
                            if (ValidateHelper.isHogeValidData(mActivity, response, false)) {
                                if (isRefresh) {
                                    // Only refresh responses are saved, which means offset-0
                                    // pages.
                                    Util.save(fdb, DBListBean.class, response, url);
                                }
                                ArrayList<BusTicketResultBean> ticketlist = parseDate(response);
                                // An empty load-more result only shows a toast. An empty refresh
                                // result keeps cached rows on screen unless the cache is missing
                                // or also parses to no rows.
                                if (ticketlist.size() == 0) {
                                    if (!isRefresh) {
                                        CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                                    } else {//获取列表为空判断是否有本地数据显示 是：显示本地数据
                                        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                                        if (bean == null || parseDate(bean.getData()).size() == 0) {
                                            adapter.clearData();
                                        }
                                    }
                                } else {
                                    // A non-empty refresh replaces any cached rows shown earlier
                                    // and updates the refresh time.
                                    if (isRefresh) {
                                        adapter.clearData();
                                        xListLayout.updateRefreshTime();
                                    }
                                    adapter.appendData(ticketlist);
                                }
                                // A full page of 20 enables loading more. A shorter page, such as
                                // 7 rows, disables it, since no further page is expected.
                                xListLayout.setPullLoadEnable(ticketlist.size() >= 20);
                            }
                        } catch (Exception e) {

                        } finally {
                            // Runs even after a parse exception or invalid data, so the list
                            // always leaves its loading state.
                            dataIsInView = true;
                            xListLayout.showData(true);
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // A failed request only switches the list to its failure view. Rows added
                        // from the cache before the request stay in the adapter.
                        xListLayout.showFailure();
                        ValidateHelper.showFailureError(mActivity, error);
                    }
                });
            }
        }
    }

    /**
     * Deletes the cached entry for url when daysBetween of now and currentdate is negative. If
     * that call throws ParseException, days stays 0 and the cache is kept.
     */
    private void deleteDB(String url) {
        int days = 0;
        try {
            days = DataConvertUtil.daysBetween(new Date(), currentdate);
        } catch (ParseException e) {
        }
        if (days < 0) {
            Util.delete(fdb, DBListBean.class, url);
        }
    }

    //解析请求数据
    private ArrayList<BusTicketResultBean> parseDate(String t) {
        ArrayList<BusTicketResultBean> ticketlist = new ArrayList<BusTicketResultBean>();
        try {
            // Expects a top-level array whose first object holds a data array, and maps each
            // element onto a BusTicketResultBean. A JSONException returns the rows parsed so far,
            // which may be none.
            JSONArray array = (new JSONArray(t)).getJSONObject(0).getJSONArray("data");
            int size = array.length();
            for (int i = 0; i < size; i++) {
                BusTicketResultBean ticket = new BusTicketResultBean();
                CoreJsonUtil.parseBeanFromJson(ticket, array.getJSONObject(i));
                ticketlist.add(ticket);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ticketlist;
    }

    /***
     * 显示出发地list
     */

    @SuppressLint("InflateParams")
    private void initStartPop() {
        // startlist stays empty until loadDeparture succeeds with entries, so early or failed
        // loads only produce a toast.
        if (startlist.size() == 0) {
            showToast("无出发地信息", 100);
        } else {
            busticket_start_rl.setBackgroundColor(Color.WHITE);
            setViewOnFocus(busticket_start_tv, busticket_start_iv, true);
            // The popup layout, list, adapter and click listener are built on the first open only.
            // Later opens reuse them with a new PopupWindow.
            if (startpop_view == null) {
                startpop_view = mInflater.inflate(R.layout.busticket_result_poplayout, null, false);
                ListView type_list = (ListView) startpop_view.findViewById(R.id.type_list);
                RelativeLayout.LayoutParams listpar = new RelativeLayout.LayoutParams(Variable.WIDTH, Variable.HEIGHT / 3);
                listpar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                type_list.setLayoutParams(listpar);
                startAdapter = new BusTicketListPopAdapter(mContext, startlist);
                type_list.setAdapter(startAdapter);

                // Marks the current startPointId in the adapter before the list is first drawn.
                startAdapter.setTypeId(startPointId);
                type_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Picking a station updates the name and code, the highlight, the button
                        // text and the title, then reruns the search and closes the popup.
                        if (startlist.get(position) != null) {
                            startpoint = startlist.get(position).getName();
                            startPointId = startlist.get(position).getCode();
                            startAdapter.setTypeId(startPointId);
                            startAdapter.notifyDataSetChanged();
                            busticket_start_tv.setText(startlist.get(position).getName());
                            actionBar.setTitle(startpoint + " 至 " + endpoint);
                            startSrarch();
                            if (startpop != null && startpop.isShowing()) {
                                startpop.dismiss();
                            }
                        }
                    }
                });
            }

            // Height is the content view's current height plus 10dp. It is measured at each open,
            // after layout has given the content a size.
            startpop = new PopupWindow(startpop_view, Variable.WIDTH,
                    (int) (mContentView.getHeight() + Variable.DESITY * 10), true);
            startpop.setFocusable(true);
            startpop.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that touches outside
            // the popup can dismiss it.
            startpop.setBackgroundDrawable(new BitmapDrawable());

            // A touch on the popup view that no child handles closes the popup. Returning true
            // consumes the event.
            startpop_view.setOnTouchListener(new View.OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (startpop != null && startpop.isShowing()) {
                        startpop.dismiss();
                    }
                    return true;
                }
            });
            startpop.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @SuppressWarnings("deprecation")
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void onDismiss() {
                    // Clearing startpop lets getstartpop open a fresh popup on the next tap, and
                    // the start button goes back to its unfocused look.
                    startpop = null;
                    setViewOnFocus(busticket_start_tv, busticket_start_iv, false);
                    busticket_start_rl.setBackgroundColor(Color.TRANSPARENT);
                }
            });
            startpop.setAnimationStyle(R.style.popAnimationFade);
            startpop.showAsDropDown(busticket_start_rl);
        }
    }

    //显示即隐藏出发地list
    private void getstartpop() {
        // Acts as a toggle: a tap while the popup exists closes it, otherwise a new one opens.
        if (startpop != null) {
            startpop.dismiss();
        } else {
            initStartPop();
        }
    }

    //打开目的地城市选择
    private void getendpop() {
        // Sends the current destination under BUSTICKETCITY. The new choice returns through
        // MyBroadcastReciver, not as an activity result.
        Bundle bundle = new Bundle();
        bundle.putString("BUSTICKETCITY", endpoint);
        Go2Util.startDetailActivity(mContext, sign, "BusTicketCity", null, bundle);
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // The sender must use this exact action string for the destination change to arrive.
        intentFilter.addAction("cn.abel.action.broadcast.busticketcity");
        mMyBroadcastReciver = new MyBroadcastReciver();
        registerReceiver(mMyBroadcastReciver, intentFilter);
    }

    private class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.abel.action.broadcast.busticketcity")) {
                String citystr = intent.getStringExtra("BUSTICKETCITY");
                // A null or empty city is ignored, so the destination and list stay as they were.
                if (!TextUtils.isEmpty(citystr)) {
                    endpoint = citystr;
                    actionBar.setTitle(startpoint + " 至 " + endpoint);
                    startSrarch();
                }
            }
        }
    }

    /**
     * Scrolls to the first row and shows a 60dp refresh indicator before onRefresh is called on
     * listViewLayout.
     */
    private void startSrarch() {
        listViewLayout.getListView().setSelection(0);
        listViewLayout.getListView().showRefreshProgress((int) (60 * Variable.DESITY));
        listViewLayout.onRefresh();
    }

    //加载出发地列表
    private void loadDeparture() {
        // The start city name is appended as the k parameter after the URL built by
        // ConfigureUtils.
        String url = ConfigureUtils.getUrl(api_data, "bus_start_stations") + "&k=" + startpoint;
        mDataRequestUtil.request(url,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        try {
                            // Cleared before parsing. On a JSONException, startlist keeps the
                            // entries parsed up to that point.
                            startlist.clear();
                            JSONArray array = new JSONArray(response);
                            int size = array.length();
                            for (int i = 0; i < size; i++) {
                                BusTicketTypeBean bean = new BusTicketTypeBean();
                                CoreJsonUtil.parseBeanFromJson(bean, array.getJSONObject(i));
                                startlist.add(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // The error toast tells a missing connection apart from other request
                        // failures.
                        if (!Util.isConnected()) {
                            showToast(getResources().getString(R.string.no_connection), 100);
                        } else {
                            showToast(getResources().getString(R.string.error_connection), 100);
                        }
                    }
                });
    }
    /***
     * 设置按钮的点击状态
     */
    private void setViewOnFocus(TextView tv, ImageView iv, boolean focus) {
        // Focused shows black text with the down arrow, unfocused shows grey text with the up
        // arrow. The start popup switches between them on open and dismiss.
        if (focus) {
            tv.setTextColor(Color.parseColor("#000000"));
            ThemeUtil.setImageResource(mContext, iv, R.drawable.column_select_down);
        } else {
            tv.setTextColor(Color.parseColor("#888888"));
            ThemeUtil.setImageResource(mContext, iv, R.drawable.column_select_up);
        }
    }

    /***
     * 关闭所有客运页面
     */
    public static void clearbusticketActivities() {
        // Skips null entries and calls finish on each remaining activity in the static list.
        for (BaseSimpleActivity activity : busticketActivities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate, so the receiver stops updating endpoint once
        // this activity is destroyed.
        unregisterReceiver(mMyBroadcastReciver);
    }

}
