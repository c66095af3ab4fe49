/*
 * Shows the details of one bus ticket order and can save a screenshot of it. onCreate reads the
 * order number from the launching bundle and calls getBusOrderDetailInfo. That method fetches the
 * order, switches the scroll view between progress, failure and content states, and on a parsed
 * result runs initViews to fill the fields. initViews decodes the reserved-request string into
 * ticket counts, collects passengers and seat numbers, then calls setPassengerLL to add one row
 * per passenger. The screenshot button added in initActionBar leads to onMenuClick, which joins
 * the action bar and scroll view into one image and saves it.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BusTicketBusItemBean;
import com.zenbefen.android.factory.bean.BusTicketOrderDetailBean;
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.bean.BusTicketReqReservedBean;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.BusTicketJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BusTicketOrderDetailActivity extends BaseSimpleActivity {

	/** 订单ID */
	public static String TICKETORDERID = "BusTicketOrderDetailActivity.TICKETORDERID";

	/**
	 * Container switched between progress, failure and content states; its bitmap is also the body
	 * of the screenshot.
	 */
	private ScrollView busticket_orderdetail_sv;

	private TextView busticket_myoeder_tv1;

	/** 订单单号 */
	private TextView busticket_myoeder_orderno;
	/** 车票编号 */
	private TextView busticket_myoeder_ticketno;
	/** 车票密码 */
	private TextView busticket_myoeder_ticketkey;
	/** 起点站 */
	private TextView busticket_myoeder_startstation;
	/** 终点站 */
	private TextView busticket_myoeder_endstaticion;
	/** 开车时间 */
	private TextView busticket_myoeder_time;
	/** 车型 */
	private TextView busticket_myoeder_carno;
	/** 全票布局 */
	private LinearLayout busticket_myorder_full_ll;
	/** 全票数量 */
	private TextView busticket_myorder_full;
	/** 儿童布局 */
	private LinearLayout busticket_myorder_half_ll;
	/** 儿童票数量 */
	private TextView busticket_myorder_half;
	/** 免票布局 */
	private LinearLayout busticket_myorder_free_ll;
	/** 免票数量 */
	private TextView busticket_myorder_free;
	/** 乘客列表布局 */
	private LinearLayout busticket_myoeder_passenger_main_ll;
	/** 乘客列表 */
	private LinearLayout busticket_myoeder_passenger_ll;
	/** 联系人 */
	private TextView busticket_myoeder_contacts;
	/** 手机号码 */
	private TextView busticket_myoeder_phone;
	/** 支付方式 */
	private TextView busticket_myoeder_paytype;
	/** 乘客list */
	private ArrayList<BusTicketPassengerBean> passengerList = new ArrayList<BusTicketPassengerBean>();
	/** 订单详情实体类 */
	private BusTicketOrderDetailBean bean;
	/** 订单号 */
	private String orderId;

	/**
	 * Menu id of the screenshot button, matched in onMenuClick.
	 */
	public static final int SCREEN_SHORT = 103;

	/**
	 * Seat numbers from the order's seat string, indexed in the same order as passengerList; stays
	 * null if that string is missing.
	 */
	private String[] seatList;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View mContentView = mLayoutInflater.inflate(
				R.layout.busticket_myorder_detail, null);
		setContentView(mContentView);
		// orderId must be set before getBusOrderDetailInfo, which sends it as trade_number.
		orderId = bundle.getString(TICKETORDERID);
		assignViews(mContentView);
		initBaseViews();
		setListener();
		getBusOrderDetailInfo();
	}

	private void assignViews(View mContentView) {
		busticket_orderdetail_sv = (ScrollView) mContentView
				.findViewById(R.id.busticket_orderdetail_sv);
		busticket_myoeder_tv1 = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_tv1);
		busticket_myoeder_orderno = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_orderno);
		busticket_myoeder_ticketno = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_ticketno);
		busticket_myoeder_ticketkey = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_ticketkey);
		busticket_myoeder_startstation = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_startstation);
		busticket_myoeder_endstaticion = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_endstaticion);
		busticket_myoeder_time = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_time);
		busticket_myoeder_carno = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_carno);
		busticket_myorder_full_ll = (LinearLayout) mContentView
				.findViewById(R.id.busticket_myorder_full_ll);
		busticket_myorder_full = (TextView) mContentView
				.findViewById(R.id.busticket_myorder_full);
		busticket_myorder_half_ll = (LinearLayout) mContentView
				.findViewById(R.id.busticket_myorder_half_ll);
		busticket_myorder_half = (TextView) mContentView
				.findViewById(R.id.busticket_myorder_half);
		busticket_myorder_free_ll = (LinearLayout) mContentView
				.findViewById(R.id.busticket_myorder_free_ll);
		busticket_myorder_free = (TextView) mContentView
				.findViewById(R.id.busticket_myorder_free);
		busticket_myoeder_passenger_main_ll = (LinearLayout) mContentView
				.findViewById(R.id.busticket_myoeder_passenger_main_ll);
		busticket_myoeder_passenger_ll = (LinearLayout) mContentView
				.findViewById(R.id.busticket_myoeder_passenger_ll);
		busticket_myoeder_contacts = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_contacts);
		busticket_myoeder_phone = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_phone);
		busticket_myoeder_paytype = (TextView) mContentView
				.findViewById(R.id.busticket_myoeder_paytype);

	}

	private void setListener() {
		// Tapping the failure layout repeats the whole request.
		mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getBusOrderDetailInfo();
			}
		});
	}

	/**
	 * 获取订单详情页面的数据
	 */
	private void getBusOrderDetailInfo() {
		// The progress state covers the scroll view until a callback switches it to content or
		// failure.
		showProgressView(true, busticket_orderdetail_sv);
		Map<String, String> par = new HashMap<String, String>();
		par.put("trade_number", orderId);
		String url = ConfigureUtils.getUrl(api_data, "order_detail", par);
		mDataRequestUtil.request(url,
				new DataRequestUtil.SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						// An invalid response shows the failure state; on a first load, a parse
						// exception is ignored and leaves bean null, which ends in the same
						// failure state.
						if (!ValidateHelper.isHogeValidData(mActivity,
								response)) {
							showLoadingFailureContainer(true,
									busticket_orderdetail_sv);
						} else {
							try {
								bean = BusTicketJsonUtil
										.getBusTicketOrderDetailBean(response);
							} catch (Exception e) {
							}
							if (bean != null) {
								showContentView(true, busticket_orderdetail_sv);
								initViews();
							} else {
								showLoadingFailureContainer(true,
										busticket_orderdetail_sv);
							}
						}
					}
				}, new DataRequestUtil.ErrorResponseListener() {

					@Override
					public void errorResponse(String error) {
						ValidateHelper.showFailureError(mActivity, error);
						showLoadingFailureContainer(true,
								busticket_orderdetail_sv);
					}
				});
	}

	private void initViews() {
		busticket_myoeder_orderno.setText(bean.getOrder()
				.getOut_trade_number());
		busticket_myoeder_ticketno.setText(bean.getOrder()
				.getOut_trade_info().getTicket_number());
		busticket_myoeder_ticketkey.setText(bean.getOrder()
				.getOut_trade_info().getTicket_pwd());
		busticket_myoeder_startstation.setText(bean.getOrder()
				.getOut_trade_info().getOn_station());
		busticket_myoeder_endstaticion.setText(bean.getOrder()
				.getOut_trade_info().getDest());
		busticket_myoeder_time.setText(bean.getOrder().getOut_trade_info()
				.getFormat_depart_time());
		// ConfigureUtils.toMap turns the req_reserved string into a map, which is re-serialized to
		// JSON and bound to BusTicketReqReservedBean; rbean may be null, and each use below checks
		// it.
		String req_reserved = bean.getOrder().getReq_reserved();
		BusTicketReqReservedBean rbean = JsonUtil.getJsonBean(
				JsonUtil.getJsonFromObject(ConfigureUtils
						.toMap(req_reserved)), BusTicketReqReservedBean.class);

		if (rbean != null) {
			busticket_myoeder_carno.setText(bean.getOrder()
					.getOut_trade_info().getTrain_number()
					+ "  "
					+ rbean.getBusLevel());
		}

		// Each ticket-type row is shown only for a non-empty count other than "0", e.g. "2" shows
		// "2张" and "0" hides the row.
		if (rbean != null
				&& !TextUtils.isEmpty(rbean.getFull_price_num())
				&& !"0".equals(rbean.getFull_price_num())) {
			busticket_myorder_full.setText(rbean.getFull_price_num() + "张");
		} else {
			busticket_myorder_full_ll.setVisibility(View.GONE);
		}

		if (rbean != null
				&& !TextUtils.isEmpty(rbean.getHalf_price_num())
				&& !"0".equals(rbean.getHalf_price_num())) {
			busticket_myorder_half.setText(rbean.getHalf_price_num() + "张");
		} else {
			busticket_myorder_half_ll.setVisibility(View.GONE);
		}
		// For free tickets, "-100" shows "有" instead of a count, "-200" hides only the count text
		// while the row stays visible, and any other value shows the number followed by "张".
		if (rbean != null
				&& !TextUtils.isEmpty(rbean.getFree_price_num())
				&& !"0".equals(rbean.getFree_price_num())) {
			String free_num = "";
			if ("-100".equals(rbean.getFree_price_num())) {
				free_num = "有";
			} else if ("-200".equals(rbean.getFree_price_num())) {
				busticket_myorder_free.setVisibility(View.GONE);
			} else {
				free_num = rbean.getFree_price_num() + "张";
			}
			busticket_myorder_free.setText(free_num);
		} else {
			busticket_myorder_free_ll.setVisibility(View.GONE);
		}
		busticket_myoeder_contacts
				.setText(bean.getAddress().getContact_name());
		busticket_myoeder_phone.setText(bean.getAddress().getMobile());

		String paytype = "";
		// An unknown or missing pay type leaves the label empty, so only the ￥ total is shown.
		if ("unionpay".equals(bean.getOrder().getPay_type())) {
			paytype = "银联支付";
		} else if ("alipay".equals(bean.getOrder().getPay_type())) {
			paytype = "支付宝支付";
		} else if ("weixin".equals(bean.getOrder().getPay_type())) {
			paytype = "微信支付";
		}
		busticket_myoeder_paytype.setText("￥"
				+ bean.getOrder().getTotal_fee() + "  " + paytype);
		// Passengers come only from the first item's extend list; any further items are ignored.
		if (bean.getItem() != null && bean.getItem().size() > 0) {
			int size = bean.getItem().get(0).getExtend().size();
			for (int i = 0; i < size; i++) {
				BusTicketPassengerBean b = bean.getItem().get(0).getExtend()
						.get(i);
				passengerList.add(b);
			}
		}
		// The seat string is split on "-", so "12-13" gives seats 12 and 13; a missing string
		// throws and leaves seatList unchanged.
		try {
			seatList = bean.getOrder().getOut_trade_info().getSeat_number()
					.split("-");
		} catch (Exception e) {
		}
		setPassengerLL();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("订单详情");
		// Screenshot button registered under SCREEN_SHORT; onMenuClick receives that id when it is
		// tapped.
		ImageView menu = new ImageView(mContext);
		ThemeUtil.setImageResource(mContext, menu,
				R.drawable.busticket_screen_shot);
		menu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		menu.setPadding(0, 0, Util.toDip(5), 0);
		actionBar.addMenu(SCREEN_SHORT, menu, false);
	}

	/**
	 * Captures the action bar and the scroll view as bitmaps, in that order, and joins them into
	 * one image with ImageUtils.makeJPG.
	 */
	private Bitmap addBitmapToView() {
		ArrayList<Bitmap> bmps = new ArrayList<>();
		bmps.add(ImageUtils.getViewBitmap(actionBar));
		bmps.add(ImageUtils.getViewBitmap(busticket_orderdetail_sv));
		return ImageUtils.makeJPG(bmps);
	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		switch (mid) {
		case SCREEN_SHORT:
			// An empty saved path counts as failure; otherwise the file is added to the gallery
			// and the path is shown in a toast.
			BitmapCompressUtil.saveBitmapToSD(null, addBitmapToView(),
					new BitmapCompressUtil.ISaveImageListener() {

						@Override
						public void success(String path) {
							if (TextUtils.isEmpty(path)) {
								showToast("截图失败", 0);
							} else {
								Util.updateGallery(mContext, path);
								showToast("截图保存到:" + path, 102);
							}
						}

						@Override
						public void failed() {
						}
					});
			break;

		default:
			break;
		}
	}

	/** 设置乘客列表 */
	@SuppressLint("InflateParams")
	private void setPassengerLL() {
		// Rows are added in list order, so row i pairs passenger i with seatList[i].
		if (passengerList != null && passengerList.size() > 0) {
			for (int i = 0, size = passengerList.size(); i < size; i++) {
				BusTicketPassengerBean bean = passengerList.get(i);
				View passengerView = mLayoutInflater.inflate(
						R.layout.busticket_passenger_list_item3, null);
				TextView busticket_passenger_item_name = (TextView) passengerView
						.findViewById(R.id.busticket_passenger_item_name);
				TextView busticket_passenger_item_type = (TextView) passengerView
						.findViewById(R.id.busticket_passenger_item_type);
				TextView busticket_passenger_item_id = (TextView) passengerView
						.findViewById(R.id.busticket_passenger_item_id);
				if (bean != null) {
					busticket_passenger_item_name.setText(bean.getRealname());
					busticket_passenger_item_type.setText(bean.getTickettype());
					// When a passenger's index is past the end of the seat array, the
					// out-of-bounds exception makes the row fall back to the ID number; without
					// seat numbers, the third column is left unset.
					if (seatList != null) {
						try {
							busticket_passenger_item_id.setText(seatList[i]
									+ "座");
						} catch (Exception e) {
							busticket_passenger_item_id.setText(bean.getIdnum());
						}
					} 
				}
				passengerView.setAnimation(AnimationUtils.loadAnimation(
						mContext, R.anim.anim_fade_in));
				// Each row is a fixed 35 dp tall, scaled by Variable.DESITY, e.g. 70 px at density
				// 2.
				busticket_myoeder_passenger_ll.addView(passengerView,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (35 * Variable.DESITY)));

			}
		} else {
			// An order with no passengers hides the whole passenger section.
			busticket_myoeder_passenger_main_ll.setVisibility(View.GONE);
		}
	}

}
