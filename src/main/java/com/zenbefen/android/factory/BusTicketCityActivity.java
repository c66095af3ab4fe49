/*
 * Lets the user pick a destination city from a paged, searchable list and reports the choice by
 * broadcast before closing. onCreate builds the view, reads the preselected city from the
 * launching bundle and wires the search box and list, and onStart triggers the first load through
 * onLoadMore. The list layout also calls onLoadMore for its refresh and load-more gestures. When
 * the list is empty, onLoadMore first shows a copy of the first page cached in the local database
 * under the request URL, then requests that URL and stores fresh first pages back under it. The
 * searchMark and dataIsInView fields carry state between the listeners, onStart and onLoadMore.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zenbefen.android.factory.adapter.BusTicketCityAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BusTicketCityBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.BusTicketJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BusTicketCityActivity extends BaseSimpleActivity implements
		DataLoadListener {

	/**
	 * Root layout inflated in onCreate; initViews appends the list layout to it and onStart passes
	 * it to ConfigureUtils.addIngoreView.
	 */
	private LinearLayout mContentView;
	/** 查询关键字 **/
	private EditText busticket_citylist_top_input_et;

	/** 数据展示列表 **/
	private ListViewLayout listViewLayout;

	/** 适配器 **/
	private BusTicketCityAdapter adapter;

	/** 用于标记是否展示数据 **/
	private boolean dataIsInView = false;

	/**
	 * Preselected city from the launching bundle, handed to the adapter; the editor listener
	 * shadows this name with a local holding the search text.
	 */
	private String city = "";

	/**
	 * Key used both for the incoming bundle value and for the city extra of the result broadcast.
	 */
	public static final String CITY = "BUSTICKETCITY";

	/**
	 * Action of the broadcast sent by getCityInfo; a receiver must filter on this string to get
	 * the chosen city.
	 */
	public static final String BRACTION = "cn.abel.action.broadcast.busticketcity";
	/**
	 * Page size sent as the count parameter; a page with fewer rows than this turns
	 * pull-to-load-more off.
	 */
	public static final int DETAULT_COUNT = 50;

	/** 搜索标识（0：全部数据，1：关键字搜索） **/
	int searchMark = 0;

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentView = (LinearLayout) mLayoutInflater.inflate(
				R.layout.busticket_citylist_layout, null);
		setContentView(mContentView);
		// assignViews must run before setListener and onLoadMore, which read the search box, and
		// initViews before setListener, which sets the click listener on the list created there.
		assignViews(mContentView);
		city = bundle.getString(CITY);
		initViews();
		setListener();
		showIme();
	}

	private void assignViews(LinearLayout mContentView) {
		busticket_citylist_top_input_et = (EditText) mContentView
				.findViewById(R.id.busticket_citylist_top_input_et);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("目的地");
	}

	private void initViews() {
		listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0),
				Util.toDip(0));
		// Registers this activity as the load callback, so the layout's refresh and load-more
		// gestures end up in onLoadMore.
		listViewLayout.setListLoadCall(this);
		adapter = new BusTicketCityAdapter(mContext, city);
		listViewLayout.setAdapter(adapter);
		listViewLayout.setEmptyText("没有城市信息");
		listViewLayout.setEmptyTextColor("#999999");
		listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(
				module_data, "attrs/listBackground", "#ffffff"));
		listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		listViewLayout.getListView().setPullLoadEnable(true);
		listViewLayout.getListView().setDividerHeight(0); // 设置listview中间没有分割线
		mContentView.addView(listViewLayout);
	}

	private void setListener() {
		busticket_citylist_top_input_et
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the Done action starts a search, and an empty box leaves the list
						// as it is; returning false lets the editor also run its default Done
						// handling.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							String city = busticket_citylist_top_input_et
									.getText().toString();
							if (!TextUtils.isEmpty(city)) {
								listViewLayout
										.getListView()
										.showRefreshProgress(
												(int) (60 * Variable.DESITY));
								// Once set to 1, every later refresh and load-more sends the key
								// parameter, since nothing in this class sets it back to 0.
								searchMark = 1;
								listViewLayout.onRefresh();
							}
						}
						return false;
					}
				});
		listViewLayout.getListView().setOnItemClickListener(
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The position is shifted by two before indexing the city list, so
						// positions 0 and 1 select nothing and position 5 picks entry 3; an index
						// past the end throws and the empty catch ignores it.
						int i = position - 2;
						if (i >= 0) {
							try {
								getCityInfo(adapter.getCitylist().get(i)
										.getName());
							} catch (Exception e) {

							}
						}
					}
				});
	}

	/**
	 * 广播选中的城市并关闭页面
	 */
	private void getCityInfo(String city) {
		Intent intent = new Intent();
		intent.setAction(BRACTION);
		intent.putExtra(CITY, city);
		// The chosen name goes out as a broadcast rather than an activity result, and finish
		// closes the page.
		mContext.sendBroadcast(intent);
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Loads only while nothing has been shown, so returning to the activity does not reload;
		// the cache path and every network success set dataIsInView.
		if (!dataIsInView) {
			onLoadMore(listViewLayout, true);
		}
		if (mContentView != null) {
			ConfigureUtils.addIngoreView(mContentView);
		}
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {

		final BusTicketCityAdapter adapter = (BusTicketCityAdapter) xListLayout
				.getAdapter();
		// A refresh restarts at offset 0, while load-more continues after the rows already held,
		// e.g. after two full pages it asks for offset 100.
		int offset = 0;
		if (!isRefresh) {
			offset = adapter.getCount();
		}

		String key = "";
		// The search text is URL-encoded as UTF-8; if encoding fails, the key stays empty.
		try {
			key = Util.enCodeUtf8(busticket_citylist_top_input_et.getText()
					+ "");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url = "";
		// The URL doubles as the cache key, so keyed and unkeyed requests and each offset are
		// cached separately.
		if (searchMark == 1) {
			url = ConfigureUtils.getUrl(api_data, "get_city") + "&offset="
					+ offset + "&count=" + DETAULT_COUNT + "&key=" + key;
		} else {
			url = ConfigureUtils.getUrl(api_data, "get_city") + "&offset="
					+ offset + "&count=" + DETAULT_COUNT;
		}

		// The cache is read only for a refresh into an empty adapter; it fills the list at once
		// and shows the refresh spinner while the network request below still runs.
		if (isRefresh && adapter.getCount() == 0) {
			DBListBean bean = Util.find(fdb, DBListBean.class, url);
			if (bean != null) {
				ArrayList<BusTicketCityBean> mCityList = null;
				try {
					mCityList = BusTicketJsonUtil.getBusTicketCityBean(bean
							.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				adapter.clearData();
				adapter.appendData(mCityList);
				xListLayout.setRefreshTime(bean.getSave_time());
				xListLayout.showData(true);
				dataIsInView = true;
				listViewLayout.getListView().showRefreshProgress(
						(int) (60 * Variable.DESITY));
			}
		}
		final String requestUrl = url;
		mDataRequestUtil.request(url,
				new DataRequestUtil.SuccessResponseListener() {

					@Override
					public void successResponse(String response) {
						try {
							// An invalid response clears the list and skips the cache write; the
							// finally block still marks data as shown.
							if (!ValidateHelper.isValidData(mActivity,
									response)) {
								adapter.clearData();
								return;
							}
							// Only refreshes are cached, under the same URL as the lookup above,
							// so only first pages are ever read back.
							if (isRefresh) {
								Util.save(fdb, DBListBean.class, response,
										requestUrl);
							}

							ArrayList<BusTicketCityBean> mCityList = BusTicketJsonUtil
									.getBusTicketCityBean(response);
							// An empty page turns load-more off; the no-more-data toast appears
							// only for load-more, not for a refresh.
							if (mCityList.size() == 0) {
								if (!isRefresh) {
									CustomToast.showToast(
											mContext,
											Util.getString(R.string.no_more_data),
											0);
								}
								listViewLayout.getListView().setPullLoadEnable(
										false);
							} else {
								// A refresh replaces the adapter content, including rows drawn
								// from the cache, while load-more appends.
								if (isRefresh) {
									adapter.clearData();
									xListLayout.updateRefreshTime();
								}
								adapter.appendData(mCityList);

								// Load-more stays on only after a full page: 50 rows keep it on,
								// 37 rows turn it off.
								listViewLayout
										.getListView()
										.setPullLoadEnable(
												mCityList.size() >= DETAULT_COUNT);
							}
						} catch (Exception e) {

						} finally {
							// Runs after every outcome of the success path, including exceptions
							// the empty catch ignores, so onStart will not reload.
							dataIsInView = true;
							listViewLayout.showData(true);
						}
					}
				}, new DataRequestUtil.ErrorResponseListener() {

					@Override
					public void errorResponse(String error) {
						// A network error only shows the failure state; dataIsInView is left
						// unchanged, so a later onStart tries the load again.
						ValidateHelper.showFailureError(mActivity, error);
						xListLayout.showFailure();
					}
				});
	}

	private void showIme() {
		// The toggle runs 100 ms later and only while the input method manager reports active;
		// toggleSoftInput flips the soft keyboard's current state.
		Util.getHandler(mContext).postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}, 100);
	}
}
