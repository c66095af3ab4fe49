/*
 * Shows live channels as tabbed lists whose tabs are built from a server tag list, reading cached
 * copies first and then refreshing them from the network. loadTab fills dataView's tabs from the
 * cached "channel_node" response, then asks loadData to fetch it again and hands the result to
 * tab_handler. Each tab's list pages through onLoadMore, which appends offset and node_id to the
 * "channel" URL and caches only the first page. The shared flag dataIsInView becomes true once any
 * network page has been handled; it then stops onStart's delayed reload and the cache replay, and
 * lets onResume redraw. Audio state broadcasts and the column-name events redraw the current list
 * or rebuild the tabs.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modlivestyle2.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.LiveDataListTwo;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModLiveStyle2Fragment extends BaseSimpleFragment implements DataLoadListener {
	/**
	 * Registered in getContentView for the package's ".media.state" action and unregistered in
	 * onDestroy, which then nulls it so it is released only once.
	 */
	private AudioStateReceiver receiver;
	private DataListView xListLayout = null;
	private BaseDataList dataView;
	/**
	 * Tab page selected after tabs load, parsed from the "columnIndex" argument string; a missing
	 * argument gives "0", and text that is not an integer leaves it at 0 because the exception is
	 * swallowed.
	 */
	private int columnIndex;
	
	private String localColumnName;
	
	/**
	 * Set in onLoadMore's finally block after any network response, whatever its content; until
	 * then onStart schedules loadTab and loadTab replays cached tags.
	 */
	private boolean dataIsInView = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration lets onEventMainThread receive events; it must be matched by the unregister
		// call in onDestroy.
		EventUtil.getInstance().register(this);
	}

	@Override
	protected View getContentView(LayoutInflater mInflater) {
		RelativeLayout mainLayout = (RelativeLayout) mInflater.inflate(R.layout.main_layout, null);
		initBaseViews(mainLayout);
		// The same "attrs/CompColumnBar/openColumn" flag is read again in loadTab and tab_handler
		// to decide whether tabs are built from tags.
		dataView = new LiveDataListTwo(mContext, module_data, actionBar, ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn","")));
		dataView.setDataLoadListener(this);
		// Index 0 draws the list behind any children initBaseViews has already added to
		// mainLayout.
		mainLayout.addView(dataView.getView(), 0);
		mainLayout.setBackgroundColor(
				ConfigureUtils.getMultiColorByMain(
						module_data,
						ConfigureUtils.config_map,
						"attrs/listBackground",
						"attrs/globalBackground",
						"#ffffff"));
		receiver = new AudioStateReceiver();
		// The action is the package name plus ".media.state", so only broadcasts naming this app's
		// package reach AudioStateReceiver.
		IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".media.state");
		mContext.registerReceiver(receiver, filter);
		
		try{
			columnIndex = Integer.valueOf(getArguments().getString("columnIndex", "0"));
		}catch(Exception e){}
		
		return mainLayout;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The 500 ms post only runs while no network data has been shown, so returning to a filled
		// fragment does not reload tabs.
		if (!dataIsInView) {
			Util.getHandler(mContext).postDelayed(new Runnable() {

				@Override
				public void run() {
					loadTab(false);
				}
			}, 500);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadMore(final DataListView xListView, final boolean isRefresh) {
		final LiveTypeTwoAdapter adapter = (LiveTypeTwoAdapter) xListView.getAdapter();
		int offset = 0;
		if (isRefresh) {
			offset = 0;
		} else {
			// Load-more starts after the items already shown; with 20 items loaded the URL gets
			// "&offset=20".
			offset = adapter.getCount();
		}
		TabData tab = xListView.getTab();
		String node_id = "";
		// A tab titled "NO" requests the unfiltered channel list; any other tab adds its TagBean
		// id, e.g. id 5 gives "&offset=0&node_id=5".
		if (!"NO".equals(tab.getTitle())) {
			node_id = "&node_id=" + ((TagBean) tab.getTag()).getId();
		}
		final String url = ConfigureUtils.getUrl(api_data, "channel")
				+ "&offset=" + offset + node_id;
		// Cached first page is shown only on a refresh of an empty list, looked up by the full
		// URL, so content appears before the network answers.
		if (isRefresh && xListView.getAdapter().isEmpty()) {
			DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (db != null) {
				ArrayList<LiveBean> result = LiveJsonParse.getLiveData(db.getData());
				adapter.clearData();
				xListView.setRefreshTime(db.getSave_time());
				adapter.appendData(result);
				xListView.showData(false);
			}
		}
		// Lists marked local stop here and never reach the network.
		if(xListView.isLocal()){
			return;
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				try {
					// Invalid data empties the list on refresh but leaves loaded items in place on
					// load-more.
					if (!ValidateHelper.isValidData(mActivity, response)) {
						if (isRefresh) {
							adapter.clearData();
						}
						return;
					}

					if (isRefresh) {
						// Only offset-0 responses are cached, under the same URL key that the
						// lookup above uses.
						Util.save(fdb, DBListBean.class, response, url);
					}

					ArrayList<LiveBean> result = LiveJsonParse.getLiveData(response);

					if (result.size() == 0) {
						if (!isRefresh) {
							CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
						}
					} else {
						if (isRefresh) {
							adapter.clearData();
							xListView.updateRefreshTime();
						}
						adapter.appendData(result);
					}
					// A page shorter than Variable.DEFAULT_COUNT turns off pull-to-load, since the
					// server has no further items to give.
					xListView.setPullLoadEnable(result.size() >= Variable.DEFAULT_COUNT);
				} catch (Exception e) {
				} finally {
					// The finally block runs after the early return and after parse exceptions
					// too, so the flag is set and the list shown on every success callback.
					dataIsInView = true;
					xListView.showData(true);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				xListView.showFailure();
				// The connection toast appears only when a network is reported connected.
				if (Util.isConnected()) {
					showToast(R.string.error_connection, 100);
				}
			}
		});
	}

	/**
	 * Written by both the cache path in loadTab and tab_handler; case 1 of tab_handler reads it to
	 * decide whether any tags exist.
	 */
	private ArrayList<TagBean> tag_list;

	public void loadTab(final boolean needRefresh) {
		final String url = ConfigureUtils.getUrl(api_data, "channel_node");
		// 服务器节点数据
		if (!dataIsInView) {
			DBListBean tag_db = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (null != tag_db) {
				try {
					tag_list = JsonUtil.getTagBeanList(tag_db.getData());
					if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn",""))){
						if (null != tag_list && tag_list.size() > 0) {
							ArrayList<TabData> list = new ArrayList<TabData>();
							for (int i = 0; i < tag_list.size(); i++) {
								list.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
							}
							dataView.setTabs(list);
						}
					}
					dataView.show(true);
				} catch (Exception e) {
				} finally {
					mRequestLayout.setVisibility(View.GONE);
					mLoadingFailureLayout.setVisibility(View.GONE);
				}
			}
		}
		// The network request is issued on every call, whether or not cached tags were used.
		loadData(url, tab_handler, 0);
		// After 200 ms the pager moves to columnIndex; when needRefresh is true the current list
		// is also refreshed, as the event handler requests.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dataView.getViewPager().setCurrentItem(columnIndex);
				if(needRefresh){
					((LiveDataListTwo)dataView).onRefresh();
				}
			}
		}, 200);
	}

	/**
	 * Receives the tag request outcome from loadData: what 0 carries the response text in obj,
	 * what 1 falls back to whatever tags are already held.
	 */
	Handler tab_handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					tag_list = JsonUtil.getTagBeanList(msg.obj.toString());
					// An empty or null tag list shows the no-column toast and leaves the tabs
					// unchanged.
					if (null != tag_list && tag_list.size() != 0) {
						if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn",""))){
							ArrayList<TabData> list = new ArrayList<TabData>();
							for (int i = 0; i < tag_list.size(); i++) {
								list.add(new TabData(tag_list.get(i).getName(), tag_list.get(i)));
							}
							dataView.setTabs(list);
						}
						dataView.show(false);
					} else {
						showToast(getString(R.string.live_no_column_data), 0);
					}
				} catch (Exception e) {
				} finally {
					mRequestLayout.setVisibility(View.GONE);
					mLoadingFailureLayout.setVisibility(View.GONE);
				}
				break;
			case 1:
				// Tags loaded earlier, for example from the cache, are still shown; with none the
				// failure layout becomes visible.
				if (null != tag_list && tag_list.size() != 0) {
					dataView.show(false);
				} else {
					mLoadingFailureLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well after this
			// callback.
			return false;
		}
	});

	@Override
	public void onResume() {
		super.onResume();
		// Redrawing only happens once data is in view, because before that the current list may
		// not exist.
		if (dataIsInView) {
			xListLayout = (DataListView) dataView.getCurrentListViewLayout();
			if (null != xListLayout) {
				((LiveTypeTwoAdapter) xListLayout.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		EventUtil.getInstance().unregister(this);
	}

	/**
	 * Redraws the current list when a media state broadcast arrives, but only while
	 * AudioService.playing is true.
	 */
	private class AudioStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (dataView != null) {
				xListLayout = (DataListView) dataView.getCurrentListViewLayout();
				if (xListLayout != null && AudioService.playing) {
					((LiveTypeTwoAdapter) xListLayout.getAdapter()).notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void left2Right() {
	}
	
	public void onEventMainThread(EventBean eventBean){
		super.onEventMainThread(eventBean);

		// Either event pair reloads the tags and forces a refresh of the selected list.
		if(EventUtil.isEvent(eventBean, "fresh_live_column_name_sign", "fresh_column_name")){
			loadTab(true);
		}	else if(EventUtil.isEvent(eventBean, "fresh_column_name_sign", "fresh_column_name")){
			loadTab(true);
		}
	}

	
}
