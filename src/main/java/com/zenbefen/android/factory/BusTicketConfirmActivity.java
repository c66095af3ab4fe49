/*
 * Shows a bus ticket order that is waiting for payment, counts down the time left to pay, and
 * starts a UnionPay or Alipay payment for it. onCreate gets the order detail in one of two ways:
 * straight from the extras, or from the order_detail endpoint when only a trade number is passed.
 * initViews then fills in the trip, the ticket counts, the passengers and the pay-type rows, and
 * starts the countdown. A java.util.Timer ticks once a second on its own thread and posts to a
 * main-thread Handler. The Handler decrements the shared minute and second fields and rewrites the
 * notice; at zero it clears canPay, so the pay button then only shows a timeout toast. Both pay
 * helpers are created and called by reflection, and a successful payment from either one ends in
 * paySuccess.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BusTicketBusOrderPayBean;
import com.zenbefen.android.factory.bean.BusTicketOrderDetailBean;
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.bean.BusTicketReqReservedBean;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.BusTicketJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited members such as bundle, mLayoutInflater, mDataRequestUtil, api_data and
 * mLoadingFailureLayout, which must be ready once super.onCreate returns.
 */
public class BusTicketConfirmActivity extends BaseSimpleActivity {

    private View mContentView;
    private ScrollView busticket_orderconfirm_sv;
    private TextView busticket_orderconfirm_tv1;
    private TextView busticket_orderconfirm_orderno;
    private TextView busticket_orderconfirm_orderinfo;
    private TextView busticket_orderconfirm_startstation;
    private TextView busticket_orderconfirm_endstaticion;
    private TextView busticket_orderconfirm_time;
    private TextView busticket_orderconfirm_price;
    private TextView busticket_orderconfirm_carno;
    private TextView busticket_orderconfirm_cartype;
    private LinearLayout busticket_orderconfirm_full_ll;
    private TextView busticket_orderconfirm_full;
    private LinearLayout busticket_orderconfirm_half_ll;
    private TextView busticket_orderconfirm_half;
    private LinearLayout busticket_orderconfirm_free_ll;
    private TextView busticket_orderconfirm_free;
    private View busticket_orderconfirm_passenger_line1;
    private LinearLayout busticket_orderconfirm_passenger_main_ll;
    private LinearLayout busticket_orderconfirm_passenger_ll;
    private View busticket_orderconfirm_passenger_line2;
    private LinearLayout busticket_orderconfirm_insure_ll;
    private TextView busticket_orderconfirm_contacts;
    private TextView busticket_orderconfirm_phone;
    private LinearLayout busticket_orderconfirm_payrg;
    private LinearLayout busticket_orderconfirm_gopay_ll;
    private TextView busticket_orderconfirm_totalprice;
    private TextView busticket_orderconfirm_gopay;
    private ProgressDialog mDialog;
    /**
     * Both helpers are typed as Object because they are only built and called through reflection;
     * a field stays null when its class or constructor could not be loaded.
     */
    private Object unionpayUtil;
    private Object alipayUtil;
    /**
     * Filled from the extend list of the first order item only, and then turned into one inflated
     * row per entry by setPassengerLL.
     */
    private ArrayList<BusTicketPassengerBean> passengerList = new ArrayList<BusTicketPassengerBean>();
    private ArrayList<BusTicketBusOrderPayBean> payTypeList = new ArrayList<BusTicketBusOrderPayBean>();
    /**
     * Holds the checkmark of each pay-type row in the same order as payTypeList, so a click can
     * reset every checkmark before ticking its own.
     */
    private ArrayList<ImageView> rbList = new ArrayList<ImageView>();
    /**
     * Trade number sent as trade_number to both order_detail and order_pay; it is not the
     * out_trade_number shown on screen.
     */
    private String busTicketBookId = "";
    /**
     * Uniqueid of the selected pay type. It stays empty until setPayLL selects the first row, and
     * the pay button compares it with "unionpay" and "alipay".
     */
    private String busTicketPay = "";
    private Timer timer;
    private TimerTask timerTask;
    /**
     * These counters belong to this instance, so each screen keeps its own countdown. startTimer
     * sets them and onDestroy resets both to -1.
     */
    private int minute = -1;
    private int second = -1;
    private BusTicketOrderDetailBean bean;
    /**
     * Extra key for a serialized BusTicketOrderDetailBean; when it is present, no network load
     * happens.
     */
    public static final String BUSTICKETBOOK = "BUSTICKETBOOK";
    /**
     * Extra key for the bare trade number, read only when the BUSTICKETBOOK extra is absent.
     */
    public static final String BUSTICKETBOOKID = "BUSTICKETBOOKID";
    /**
     * The two pieces of countdown_text on either side of "%@". setTimerText puts the running time
     * between them and falls back to a built-in text for any piece that is missing.
     */
    private String[] noticearray = new String[2];

    /**
     * Cleared only by the handler when the countdown reaches 00:00, and never set back, so a
     * timed-out screen cannot start a payment.
     */
    private boolean canPay = true;

    /**
     * Action of the broadcast sent by paySuccess; it carries no extras.
     */
    public static final String BRACTION = "cn.abel.action.broadcast.payticketsuccess";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full order bean passed in wins over the id; without one, only the id is known and the
        // detail is fetched in step 128.
        bean = (BusTicketOrderDetailBean) bundle.getSerializable(BUSTICKETBOOK);
        if (bean == null) {
            busTicketBookId = bundle.getString(BUSTICKETBOOKID);
        } else {
            busTicketBookId = bean.getOrder().getTrade_number();
        }
        mContentView = mLayoutInflater.inflate(R.layout.busticket_order_confirm, null);
        setContentView(mContentView);
        assignViews(mContentView);
        initBaseViews();
        // With a bean from the extras, the views are filled at once. Otherwise getBusOrderInfo
        // shows a progress view and calls initViews when the response arrives.
        if (bean != null) {
            initViews();
        } else {
            getBusOrderInfo();
        }
        setListener();

        try {
            // Loading by class name leaves this screen with no compile-time link to the pay
            // helper. If the class or its Context constructor is absent, the exception is printed
            // and unionpayUtil stays null.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            unionpayUtil = constructor.newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");
            // Unlike the UnionPay helper, the Alipay helper is built with this Activity rather
            // than mContext.
            Constructor<?> constructor = clazz.getConstructor(Activity.class);
            alipayUtil = constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registers this screen so that paySuccess can hand it to
        // BusTicketResultActivity.clearbusticketActivities along with the other registered
        // screens.
        BusTicketResultActivity.busticketActivities.add(this);
    }

    /**
     * Must run before any method that reads these fields; every lookup is done against the
     * inflated content view, not through the Activity.
     */
    private void assignViews(View mContentView) {
        busticket_orderconfirm_sv = (ScrollView) mContentView.findViewById(R.id.busticket_orderconfirm_sv);
        busticket_orderconfirm_tv1 = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_tv1);
        busticket_orderconfirm_orderno = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_orderno);
        busticket_orderconfirm_orderinfo = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_orderinfo);

        busticket_orderconfirm_startstation = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_startstation);
        busticket_orderconfirm_endstaticion = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_endstaticion);
        busticket_orderconfirm_time = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_time);
        busticket_orderconfirm_price = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_price);
        busticket_orderconfirm_carno = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_carno);
        busticket_orderconfirm_cartype = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_cartype);
        busticket_orderconfirm_full_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_full_ll);
        busticket_orderconfirm_full = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_full);
        busticket_orderconfirm_half_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_half_ll);
        busticket_orderconfirm_half = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_half);
        busticket_orderconfirm_free_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_free_ll);
        busticket_orderconfirm_free = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_free);

        busticket_orderconfirm_passenger_line1 = mContentView.findViewById(R.id.busticket_orderconfirm_passenger_line1);
        busticket_orderconfirm_passenger_main_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_passenger_main_ll);
        busticket_orderconfirm_passenger_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_passenger_ll);
        busticket_orderconfirm_passenger_line2 = mContentView.findViewById(R.id.busticket_orderconfirm_passenger_line2);
        busticket_orderconfirm_insure_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_insure_ll);

        busticket_orderconfirm_contacts = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_contacts);
        busticket_orderconfirm_phone = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_phone);
        busticket_orderconfirm_payrg = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_payrg);

        busticket_orderconfirm_gopay_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_orderconfirm_gopay_ll);
        busticket_orderconfirm_totalprice = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_totalprice);
        busticket_orderconfirm_gopay = (TextView) mContentView.findViewById(R.id.busticket_orderconfirm_gopay);
    }

    private void getBusOrderInfo() {
        // Shows a progress view in place of the scroll view until the request ends in content or
        // in the failure container.
        showProgressView(true, busticket_orderconfirm_sv);
        Map<String, String> par = new HashMap<>();
        par.put("trade_number", busTicketBookId);
        String url = ConfigureUtils.getUrl(api_data, "order_detail", par);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response shows the failure container. The click listener set in
                // setListener on mLoadingFailureLayout calls this method again as a retry.
                if (!ValidateHelper.isHogeValidData(mActivity, response)) {
                    showLoadingFailureContainer(true, busticket_orderconfirm_sv);
                    return;
                } else {
                    try {
                        // A parse exception is swallowed and bean keeps its previous value, which
                        // is null on a first load, so the failure branch below is taken.
                        bean = BusTicketJsonUtil.getBusTicketOrderDetailBean(response);
                    } catch (Exception e) {
                    }
                    if (bean != null) {
                        showContentView(true, busticket_orderconfirm_sv);
                        initViews();
                    } else {
                        showLoadingFailureContainer(true, busticket_orderconfirm_sv);
                    }
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                showLoadingFailureContainer(true, busticket_orderconfirm_sv);
            }
        });
    }

    /**
     * Precondition: bean is non-null, which both callers ensure.
     */
    private void initViews() {
        busticket_orderconfirm_gopay_ll.setVisibility(View.VISIBLE);
        // The bar takes a colour shared by ModBusTicketStyle1Fragment, while the pay button itself
        // gets a fixed colour.
        busticket_orderconfirm_gopay_ll.setBackgroundColor(ModBusTicketStyle1Fragment.busButtonColor);
        busticket_orderconfirm_gopay.setBackgroundColor(Color.parseColor("#f97803"));
        busticket_orderconfirm_orderno.setText(bean.getOrder().getOut_trade_number());
        busticket_orderconfirm_startstation.setText(bean.getOrder().getOut_trade_info().getOn_station());
        busticket_orderconfirm_endstaticion.setText(bean.getOrder().getOut_trade_info().getDest());
        busticket_orderconfirm_time.setText(bean.getOrder().getOut_trade_info().getFormat_depart_time());
        // The full price string is parsed as a Float, passed to ConvertUtils.round with 2, and
        // suffixed with 张 per ticket.
        busticket_orderconfirm_price.setText(
                ConvertUtils.round(Float.valueOf(bean.getOrder().getOut_trade_info().getFull_price()), 2)
                        + "/张");

        busticket_orderconfirm_carno.setText(bean.getOrder().getOut_trade_info().getTrain_number());
        busticket_orderconfirm_contacts.setText(bean.getAddress().getContact_name());
        busticket_orderconfirm_phone.setText(bean.getAddress().getMobile());
        // Prefixes the total fee with U+FFE5, the fullwidth yen/yuan sign, and leaves the fee text
        // as the server sent it.
        busticket_orderconfirm_totalprice.setText("\uFFE5" + bean.getOrder().getTotal_fee());

        String req_reserved = bean.getOrder().getReq_reserved();
        // req_reserved is a string that is turned into a map, then into JSON, and then into a
        // bean. When the result is null, the car type keeps its layout text and all three
        // ticket-count rows are hidden.
        BusTicketReqReservedBean rbean = JsonUtil.getJsonBean(
                JsonUtil.getJsonFromObject(ConfigureUtils.toMap(req_reserved)), BusTicketReqReservedBean.class);
        if (rbean != null) {
            busticket_orderconfirm_cartype.setText(rbean.getBusLevel() + "");
        }

        // A count row is shown only for a non-empty count other than "0". For example, "2" shows
        // "2张", while "" or "0" hides the row.
        if (rbean != null && !TextUtils.isEmpty(rbean.getFull_price_num())
                && !"0".equals(rbean.getFull_price_num())) {
            busticket_orderconfirm_full.setText(rbean.getFull_price_num() + "张");
        } else {
            busticket_orderconfirm_full_ll.setVisibility(View.GONE);
        }

        if (rbean != null && !TextUtils.isEmpty(rbean.getHalf_price_num())
                && !"0".equals(rbean.getHalf_price_num())) {
            busticket_orderconfirm_half.setText(rbean.getHalf_price_num() + "张");
        } else {
            busticket_orderconfirm_half_ll.setVisibility(View.GONE);
        }
        if (rbean != null && !TextUtils.isEmpty(rbean.getFree_price_num())
                && !"0".equals(rbean.getFree_price_num())) {
            String free_num = "";
            // Two special free-ticket values are handled as they stand: "-100" shows the fixed
            // label 有, and "-200" hides the row. Any other value shows the number with 张.
            if ("-100".equals(rbean.getFree_price_num())) {
                free_num = "有";
            } else if ("-200".equals(rbean.getFree_price_num())) {
                busticket_orderconfirm_free_ll.setVisibility(View.GONE);
            } else {
                free_num = rbean.getFree_price_num() + "张";
            }
            busticket_orderconfirm_free.setText(free_num);
        } else {
            busticket_orderconfirm_free_ll.setVisibility(View.GONE);
        }

        // Only the first order item's passengers are read; an empty or null item list leaves
        // passengerList empty, and setPassengerLL then hides the passenger block.
        if (bean.getItem() != null && bean.getItem().size() > 0) {
            int size = bean.getItem().get(0).getExtend().size();
            for (int i = 0; i < size; i++) {
                BusTicketPassengerBean b = bean.getItem().get(0).getExtend().get(i);
                passengerList.add(b);
            }
        }
        // Splits the server's countdown text around the "%@" placeholder. For example, "请在%@分钟内…"
        // gives ["请在", "分钟内…"], and the time is later placed between the two pieces.
        noticearray = bean.getOrder().getCountdown_text().split("%@");
        // noticearray is assigned before startTimer, because startTimer calls setTimerText
        // straight away.
        setPassengerLL();
        setPayLL();
        startTimer();
    }

    private void setListener() {
        busticket_orderconfirm_gopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canPay goes false only when the countdown expires; after that every click just
                // shows the timeout toast.
                if (canPay) {
                    if ("unionpay".equals(busTicketPay)) {
                        // UnionPay first needs a serial from the server, so it goes through
                        // getPayInfo; Alipay is started locally from the fields of the order bean.
                        getPayInfo();
                    } else if ("alipay".equals(busTicketPay)) {
                        aliPayInvoke();
                    } else if ("weixin".equals(busTicketPay)) {
                    }
                } else {
                    showToast(getString(R.string.busticket_ordertimeout), 0);
                }
            }
        });

        // Retry path for getBusOrderInfo after a failed load.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBusOrderInfo();
            }
        });
    }

    /**
     * 获取银联支付流水号
     */
    private void getPayInfo() {
        // The dialog is kept in mDialog so that both the success and the error callback can close
        // it and null it out.
        mDialog = MMProgress.showProgressDlg(mContext, null, getString(R.string.busticket_dialog), false, false, null);
        Map<String, String> par = new HashMap<>();
        par.put("trade_number", busTicketBookId);
        par.put("pay_type", busTicketPay);
        // Sends the current user token along with the trade number and the chosen pay type.
        par.put("access_token", Variable.SETTING_USER_TOKEN);
        String url = ConfigureUtils.getUrl(api_data, "order_pay", par);
        mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The third argument is the message used when the response does not pass
                // validation.
                if (ValidateHelper.isHogeValidData(mActivity, response, "获取支付流水号失败")) {
                    String transactionNo = "";
                    try {
                        JSONObject object = new JSONObject(response);
                        // The UnionPay serial is read from sdk_param. A JSON error leaves it
                        // empty, and then no payment starts and only the dialog closes.
                        transactionNo = JsonUtil.parseJsonBykey(object, "sdk_param");
                    } catch (JSONException e) {
                    }
                    if (!TextUtils.isEmpty(transactionNo)) {
                        unionPayInvoke(transactionNo);
                    }
                }
                // Runs whether or not a serial was found, so the dialog never outlives the
                // request.
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                if (mDialog != null) {
                    mDialog.cancel();
                    mDialog = null;
                }
            }
        });
    }

    /*
     * 以反射方式调用银联支付功能
     */
    public void unionPayInvoke(String serialnumber) {
        // Looks up goUnionpay(String) by name on each call. Each listed reflection exception is
        // printed and ignored, so a failure here leaves the user on this screen.
        try {
            Method method = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil").getMethod("goUnionpay",
                    String.class);
            method.invoke(unionpayUtil, new Object[]{serialnumber});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /*
     * 调用支付宝支付功能
     */
    private void aliPayInvoke() {
        // All five values start empty, so any value that cannot be read reaches goAlipayInvoke as
        // "".
        String callback = "", title = "", brief = "", price = "", trade_no = "";
        // Takes the notify_url of the first pay type whose uniqueid is "alipay"; when there is no
        // such entry, callback stays "".
        for (BusTicketBusOrderPayBean b : bean.getPay_type()) {
            if (TextUtils.equals("alipay", b.getUniqueid())) {
                callback = b.getNotify_url();
                break;
            }
        }

        // Any exception stops the remaining assignments. For example, an empty item list fails at
        // title, so price and trade_no also stay "".
        try {
            title = bean.getItem().get(0).getTitle();
            // An empty brief falls back to the title.
            if (TextUtils.isEmpty(bean.getItem().get(0).getBrief())) {
                brief = title;
            } else {
                brief = bean.getItem().get(0).getBrief();
            }
            price = bean.getOrder().getTotal_fee();
            trade_no = bean.getOrder().getTrade_number();
        } catch (Exception e) {
        }
        goAlipayInvoke(title, brief, price, trade_no, callback);
    }

    /*
     * 以反射方式调用支付宝支付功能
     */
    public void goAlipayInvoke(String title, String brief, String price, String trade_no, String callback) {
        // goAlipay is looked up with five String parameters and an OrderPayCallBack, in the same
        // order as the arguments passed below.
        try {
            Method method = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil").getMethod("goAlipay",
                    String.class, String.class, String.class, String.class, String.class, OrderPayCallBack.class);
            method.invoke(alipayUtil, title, brief, price, trade_no, callback, new OrderPayCallBack() {

                @Override
                public void payFailListener() {
                }

                // Only success has an effect; on failure or cancel the screen stays as it is and
                // the user can choose to pay again.
                @Override
                public void paySuccessListener() {
                    paySuccess();
                }

                @Override
                public void payCancleListener() {
                }
            });
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    // 定时器
    private void startTimer() {
        // Falls back to 1800 seconds, that is 30 minutes and 0 seconds, when countdown is missing
        // or is not an integer.
        int time = 1800;
        try {
            time = Integer.valueOf(bean.getOrder().getCountdown());
        } catch (Exception e) {
        }
        // A negative countdown becomes 0:0, so the first tick at once takes the timeout branch in
        // the handler.
        if (time < 0) {
            minute = 0;
            second = 0;
        } else {
            // Example: countdown 125 gives minute 125 / 60 = 2 and second 125 % 60 = 5.
            minute = time / 60;
            second = time % 60;
        }
        // This first text is unpadded, for example "2:5". The task is scheduled with zero delay,
        // so the first tick soon replaces it with the padded "02:04".
        setTimerText(minute + ":" + second);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer thread, so it only posts a message; all view updates
                // happen in the handler on the thread that created this Activity.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        timer = new Timer();
        // Ticks every 1000 ms starting at once, and each tick removes one second.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Created while the Activity is constructed, so it is bound to the main thread's looper; it
     * ignores msg.what and treats every message as one tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String time;
            // 0:0 is the stop state: the notice becomes the timeout text, the button turns grey,
            // payment is disabled and the timer is cancelled, so later ticks stop.
            if (minute == 0) {
                if (second == 0) {
                    busticket_orderconfirm_orderinfo.setText(Html.fromHtml("<font  color='#f97703' size='36'><B>"
                            + getString(R.string.busticket_ordertimeout) + "</B></font>"));
                    busticket_orderconfirm_gopay.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    canPay = false;
                    /* 关闭定时器 */
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                    return;
                } else {
                    // With no minutes left, only the seconds count down; for example, 0:05 becomes
                    // "00:04", and 0:01 becomes "00:00", which times out on the next tick.
                    --second;
                    if (second >= 10) {
                        time = "0" + minute + ":" + second;
                    } else {
                        time = "0" + minute + ":" + "0" + second;
                    }
                }
            } else {
                // Borrows a minute when the seconds are at zero; for example, 10:00 becomes
                // "09:59", and 1:00 becomes "00:59".
                if (second == 0) {
                    second = 59;
                    --minute;
                    if (minute >= 10) {
                        time = minute + ":" + second;
                    } else {
                        time = "0" + minute + ":" + second;
                    }
                } else {
                    // Plain second decrement, with minutes and seconds each zero-padded to two
                    // digits; for example, 12:10 gives "12:09".
                    --second;
                    if (second >= 10) {
                        if (minute >= 10) {
                            time = minute + ":" + second;
                        } else {
                            time = "0" + minute + ":" + second;
                        }
                    } else {
                        if (minute >= 10) {
                            time = minute + ":" + "0" + second;
                        } else {
                            time = "0" + minute + ":" + "0" + second;
                        }
                    }
                }
            }
            // Reached by every branch except the timeout branch, which has already rewritten the
            // notice and returned.
            setTimerText(time);
        }
    };

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Overrides whatever title the base class sets, once the base action bar is set up.
        actionBar.setTitle("支付订单");
    }

    @Override
    protected void onDestroy() {
        /* 关闭定时器 */
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // The counters of this screen are reset to their initial value.
        minute = -1;
        second = -1;
        super.onDestroy();
    }

    /**
     * 设置乘车人信息LL
     */
    @SuppressLint("InflateParams")
    private void setPassengerLL() {
        // One row is inflated per passenger in list order; with no passengers, the whole block and
        // both divider lines are hidden instead.
        if (passengerList != null && passengerList.size() > 0) {
            int size = passengerList.size();
            for (int i = 0; i < size; i++) {
                // This local bean shadows the order-detail field; inside the loop it is the
                // passenger.
                final BusTicketPassengerBean bean = passengerList.get(i);

                View passengerView = mLayoutInflater.inflate(R.layout.busticket_passenger_list_item3, null);
                TextView busticket_passenger_item_name = (TextView) passengerView
                        .findViewById(R.id.busticket_passenger_item_name);
                TextView busticket_passenger_item_type = (TextView) passengerView
                        .findViewById(R.id.busticket_passenger_item_type);
                TextView busticket_passenger_item_id = (TextView) passengerView
                        .findViewById(R.id.busticket_passenger_item_id);

                if (bean != null) {
                    busticket_passenger_item_name.setText(bean.getRealname());
                    busticket_passenger_item_type.setText(bean.getTickettype());
                    busticket_passenger_item_id.setText(bean.getIdnum());
                }

                passengerView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in));

                // The row height is 35 multiplied by Variable.DESITY and cut to an int; for
                // example, a factor of 2.0 gives 70 px.
                busticket_orderconfirm_passenger_ll.addView(passengerView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (35 * Variable.DESITY)));
            }
        } else {
            busticket_orderconfirm_passenger_main_ll.setVisibility(View.GONE);
            busticket_orderconfirm_passenger_line1.setVisibility(View.GONE);
            busticket_orderconfirm_passenger_line2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置支付方式LL
     */
    @SuppressLint("InflateParams")
    private void setPayLL() {
        // Appends the order's pay types; each becomes a row whose checkmark is stored in rbList at
        // the same index.
        payTypeList.addAll(bean.getPay_type());
        if (payTypeList != null && payTypeList.size() > 0) {
            int size = payTypeList.size();
            for (int i = 0; i < size; i++) {
                // The local bean here is the pay type and shadows the order-detail field; the
                // click listener captures it, so each row keeps its own uniqueid.
                final BusTicketBusOrderPayBean bean = payTypeList.get(i);

                View payitemView = mLayoutInflater.inflate(R.layout.busticket_order_confirm_payrb, null);
                final ImageView busticket_passenger_item_checkmark = (ImageView) payitemView
                        .findViewById(R.id.busticket_passenger_item_checkmark);
                TextView busticket_passenger_item_name = (TextView) payitemView
                        .findViewById(R.id.busticket_passenger_item_name);

                if (bean != null) {
                    busticket_passenger_item_name.setText(bean.getTitle());
                }

                payitemView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in));

                rbList.add(busticket_passenger_item_checkmark);

                busticket_orderconfirm_payrg.addView(payitemView,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * Variable.DESITY)));

                // The first row is the default choice, so busTicketPay is set even when the user
                // never taps a row.
                if (i == 0) {
                    busTicketPay = bean.getUniqueid();
                    ThemeUtil.setImageResource(mContext, busticket_passenger_item_checkmark,
                            R.drawable.busticket_icon_box_check);
                }

                // A tap makes this row's uniqueid the selection, unticks every checkmark in rbList
                // and then ticks this one, so exactly one row appears ticked.
                payitemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        busTicketPay = bean.getUniqueid();
                        for (ImageView iv : rbList) {
                            ThemeUtil.setImageResource(mContext, iv, R.drawable.busticket_icon_box);
                        }
                        ThemeUtil.setImageResource(mContext, busticket_passenger_item_checkmark,
                                R.drawable.busticket_icon_box_check);
                    }
                });
            }
        }
    }

    /**
     * Builds the notice as three spans: prefix, time and suffix. The prefix and suffix are black
     * at 15dip; the time is bold at 18dip in the accent colour.
     */
    private void setTimerText(String time) {
        String notice1 = "请在";
        try {
            // Each piece falls back on its own. If countdown_text had no "%@", noticearray has one
            // element, so notice1 comes from the server and notice2 keeps the built-in text.
            notice1 = noticearray[0];
        } catch (Exception e) {
        }
        String notice2 = "分钟内完成网上支付，否则系统将自动取消本次交易。";
        try {
            notice2 = noticearray[1];
        } catch (Exception e) {
        }
        // The spaces keep the time apart from the text on either side, and they are counted in the
        // span lengths. For example, notice1 "请在" (length 2) and s " 29:59 " (length 7) put the
        // time span at [2, 9).
        String s = " " + time + " ";
        SpannableString msp = new SpannableString(notice1 + s + notice2);
        msp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, notice1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#f97703")), notice1.length(),
                notice1.length() + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.BLACK), notice1.length() + s.length(),
                (notice1 + s + notice2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new AbsoluteSizeSpan(15, true), 0, notice1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(18, true), notice1.length(), notice1.length() + s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(15, true), notice1.length() + s.length(), (notice1 + s + notice2).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new StyleSpan(Typeface.BOLD), notice1.length(), notice1.length() + s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        busticket_orderconfirm_orderinfo.setText(msp);
    }

    /*
     * 接收银联支付返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its requestCode or resultCode, is passed on to the UnionPay
        // helper.
        handlerPayInvoke(data);
    }

    /**
     * Calls handleUnionpayBack(Intent, OrderPayCallBack) by reflection; as with Alipay, only the
     * success callback does anything.
     */
    public void handlerPayInvoke(Intent data) {
        try {
            Method method = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil")
                    .getMethod("handleUnionpayBack", Intent.class, OrderPayCallBack.class);
            method.invoke(unionpayUtil, new Object[]{data, new OrderPayCallBack() {

                @Override
                public void paySuccessListener() {
                    paySuccess();
                }

                @Override
                public void payCancleListener() {
                }

                @Override
                public void payFailListener() {
                }
            }});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the BRACTION broadcast first and then calls clearbusticketActivities on the list that
     * this screen joined in onCreate.
     */
    private void paySuccess() {
        Intent intent = new Intent();
        intent.setAction(BRACTION);
        sendBroadcast(intent);
        BusTicketResultActivity.clearbusticketActivities();
    }
}
