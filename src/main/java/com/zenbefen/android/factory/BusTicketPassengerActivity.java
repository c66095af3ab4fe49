/*
 * Lets the user pick bus-ticket passengers from a server list and broadcasts the chosen ones when
 * the screen is destroyed. onCreate builds the list over a bottom bar with add and back buttons,
 * and hands any passengers preselected by the caller to the adapter. onStart triggers the first
 * load. onLoadMore shows a cached page first when the list is empty, then fetches the page over
 * the network. After each successful response, preselected passengers no longer in the loaded list
 * are dropped, and onDestroy sends the adapter's selection under BRACTION.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.BusTicketPassengerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.json.CoreJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BusTicketPassengerActivity extends BaseSimpleActivity implements
		DataLoadListener {

	private BusTicketPassengerAdapter adapter;
	private ListViewLayout listViewLayout;
	/**
	 * Stays false until a cached or network page has been shown; onStart loads only while it is
	 * false, and onResume refreshes only once it is true.
	 */
	private boolean dataIsInView = false;
	private LayoutInflater mInflater;
	private RelativeLayout mContentView;
	/**
	 * Passengers passed in by the caller under PASSENGERLIST; it is null when the bundle holds no
	 * such list.
	 */
	private ArrayList<BusTicketPassengerBean> selectedList;
	/**
	 * Action of the broadcast sent from getPassengerInfo, whose PASSENGER extra carries the
	 * adapter's selection.
	 */
	public static final String BRACTION = "cn.abel.action.broadcast.passenger";
	public static final String PASSENGER = "PASSENGER";
	public static final String PASSENGERLIST = "PASSENGERLIST";

	public static final int MID = 1003;
	private View test;

	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle field comes from the base activity, and this cast is unchecked.
		selectedList = (ArrayList<BusTicketPassengerBean>) bundle
				.getSerializable(PASSENGERLIST);

		mInflater = mLayoutInflater;
		mContentView = (RelativeLayout) mInflater.inflate(
				R.layout.main_layout, null);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(
				ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
		View spaceView = mContentView.findViewById(R.id.space);
		
		spaceView.setVisibility(View.GONE);
		setContentView(mContentView);
		initBaseViews(mContentView);
		mRequestLayout.setVisibility(View.GONE);
		mLoadingFailureLayout.setVisibility(View.GONE);
		listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0),
				Util.toDip(110));

		listViewLayout.setListLoadCall(this);
		adapter = new BusTicketPassengerAdapter(mContext, sign);
		// Only a non-empty preselection is given to the adapter.
		if (selectedList != null && selectedList.size() > 0) {
			adapter.setSelectList(selectedList);
		}
		listViewLayout.setAdapter(adapter);
		listViewLayout.setEmptyText("没有乘客可以选择");
		listViewLayout.setEmptyTextColor("#999999");
		listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
		// Pull-up loading starts off and is switched on only when a response returns a full page.
		listViewLayout.getListView().setPullLoadEnable(false);
		RelativeLayout.LayoutParams listpar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Index 0 puts the list below the button bar, which is added later and so is drawn on top.
		mContentView.addView(listViewLayout, 0, listpar);

		final RelativeLayout mAddView = (RelativeLayout) mInflater.inflate(R.layout.busticket_passenger_but_rl, null);
		mAddView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));
		Button addbut = (Button) mAddView.findViewById(R.id.busticket_passenger_add_but);
		Button backbut = (Button) mAddView.findViewById(R.id.busticket_passenger_back_but);
		
		addbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Bundle bundle=new Bundle();
				// Type 1 is passed to the add-passenger screen; on return, onResume refreshes the
				// list so a new passenger appears.
				bundle.putInt("PassengerInfoType", 1);
				Go2Util.startDetailActivity(mContext, sign, "BusTicketAddPassenger", null, bundle);
			}
		});
		backbut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		RelativeLayout.LayoutParams addpar=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int)(100*Variable.DESITY));
		addpar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mContentView.addView(mAddView, addpar);
		
		
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("选择乘客");
	}

	protected void onResume() {
		super.onResume();
		// A refresh is shown with a progress indicator 60 dp high.
		if (dataIsInView) {
			listViewLayout.getListView().showRefreshProgress(
					(int) (60 * Variable.DESITY));
			listViewLayout.onRefresh();
		}
	}

	public void onStart() {
		super.onStart();
		if (!dataIsInView) {
			onLoadMore(listViewLayout, true);
		}
		if (mContentView != null) {
			ConfigureUtils.addIngoreView(mContentView);
		}
	}

	@Override
	public void onLoadMore(DataListView xListLayout, final boolean isRefresh) {
		final BusTicketPassengerAdapter adapter = (BusTicketPassengerAdapter) xListLayout
				.getAdapter();
		if (adapter != null) {
			// A refresh starts at offset 0, while loading more continues after the rows already
			// shown; with 20 rows loaded, the next request asks for offset=20&count=20.
			final int offset = isRefresh ? 0 : adapter.getCount();
			final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map,
					"userInfo/m_myDataShow") + "&offset="
					+ offset + "&count=" + 20 + "&mark=passengers";
			// The cache is keyed by the full URL, so only the first page (offset 0) can be read
			// from it, and only into an empty list.
			if (isRefresh && adapter.getCount() == 0) {
				@SuppressWarnings("unchecked")
				DBListBean bean = (DBListBean) Util.find(fdb,
						DBListBean.class, url);
				if (bean != null) {
					ArrayList<BusTicketPassengerBean> mPassengerList =parseDate(bean.getData());
					adapter.clearData();
					adapter.appendData(mPassengerList);
					xListLayout.setRefreshTime(bean.getSave_time());
					xListLayout.showData(true);
					dataIsInView = true;
					listViewLayout.getListView().showRefreshProgress(
							(int) (60 * Variable.DESITY));
				}
			}

			// The network request is skipped when the list layout reports itself as local.
			if (!xListLayout.isLocal()) {
				mDataRequestUtil.request(url,
						new DataRequestUtil.SuccessResponseListener() {
							@Override
							public void successResponse(String response) {
								
								try
								{
									if (ValidateHelper.isHogeValidData(
											mActivity, response)) {
										// Only refresh responses are cached, under the same URL
										// key read above.
										if (isRefresh) {
											Util.save(fdb, DBListBean.class,
													response, url);
										}
										ArrayList<BusTicketPassengerBean> mPassengerList = parseDate(response);
										// An empty page shows the no-more-data toast only for
										// load-more, and it always turns load-more off.
										if (mPassengerList.size() == 0) {
											if (!isRefresh) {
												CustomToast
														.showToast(
																mContext,
																Util.getString(R.string.no_more_data),
																0);
											}
											listViewLayout.getListView()
													.setPullLoadEnable(false);
										} else {
											// On refresh, old rows are cleared so the new page
											// replaces them rather than being appended.
											if (isRefresh) {
												adapter.clearData();
												xListLayout
														.updateRefreshTime();
											}
											adapter.appendData(mPassengerList);
											// Load-more stays on only after a full page of 20; a
											// page of 13 rows turns it off.
											listViewLayout.getListView()
													.setPullLoadEnable(
															mPassengerList
																	.size() >= 20 ? true
																	: false);
										}
					
									}
								}catch (Exception e) {
									// errors are ignored; the list is still shown below
								}finally{
									// The finally block runs even when validation fails or parsing
									// throws, so the list is still shown and the preselection is
									// still pruned.
									dataIsInView = true;
									listViewLayout.showData(true);
									checkSelectedList();
								}
								
	
							}
						}, new DataRequestUtil.ErrorResponseListener() {
							@Override
							public void errorResponse(String error) {
								ValidateHelper.showFailureError(
										mActivity, error);
								// A failed request shows the failure view and leaves dataIsInView
								// unchanged.
								xListLayout.showFailure();
							}
						});
			}
		}

	}
	/**
	 * Matches passengers by getMdid and removes from selectedList each one whose id is absent from
	 * the adapter's loaded list; it does nothing when selectedList is null or the adapter returns
	 * a null list.
	 */
	private void checkSelectedList() {
		ArrayList<BusTicketPassengerBean> allPassengerList = adapter
				.getTicketList();
		Map<String, BusTicketPassengerBean> allmap = list2Map(allPassengerList);
		ArrayList<BusTicketPassengerBean> removePassengerList = new ArrayList<BusTicketPassengerBean>();
		if (allmap != null && selectedList != null) {
			for (BusTicketPassengerBean passenger : selectedList) {
				if (!allmap.containsKey(passenger.getMdid())) {
					removePassengerList.add(passenger);
				}
			}
			selectedList.removeAll(removePassengerList);
		}
	}

	/**
	 * Returns null for a null list and an empty map for an empty list; when two passengers share
	 * an mdid, the later one wins.
	 */
	private Map<String, BusTicketPassengerBean> list2Map(
			ArrayList<BusTicketPassengerBean> list) {
		Map<String, BusTicketPassengerBean> map = null;
		if (list == null) {
			return null;
		}
		map = new HashMap<String, BusTicketPassengerBean>();
		if (list == null || list.size() == 0) {
			return map;
		}
		for (BusTicketPassengerBean bean : list) {
			map.put(bean.getMdid(), bean);
		}
		return map;

	}

	/***
	 * 解析乘车人信息
	 */
	private ArrayList<BusTicketPassengerBean> parseDate(String json) {
		// Expects a JSON array whose first object holds a "data" array; on a JSONException, it
		// returns the passengers parsed up to that point, possibly none, instead of throwing.
		ArrayList<BusTicketPassengerBean> ticketlist = new ArrayList<BusTicketPassengerBean>();
		try {
			JSONArray array = new JSONArray(json).getJSONObject(0)
					.getJSONArray("data");
			int size = array.length();
			for (int i = 0; i < size; i++) {
				BusTicketPassengerBean ticket = new BusTicketPassengerBean();
				CoreJsonUtil.parseBeanFromJson(ticket,
						array.getJSONObject(i));
				ticketlist.add(ticket);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ticketlist;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The selection is broadcast on every destroy, including after the back button calls
		// goBack.
		getPassengerInfo();
	}

	private void getPassengerInfo() {
		Intent intent=new  Intent();
		intent.setAction(BRACTION);
		intent.putExtra(PASSENGER, adapter.getSelectList());
		sendBroadcast(intent);
		// finish is called after the broadcast has been sent.
		finish();
	}

}
