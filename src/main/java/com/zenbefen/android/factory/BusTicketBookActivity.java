/*
 * Lets the user book a bus ticket for a chosen trip, then posts the order and opens the
 * confirmation screen. onCreate reads the trip bean and the end station from the launch bundle and
 * fills the header. It registers a receiver for passenger broadcasts and loads coupons and the
 * default contact from the server. Passenger edits arrive as broadcasts and rebuild the passenger
 * rows through setPassengerLL, which also resets the ticket counters and redraws the coupon rows.
 * The book button checks the passengers, the contact name and the phone before toBookBusTicket
 * builds and posts the order parameters.
 */
package com.zenbefen.android.factory;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BusTicketAddressBean;
import com.zenbefen.android.factory.bean.BusTicketBookBean;
import com.zenbefen.android.factory.bean.BusTicketCouponBean;
import com.zenbefen.android.factory.bean.BusTicketOrderDetailBean;
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.bean.BusTicketReqReservedBean;
import com.zenbefen.android.factory.bean.BusTicketResultBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.BusTicketJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.json.JSONHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BusTicketBookActivity extends BaseSimpleActivity {

	/**
	 * Bundle keys; onCreate reads the trip under BUSTICKETBEAN and the destination name under
	 * ENDSTATION.
	 */
	public static final String BUSTICKETBEAN = "BUSTICKETBEAN";
	public static final String CONTACTPERSON = "CONTACTPERSON";
	public static final String CONTACTPHONE = "CONTACTPHONE";
	public static final String ENDSTATION = "ENDSTATION";

	/**
	 * Passengers chosen for this order, in display order; broadcasts replace, update or remove
	 * entries and setPassengerLL redraws the rows from it.
	 */
	private ArrayList<BusTicketPassengerBean> passengerList = new ArrayList<BusTicketPassengerBean>();
	/**
	 * Trip chosen on the result screen; it supplies the header text and the order id, and its
	 * child count sets max_free_price_num.
	 */
	private BusTicketResultBean bResultBean;
	/**
	 * Coupons from get_coupon_address; each one becomes a row in busticket_book_privilege_ll.
	 */
	private ArrayList<BusTicketCouponBean> couponList = new ArrayList<BusTicketCouponBean>();
	private BusTicketBookBean bookbean;
	private String endStation;
	private ProgressDialog mDialog;

	private LinearLayout busticket_book_top_ll;
	private ImageView busticket_book_arrow;
	private TextView busticket_book_startstation, busticket_book_endstation, busticket_book_startstationinfo,
			busticket_book_endstationinfo, busticket_book_time, busticket_book_price, busticket_book_carno,
			busticket_book_cartype;

	private LinearLayout busticket_book_addpassengers_ll;
	private ImageView busticket_book_addpassengers;
	private LinearLayout busticket_book_passengers_ll;

	private RelativeLayout busticket_book_full_layout, busticket_book_half_layout, busticket_book_free_layout;
	private TextView busticket_book_full_add, busticket_book_full_ed, busticket_book_full_sub,
			busticket_book_half_add, busticket_book_half_ed, busticket_book_half_sub, busticket_book_free_add,
			busticket_book_free_ed, busticket_book_free_sub, busticket_book_free_num;

	private View busticket_book_privilege_line;
	private LinearLayout busticket_book_privilege_oll;
	private LinearLayout busticket_book_privilege_ll;
	/**
	 * Ids of the selected coupons; required coupons are added on load and cannot be toggled off,
	 * while optional ones are toggled by tapping their row.
	 */
	private ArrayList<String> couponSelect = new ArrayList<String>();

	private View busticket_book_contacts_line;
	private LinearLayout busticket_book_contacts_ll;
	private EditText busticket_book_contacts;
	private EditText busticket_book_phone;
	private Button busticket_book_but;

	private TextView busticket_book_full,busticket_book_half,busticket_book_free;
	private LinearLayout busticket_book_free_addlayout;
	private CheckBox busticket_book_free_checkmark;
	/**
	 * From the module attribute attrs/hasTicketView, default "1"; when false, the full, half and
	 * free counter rows are hidden.
	 */
	private boolean hasTicketView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The view is inflated here rather than by resource id so that assignViews can look up
		// every child on it.
		View mContentView = mLayoutInflater.inflate(R.layout.busticket_book_layout, null);
		setContentView(mContentView);
		assignViews(mContentView);
		hasTicketView = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hasTicketView", "1"));

		// bundle is the launch extras held by the base activity; the trip bean must be present,
		// because setViews and the order build call it without a null check.
		bResultBean = (BusTicketResultBean) bundle.getSerializable(BUSTICKETBEAN);
		// If childsNumber is not a number, max_free_price_num keeps its initial 0, so no free
		// child tickets can be added.
		try {
			max_free_price_num = Integer.valueOf(bResultBean.getChildsNumber());
		} catch (Exception e) {
			
		}
		// HASFREETICKET (-100) is kept as a marker for checkbox mode; any other negative count is
		// clamped to 0, so "-3" becomes 0 free tickets.
		if(max_free_price_num != HASFREETICKET){
			if(max_free_price_num < 0){
				max_free_price_num = 0;
			}
		}
		endStation = bundle.getString(ENDSTATION);

		initActionBar();
		initViews();
		setViews();
		setListener();
		registerBroadcast();
		loadBookInfo();
		// Adds itself to the result screen's shared list of booking-flow activities.
		BusTicketResultActivity.busticketActivities.add(this);
	}

	private void assignViews(View mContentView) {
		busticket_book_top_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_book_top_ll);
		busticket_book_arrow = (ImageView) mContentView.findViewById(R.id.busticket_book_arrow);
		busticket_book_startstation = (TextView) mContentView.findViewById(R.id.busticket_book_startstation);
		busticket_book_endstation = (TextView) mContentView.findViewById(R.id.busticket_book_endstation);
		busticket_book_startstationinfo = (TextView) mContentView.findViewById(R.id.busticket_book_startstationinfo);
		busticket_book_endstationinfo = (TextView) mContentView.findViewById(R.id.busticket_book_endstationinfo);
		busticket_book_time = (TextView) mContentView.findViewById(R.id.busticket_book_time);
		busticket_book_price = (TextView) mContentView.findViewById(R.id.busticket_book_price);
		busticket_book_carno = (TextView) mContentView.findViewById(R.id.busticket_book_carno);
		busticket_book_cartype = (TextView) mContentView.findViewById(R.id.busticket_book_cartype);

		busticket_book_addpassengers_ll = (LinearLayout) mContentView
				.findViewById(R.id.busticket_book_addpassengers_ll);
		busticket_book_addpassengers = (ImageView) mContentView.findViewById(R.id.busticket_book_addpassengers);
		busticket_book_passengers_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_book_passengers_ll);

		busticket_book_full_layout = (RelativeLayout) mContentView.findViewById(R.id.busticket_book_full_layout);
		busticket_book_full = (TextView) mContentView.findViewById(R.id.busticket_book_full);
		busticket_book_full_sub = (TextView) mContentView.findViewById(R.id.busticket_book_full_sub);
		busticket_book_full_ed = (TextView) mContentView.findViewById(R.id.busticket_book_full_ed);
		busticket_book_full_add = (TextView) mContentView.findViewById(R.id.busticket_book_full_add);

		busticket_book_half_layout = (RelativeLayout) mContentView.findViewById(R.id.busticket_book_half_layout);
		busticket_book_half = (TextView) mContentView.findViewById(R.id.busticket_book_half);
		busticket_book_half_sub = (TextView) mContentView.findViewById(R.id.busticket_book_half_sub);
		busticket_book_half_ed = (TextView) mContentView.findViewById(R.id.busticket_book_half_ed);
		busticket_book_half_add = (TextView) mContentView.findViewById(R.id.busticket_book_half_add);

		busticket_book_free_layout = (RelativeLayout) mContentView.findViewById(R.id.busticket_book_free_layout);
		busticket_book_free = (TextView) mContentView.findViewById(R.id.busticket_book_free);
		busticket_book_free_num = (TextView) mContentView.findViewById(R.id.busticket_book_free_num);
		busticket_book_free_addlayout = (LinearLayout) mContentView.findViewById(R.id.busticket_book_free_addlayout);
		busticket_book_free_sub = (TextView) mContentView.findViewById(R.id.busticket_book_free_sub);
		busticket_book_free_ed = (TextView) mContentView.findViewById(R.id.busticket_book_free_ed);
		busticket_book_free_add = (TextView) mContentView.findViewById(R.id.busticket_book_free_add);
		busticket_book_free_checkmark = (CheckBox) mContentView.findViewById(R.id.busticket_book_free_checkmark);

		busticket_book_privilege_line = mContentView.findViewById(R.id.busticket_book_privilege_line);
		busticket_book_privilege_oll = (LinearLayout) mContentView.findViewById(R.id.busticket_book_privilege_oll);
		busticket_book_privilege_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_book_privilege_ll);

		busticket_book_contacts_line = mContentView.findViewById(R.id.busticket_book_contacts_line);
		busticket_book_contacts_ll = (LinearLayout) mContentView.findViewById(R.id.busticket_book_contacts_ll);
		busticket_book_contacts = (EditText) mContentView.findViewById(R.id.busticket_book_contacts);
		busticket_book_phone = (EditText) mContentView.findViewById(R.id.busticket_book_phone);
		busticket_book_but = (Button) mContentView.findViewById(R.id.busticket_book_but);
	}

	private void initViews() {
		// Util.setVisibility applies the same rule to all three counter rows.
		Util.setVisibility(busticket_book_full_layout, hasTicketView?View.VISIBLE:View.GONE);
		Util.setVisibility(busticket_book_half_layout, hasTicketView?View.VISIBLE:View.GONE);
		Util.setVisibility(busticket_book_free_layout, hasTicketView?View.VISIBLE:View.GONE);
		busticket_book_top_ll.setBackgroundColor(ModBusTicketStyle1Fragment.busButtonColor);
		// The add-passenger button gets an oval background filled with the module's button colour,
		// drawn in code instead of taken from a resource.
		ShapeDrawable sdrawable = new ShapeDrawable(new OvalShape());
		sdrawable.getPaint().setColor(ModBusTicketStyle1Fragment.busButtonColor);
		sdrawable.getPaint().setStyle(Paint.Style.FILL);
		busticket_book_addpassengers.setBackgroundDrawable(sdrawable);
		
		// Free child tickets are chosen with a checkbox instead of a counter
		if(max_free_price_num == HASFREETICKET){
			busticket_book_free_num.setVisibility(View.GONE);
			busticket_book_free_addlayout.setVisibility(View.GONE);
			busticket_book_free_checkmark.setVisibility(View.VISIBLE);
		}
	}

	private void setViews() {
		// The start label is the current city name; the station lines below give the exact
		// departure and arrival stations.
		busticket_book_startstation.setText(Variable.CITY_NAME);
		busticket_book_endstation.setText(endStation);
		busticket_book_startstationinfo.setText(bResultBean.getDepartStation());
		busticket_book_endstationinfo.setText(bResultBean.getTerminalStation());
		// The weekday pattern E can render as "周一"; the replace turns it into "星期一". Example:
		// "2020-01-06" gives "2020-01-06  星期一" followed by the depart time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  E");
		Date departDate;
		try {
			departDate = new SimpleDateFormat("yyyy-MM-dd").parse(bResultBean.getDepartDate());
		} catch (ParseException e) {
			// An unparseable depart date shows today's date instead, so the header still renders.
			departDate = new Date();
		}
		String time = formatter.format(departDate).replace("周", "星期");
		busticket_book_time.setText(time + "  " + bResultBean.getDepartTime());
		busticket_book_price.setText("￥" + bResultBean.getFullPrice());
		busticket_book_carno.setText(bResultBean.getBusCode() + "车次");
		busticket_book_cartype.setText(bResultBean.getBusLevel());
		// Shows the remaining free child tickets; in checkbox mode that row is hidden by
		// initViews, so the -100 marker is not seen.
		busticket_book_free_num.setText("剩余" + max_free_price_num + "张");
		
	}
	
	private void setListener() {
		busticket_book_addpassengers_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the current list so the passenger picker can show who is already chosen;
				// the picker replies with the "passenger" broadcast.
				bundle.putSerializable("PASSENGERLIST", passengerList);
				Go2Util.startDetailActivity(mContext, sign, "BusTicketPassenger",
						null, bundle);
			}
		});
		
		busticket_book_but.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View v) {
				// full_price_num equals the number of passengers after setPassengerLL, but the
				// counter buttons can lower it to 0, and that case is refused here too.
				if(passengerList.size() == 0 || full_price_num == 0){
					showToast("请选择乘车人", 0);
					return;
				}
				String bookcontacts = busticket_book_contacts.getText() + "";
				String bookphone = busticket_book_phone.getText() + "";
				// getText() + "" turns a null Editable into "null" rather than an empty string, so
				// only empty fields are caught here.
				if(TextUtils.isEmpty(bookcontacts) || TextUtils.isEmpty(bookphone)){
					showToast("请完善联系人信息", 0);
					return;
				}
				if (!CheckUtil.checkPHONE(bookphone)) {
					showToast("手机号格式不正确", 0);
					return;
				}
				
				toBookBusTicket(bookcontacts,bookphone);
				
			}
		});

		busticket_book_full_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Each counter handler first reads its value back from the text field, so the
					// field is the source of truth and unreadable text counts as 0.
					full_price_num = Integer.valueOf(busticket_book_full_ed.getText() + "");
				} catch (Exception e) {
					full_price_num = 0;
				}
				// Full plus half tickets may not reach past PASSENGERLISTSIZE; for example, with a
				// limit of 5 and 4 full plus 1 half, the add is refused with a toast.
				if (full_price_num + half_price_num < ModBusTicketStyle1Fragment.PASSENGERLISTSIZE) {
					full_price_num++;
					busticket_book_full_ed.setText(full_price_num + "");
				} else {
					showToast("您最多可以一次性购买"+ModBusTicketStyle1Fragment.PASSENGERLISTSIZE+"张票！", 0);
				}
			}
		});

		busticket_book_full_sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					full_price_num = Integer.valueOf(busticket_book_full_ed.getText() + "");
				} catch (Exception e) {
					full_price_num = 0;
				}
				if (full_price_num > 0) {
					full_price_num--;
					busticket_book_full_ed.setText(full_price_num + "");
				}

				// Free child tickets may not exceed adult tickets, so lowering the full count from
				// 2 to 1 also drops a free count of 2 to 1.
				if (free_price_num > full_price_num) {
					free_price_num = full_price_num;
					busticket_book_free_ed.setText(free_price_num + "");
				}

			}
		});

		busticket_book_half_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					half_price_num = Integer.valueOf(busticket_book_half_ed.getText() + "");
				} catch (Exception e) {
					half_price_num = 0;
				}

				// At most one half-price child ticket is allowed, and it still counts toward the
				// full-plus-half limit.
				if (half_price_num < 1) {
					if (full_price_num + half_price_num < ModBusTicketStyle1Fragment.PASSENGERLISTSIZE) {
						half_price_num++;
						busticket_book_half_ed.setText(half_price_num + "");
					} else {
						showToast("您最多可以一次性购买"+ModBusTicketStyle1Fragment.PASSENGERLISTSIZE+"张票！", 0);
					}
				} else {
					showToast("您最多可以购买1张半价儿童票！", 0);
				}
			}
		});

		busticket_book_half_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					half_price_num = Integer.valueOf(busticket_book_half_ed.getText() + "");
				} catch (Exception e) {
					half_price_num = 0;
				}

				if (half_price_num > 0) {
					half_price_num--;
					busticket_book_half_ed.setText(half_price_num + "");
				}
			}
		});

		busticket_book_free_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {
					free_price_num = Integer.valueOf(busticket_book_free_ed.getText() + "");
				} catch (Exception e) {
					free_price_num = 0;
				}

				// Two limits apply: the free tickets left on the bus, then the number of adult
				// tickets. Example: with 3 left and 1 full ticket, the free count stops at 1.
				if (free_price_num < max_free_price_num) {
					if (free_price_num < full_price_num) {
						free_price_num++;
						busticket_book_free_ed.setText(free_price_num + "");
					} else {
						showToast("免费儿童票张数不得大于成人票张数", 0);
					}
					
				} else {
					showToast("本车还剩余" + max_free_price_num + "张免儿童票！", 0);
				}
			}
		});

		busticket_book_free_sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					free_price_num = Integer.valueOf(busticket_book_free_ed.getText() + "");
				} catch (Exception e) {
					free_price_num = 0;
				}

				if (free_price_num > 0) {
					free_price_num--;
					busticket_book_free_ed.setText(free_price_num + "");
				}
			}
		});
	}

	/**
	 * Ticket counters shared by the click handlers, setPassengerLL and toBookBusTicket;
	 * max_free_price_num may hold the HASFREETICKET marker instead of a count.
	 */
	private int full_price_num = 0;
	private int half_price_num = 0;
	private int free_price_num = 0;
	private int max_free_price_num = 0;
	
	/**
	 * Writes the counters back to their text fields after a passenger rebuild, capping full
	 * tickets at PASSENGERLISTSIZE; the free field is shown as 0 because setPassengerLL has
	 * already zeroed free_price_num.
	 */
	private void updateTicketNum() {
		if(full_price_num > ModBusTicketStyle1Fragment.PASSENGERLISTSIZE){
			full_price_num = ModBusTicketStyle1Fragment.PASSENGERLISTSIZE;
		}
		
		busticket_book_full_ed.setText(full_price_num + "");
		busticket_book_half_ed.setText(half_price_num + "");
		busticket_book_free_ed.setText("0");
	}

	private void toBookBusTicket(String contacts,String phone) {
		// The progress dialog is stored in mDialog so that every response path can cancel it and
		// clear the field.
		mDialog = MMProgress.showProgressDlg(mContext, null, R.string.busticket_dialog, false, false, null);
		String passengerids = "";
		// Passenger ids are joined with a trailing comma, for example "12,15," for two passengers.
		for (BusTicketPassengerBean bean : passengerList) {
			passengerids = passengerids + bean.getMdid() + ",";
		}
		
		String couponId = "";
		String couponNum = "";
		// Each selected coupon is sent once per passenger, so two coupons and three passengers
		// give coupon_num "3,3,".
		for (String string : couponSelect) {
			couponId += string + ",";
			couponNum += passengerList.size() + ",";
		}

		BusTicketReqReservedBean rbean = new BusTicketReqReservedBean();
		// The bus level is UTF-8 encoded before it goes into req_reserved; if encoding throws, the
		// level is left unset.
		try {
			rbean.setBusLevel(Util.enCodeUtf8(bResultBean.getBusLevel()));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		rbean.setFull_price_num(full_price_num + "");
		rbean.setHalf_price_num(half_price_num + "");

		HashMap<String, Object> par = new HashMap<String, Object>();
		// The trip id is built as depart date, bus code and terminal station code joined by "*".
		par.put("id", bResultBean.getDepartDate() + "*" + bResultBean.getBusCode() + "*"
				+ bResultBean.getTerminalStationCode());
		// In checkbox mode free tickets are left out of the total. The total is taken here, before
		// the block below may put a negative marker into free_price_num.
		int num = full_price_num + half_price_num + (max_free_price_num == HASFREETICKET ? 0 : free_price_num);
		par.put("num", num + "");
		par.put("extend[person]", passengerids);
		par.put("app_uniqueid", "yc_bus");
		par.put("third_party", "1");
		
		par.put("receive_address[contact_name]", contacts);
		par.put("receive_address[mobile]", phone);
		
		par.put("extend[full_price_num]", full_price_num + "");
		par.put("extend[half_price_num]", half_price_num + "");
		
		// In checkbox mode the free count sent is a marker: HASFREETICKET (-100) when the box is
		// ticked, HASNOFREETICKET (-200) when not. setPassengerLL later resets the field to 0.
		if(max_free_price_num == HASFREETICKET){
			if(busticket_book_free_checkmark.isChecked()){
				free_price_num = HASFREETICKET;
			}else{
				free_price_num = HASNOFREETICKET;
			}
		}
		rbean.setFree_price_num(free_price_num + "");
		// req_reserved is the bean's map form as a string with all spaces removed.
		String req_reserved = JSONHelper.beanToMap(rbean).toString().replace(" ", "");
		par.put("extend[free_price_num]", free_price_num + "");
		par.put("req_reserved", req_reserved);
		
		par.put("coupon_id", couponId);
		par.put("coupon_num", couponNum);

		String url = ConfigureUtils.getUrl(api_data, "submit_order");
		mDataRequestUtil.post(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				// An invalid response only closes the dialog; isHogeValidData handles any message.
				if(!ValidateHelper.isHogeValidData(mActivity, response)){
					if (mDialog != null) {
						mDialog.cancel();
						mDialog = null;
					}
					return;
				}
				
				try {
					// A parse failure is treated the same as a null result, which shows the
					// failure toast.
					morderBean = BusTicketJsonUtil.getBusTicketOrderDetailBean(response);
				} catch (Exception e) {
					morderBean = null;
				}
				if (morderBean != null)  {
					Bundle bundle = new Bundle();
					bundle.putSerializable("BUSTICKETBOOK", morderBean);
					Go2Util.startDetailActivity(mContext, sign, "BusTicketConfirm",
							null, bundle);
				}else{
					showToast("对不起，订单生成失败！", 101);
				}
				
				// The dialog is closed whether or not the confirm screen opened.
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
		}, par);

	}

	/**
	 * Calls the base setup first so that actionBar exists before the title is set.
	 */
	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("预订车票");
	}

	private MyBroadcastReciver mMyBroadcastReciver;

	/**
	 * Listens for three passenger actions: a new selection, an edited passenger and a deleted
	 * passenger. The receiver is unregistered in onDestroy.
	 */
	private void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.broadcast.passenger");
		intentFilter.addAction("cn.abel.action.broadcast.updatepassengerinfo");
		intentFilter.addAction("cn.abel.action.broadcast.deletepassengerinfo");
		mMyBroadcastReciver = new MyBroadcastReciver();
		registerReceiver(mMyBroadcastReciver, intentFilter);
	}

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A new selection replaces the whole list, so passengers removed in the picker
			// disappear here as well.
			if (action.equals("cn.abel.action.broadcast.passenger")) {
				@SuppressWarnings("unchecked")
				ArrayList<BusTicketPassengerBean> selectList = (ArrayList<BusTicketPassengerBean>) intent
						.getSerializableExtra("PASSENGER");
				passengerList.clear();
				passengerList.addAll(selectList);
				setPassengerLL();
			} else if (action.equals("cn.abel.action.broadcast.updatepassengerinfo")) {
				// Edit and delete act on updateIndex, which the edit icon sets to the row's
				// position before the edit screen can reply.
				passengerList.remove(updateIndex);
				passengerList.add(updateIndex,
						(BusTicketPassengerBean) intent.getSerializableExtra("PASSENGERBEAN"));
				setPassengerLL();
			} else if (action.equals("cn.abel.action.broadcast.deletepassengerinfo")) {
				passengerList.remove(updateIndex);
				setPassengerLL();
			}
		}
	}

	/**
	 * Markers kept in max_free_price_num and free_price_num: -100 means free child tickets use the
	 * checkbox, and -200 is sent when that box is not ticked.
	 */
	public static final int HASFREETICKET = -100;
	public static final int HASNOFREETICKET = -200;
	
	private int updateIndex = 0;

	/**
	 * Rebuilds every passenger row from passengerList and resets the counters, so each non-null
	 * passenger counts as one full ticket and half and free return to 0. The contact fields, the
	 * coupon rows (whose price text uses the passenger count) and the counter fields are then
	 * refreshed.
	 */
	private void setPassengerLL() {
		busticket_book_passengers_ll.removeAllViews();
		full_price_num = 0;
		half_price_num = 0;
		free_price_num = 0;
		
		if (passengerList != null && passengerList.size() > 0) {
			int size = passengerList.size();
			for (int i = 0; i < size; i++) {
				final BusTicketPassengerBean bean = passengerList.get(i);
				final View passengerView = mLayoutInflater.inflate(R.layout.busticket_passenger_list_item2, null);
				TextView busticket_passenger_item_name = (TextView) passengerView
						.findViewById(R.id.busticket_passenger_item_name);
				TextView busticket_passenger_item_type = (TextView) passengerView
						.findViewById(R.id.busticket_passenger_item_type);
				TextView busticket_passenger_item_id = (TextView) passengerView.findViewById(R.id.busticket_passenger_item_id);
				ImageView busticket_passenger_item_update = (ImageView) passengerView.findViewById(R.id.busticket_passenger_item_update);
				if (bean!=null) {
					busticket_passenger_item_name.setText(bean.getRealname());
					busticket_passenger_item_type.setText(bean.getTickettype());
					busticket_passenger_item_id.setText(bean.getIdnum());
					
					++full_price_num;
				}

				final int index = i;
				// The tag holds the row's position; the edit icon reads it into updateIndex, and
				// addView uses it as the insert index, which matches the loop order.
				passengerView.setTag(index);
				busticket_passenger_item_update.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("PassengerInfoType", 2);
						bundle.putSerializable("PASSENGERBEAN", bean);
						Go2Util.startDetailActivity(mContext, sign, "BusTicketAddPassenger",
								null, bundle);
						updateIndex = (Integer) passengerView.getTag();
					}
				});
				
				passengerView.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						MMAlert.showAlert(mContext, "是否删除该乘客信息？", "提示：", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deletes by object, not by index, then rebuilds, so the remaining
								// rows are retagged from 0.
								passengerList.remove(bean);
								setPassengerLL();
							}
						}, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						return true;
					}
				});

				passengerView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_fade_in));
				// Each row is full screen width and 53 dp high, using the stored screen density.
				busticket_book_passengers_ll.addView(passengerView, (Integer) passengerView.getTag(),
						new LinearLayout.LayoutParams(Variable.WIDTH, (int) (53 * Variable.DESITY)));
			}
		}
		
		updateInfo();
		addPrivilegeView();
		updateTicketNum();
	}

	/**
	 * With passengers present, the first passenger's name and mobile fill the contact fields,
	 * replacing any default address set by loadBookInfo. With none, the contact section is hidden
	 * and the button turns grey.
	 */
	private void updateInfo() {
		if (passengerList.size() > 0) {
			BusTicketPassengerBean bean = passengerList.get(0);
			busticket_book_contacts.setText(bean.getRealname());
			busticket_book_phone.setText(bean.getMobile());
			busticket_book_but.setBackgroundColor(ModBusTicketStyle1Fragment.busButtonColor);
			busticket_book_contacts_ll.setVisibility(View.VISIBLE);
			busticket_book_contacts_line.setVisibility(View.VISIBLE);
		} else {
			busticket_book_contacts.setText("");
			busticket_book_phone.setText("");
			busticket_book_contacts_ll.setVisibility(View.GONE);
			busticket_book_contacts_line.setVisibility(View.GONE);
			busticket_book_but.setBackgroundColor(Color.parseColor("#cccccc"));
		}
	}

	private BusTicketOrderDetailBean morderBean;

	/**
	 * Fetches the coupons and the saved addresses. It runs once from onCreate, and its results
	 * only add to couponList and couponSelect.
	 */
	private void loadBookInfo() {
		String url = ConfigureUtils.getUrl(api_data, "get_coupon_address");
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				if (!ValidateHelper.isHogeValidData(mActivity, response)) {
						return;
				}
				
				try {
					bookbean = BusTicketJsonUtil.getBusTicketBookBean(response);
					if (bookbean == null) {
						return;
					}

					// Coupons are appended, so calling this twice would list each coupon twice.
					couponList.addAll(bookbean.getCouponlist());
					
					// Each default address overwrites the contact fields, so if several are marked
					// default, the last one wins.
					for (BusTicketAddressBean abean : bookbean.getAddresslist()) {
						if("1".equals(abean.getIsdefault())){
							busticket_book_contacts.setText(abean.getContact_name());
							busticket_book_phone.setText(abean.getMobile());
						}
					}
					
					if (couponList.size() > 0) {
						busticket_book_privilege_line.setVisibility(View.VISIBLE);
						busticket_book_privilege_oll.setVisibility(View.VISIBLE);
						// Required coupons start selected; addPrivilegeView hides their check icon
						// and gives them no click handler.
						for (BusTicketCouponBean cbean : couponList) {
							if("1".equals(cbean.getRequired())){
								couponSelect.add(cbean.getId());
							}
						}
						addPrivilegeView();
					} else {
						busticket_book_privilege_line.setVisibility(View.GONE);
						busticket_book_privilege_oll.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				ValidateHelper.showFailureError(mActivity, error);
			}
		});
	}

	/**
	 * Rebuilds one row per coupon. The price text is coupon price × passenger count, for example
	 * "￥5×3份" for three passengers, so it is called again after every passenger change.
	 */
	private void addPrivilegeView() {
		busticket_book_privilege_ll.removeAllViews();
		int size = couponList.size();
		for (int i = 0; i < size; i++) {
			final BusTicketCouponBean bean = couponList.get(i);
			View privilegeView = mLayoutInflater.inflate(R.layout.busticket_book_privilegelayout, null);
			LinearLayout busticket_book_insure_ll = (LinearLayout) privilegeView
					.findViewById(R.id.busticket_book_insure_ll);
			TextView busticket_book_insurename = (TextView) privilegeView.findViewById(R.id.busticket_book_insurename);
			TextView busticket_book_insure = (TextView) privilegeView.findViewById(R.id.busticket_book_insure);
			final ImageView busticket_book_insure_cheack = (ImageView) privilegeView.findViewById(R.id.busticket_book_insure_cheack);

			busticket_book_insurename.setText(bean.getTitle());
			busticket_book_insure.setText("￥" + bean.getPrice() + "×" + passengerList.size() + "份");
			
			if("1".equals(bean.getRequired())){
				busticket_book_insure_cheack.setVisibility(View.INVISIBLE);
			}else{
				busticket_book_insure_cheack.setVisibility(View.VISIBLE);
				busticket_book_insure_ll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// An optional coupon's row flips its id in couponSelect and swaps the
						// check icon to match.
						if (!couponSelect.contains(bean.getId())) {
							couponSelect.add(bean.getId());
							ThemeUtil.setImageResource(mContext, busticket_book_insure_cheack, R.drawable.busticket_icon_box_check);
						} else {
							couponSelect.remove(bean.getId());
							ThemeUtil.setImageResource(mContext, busticket_book_insure_cheack, R.drawable.busticket_icon_box);
						}
					}
				});
			}
			
			// Sets the icon to checked when this coupon's id is in couponSelect and to unchecked
			// otherwise; when couponSelect is empty no icon is set, so the layout's own image
			// stays.
			for (String string : couponSelect) {
				if(string.equals(bean.getId())){
					ThemeUtil.setImageResource(mContext, busticket_book_insure_cheack, R.drawable.busticket_icon_box_check);
					break;
				}else{
					ThemeUtil.setImageResource(mContext, busticket_book_insure_cheack, R.drawable.busticket_icon_box);
				}
			}

			// Each coupon row is 44 dp plus one pixel high.
			busticket_book_privilege_ll.addView(privilegeView, new LinearLayout.LayoutParams(Variable.WIDTH, (int) (44 * Variable.DESITY)+1));
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from registerBroadcast so it does not outlive the activity.
		unregisterReceiver(mMyBroadcastReciver);
	}
}
