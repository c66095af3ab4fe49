/*
 * Shows a channel's program schedule as a vertical list of days beside a stack of per-day program
 * pages, with one page visible at a time. setProgramParams stores the channel and the retention
 * window, then rebuilds the day list through setTagData; if the views do not exist yet, that
 * rebuild waits until onCreateView. Each day is keyed by a zone number: 0 for today, negative for
 * past days and 1 for tomorrow. mListMap, viewList and mAdapterMap all share that key. Tapping a
 * day calls loadData, which shows its page and, if no adapter is held for it, posts a delayed
 * message that loads cached and then network data into setProgramData. The chosen program's id and
 * zone are written to shared preferences and reported to the MixMedia21AudioListener.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.Interface.MixMedia21AudioListener;
import com.zenbefen.android.factory.Interface.MixMedia21DataClickListsener;
import com.zenbefen.android.factory.adapter.MixMedia21LiveDataAdapter;
import com.zenbefen.android.factory.adapter.MixMedia21ProgramAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ModMixMediaStyle21AudioProgramFragment extends BaseFragment implements MixMedia21DataClickListsener {

    /**
     * Sent as the channel_id query parameter on every program request.
     */
    private String channel_id = "";
    private RecyclerView week_recycleview;//左侧日期的列表
    private FrameLayout program_layout;//节目单列表
    private MixMedia21AudioListener mLiveInteractiveListener;
    private static final String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Cleared when setTagData runs before the views exist, so onCreateView knows to build the day
     * list once it has inflated them.
     */
    private boolean isLoad = true;
    private MixMedia21LiveDataAdapter dataAdapter;
    private ArrayList<TagBean> dataList = new ArrayList<>();
    private int prePosition = -1;
    private int nowPosition = 0; //当前正在播放的index
    /**
     * These three maps share the zone key from setTagData, for example -1, 0 and 1 for three days;
     * a zone gets an entry in mAdapterMap only after its programs have loaded.
     */
    private SparseArray<View> viewList = new SparseArray<>();
    private SparseArray<SmartRecyclerViewLayout> mListMap = new SparseArray<>();
    private SparseArray<MixMedia21ProgramAdapter> mAdapterMap = new SparseArray<>();
    /**
     * Number of days shown: save_time in hours divided by 24, but never below 3.
     */
    private int num;
    private String save_time;
    private int dayOfWeek;
    private int begin;
    /**
     * Zone of the day whose program is playing; setProgramData marks and reports the current
     * program only for this zone, and tapping a program moves it.
     */
    private int day = 0;//节目单日期

    public ModMixMediaStyle21AudioProgramFragment() {
        this(new HashMap<String, String>());
    }

    public ModMixMediaStyle21AudioProgramFragment(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    /**
     * save_time must parse as an integer when it is non-empty, since Integer.parseInt throws
     * otherwise.
     */
    public void setProgramParams(String channel_id, String save_time, int day, boolean isFirst) {
        this.channel_id = channel_id;
        this.save_time = save_time;
        this.day = day;
        this.isFirst = isFirst;
        setTagData(save_time);
    }

    public void setLiveInteractiveListener(MixMedia21AudioListener mLiveInteractiveListener) {
        this.mLiveInteractiveListener = mLiveInteractiveListener;
    }

    /**
     * The view is inflated once and kept across re-creation, so the day list is built only on the
     * first pass or when it was deferred.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_video_program_layout, null);
            initLeftView();
            if (!isLoad) {
                setTagData(save_time);
            }
        }
        // A kept view may still be attached to its former container; detaching it avoids the
        // exception Android throws when a view is given a second parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initLeftView() {
        week_recycleview = (RecyclerView) mContentView.findViewById(R.id.week_recycleview);
        program_layout = (FrameLayout) mContentView.findViewById(R.id.program_layout);
        dataAdapter = new MixMedia21LiveDataAdapter(mContext, module_data);
        dataAdapter.setCityClickListsener(this);
        week_recycleview.setAdapter(dataAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        week_recycleview.setLayoutManager(layoutManager);
    }

    private void setTagData(String save_time) {
        // When called before onCreateView there is nothing to fill yet, and the flag hands the
        // work over to onCreateView.
        if (week_recycleview == null || dataAdapter == null) {
            isLoad = false;
            return;
        }
        // A rebuild drops every page and adapter, so each day reloads its programs the next time
        // it is selected.
        dataList.clear();
        mListMap.clear();
        mAdapterMap.clear();
        viewList.clear();
        prePosition = -1;
        program_layout.removeAllViews();
        if (TextUtils.isEmpty(save_time)) {
            num = 3;
        } else {
            // For example, save_time "120" gives num = 5 (three past days, today and tomorrow),
            // while "48" gives 2, which is raised to 3.
            num = Integer.parseInt(save_time) / 24;
            if (num < 3) {
                num = 3;
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar counts Sunday as 1, so subtracting 1 lines it up with the week array, which
        // starts at Sunday.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Index of the first weekday shown, so that today lands at i = begin + num - 2. This
        // leaves num - 2 past days, today, and one day ahead. With num = 3 on a Wednesday
        // (dayOfWeek 3): begin = ((3 - 3 + 2) % 7 + 7) % 7 = 2, so i runs 2..4 and today is i = 3.
        begin = ((dayOfWeek - num + 2) % 7 + 7) % 7;//左边的列表显示从哪个开始
        for (int i = begin; i < begin + num; i++) {
            // Shifts the current time by whole days relative to today's index; with begin 2 and
            // num 3, i = 2 gives yesterday and i = 4 gives tomorrow.
            long nowTime = System.currentTimeMillis() + (24L * 60 * 60 * 1000) * (i - (begin + num - 2));//获取时间戳，前几天的是减后几天的是加
            String date = DataConvertUtil.timestampToString(nowTime, "MM.dd");
            TagBean bean = new TagBean();
            // The zone id: in the three-day example, i = 2, 3 and 4 become -1, 0 and 1. click
            // parses it back to pick the page.
            bean.setId(i - begin - num + 2 + "");
            if (i == begin + num - 2) {
                bean.setTitle(date);
                bean.setName("今天");
            } else {
                bean.setTitle(date);
                // Because begin is a weekday index, i % 7 names the weekday of that day and wraps
                // from Saturday to Sunday.
                bean.setName(week[i % 7]);
            }
            dataList.add(bean);

            View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_detail_pager, null);
            SmartRecyclerViewLayout mRecyclerView = (SmartRecyclerViewLayout) view.findViewById(R.id.list);
            mRecyclerView.getRecyclerView().setBackgroundColor(Color.WHITE);
            mRecyclerView.setPullRefreshEnable(false);
            mRecyclerView.setPullLoadEnable(false);
            // Every page is added to the FrameLayout right away; showViews then leaves only the
            // chosen zone visible.
            mListMap.put(i - begin - num + 2, mRecyclerView);
            viewList.put(i - begin - num + 2, view);
            program_layout.addView(view);
        }
        dataAdapter.clearData();
        dataAdapter.appendData(dataList);
        // Today sits at list position num - 2, after the num - 2 past days.
        dataAdapter.setSelected(num - 2);
        loadData(0);
    }

    /**
     * Message.what carries the zone to load, which can be negative for past days.
     */
    private Handler mLoadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getProgramDataFromDB(msg.what);
        }
    };

    /**
     * Cached data for the same URL is drawn first so the page is not empty, and a network request
     * then follows and redraws it.
     */
    private void getProgramDataFromDB(final int zone) {
        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null) {
            setProgramData(url, dbListBean.getData(), zone, true);
        }
        getProgramData(zone);
    }

    private void getProgramData(final int zone) {
        Log.i("devuser", "请求几次");
        // Built the same way as the cache lookup URL, so the saved response lands under the key
        // that getProgramDataFromDB and the error path read.
        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + zone;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                if (!Util.isEmpty(responseInfo)) {
                    Util.save(fdb, DBListBean.class, responseInfo, url);
                    setProgramData(url, responseInfo, zone, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                // On failure the page falls back to the cached response for this zone, if there is
                // one.
                DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
                if (dbListBean != null) {
                    setProgramData(url, dbListBean.getData(), zone, true);
                }
            }
        });
    }

    private void setProgramData(String url, String responseInfo, final int zone, boolean isLoadCache) {
        // The page for the zone is gone if setTagData rebuilt the days while a request was
        // pending, and the response is then dropped.
        SmartRecyclerViewLayout mRecyclerView = mListMap.get(zone);
        if (mRecyclerView == null) return;
        ArrayList<PlayBean> programList = MixMediaJsonParse.parseProgramData(responseInfo);
        if (programList != null && programList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // Each load creates a new adapter and replaces the zone's entry, so a cached draw
            // followed by the network draw leaves the network adapter in the map.
            final MixMedia21ProgramAdapter programAdapter = new MixMedia21ProgramAdapter(mContext, module_data);
            programAdapter.setAudio(true);
            programAdapter.appendData(programList);
            mAdapterMap.put(zone, programAdapter);
            mRecyclerView.setAdapter(programAdapter);
            mRecyclerView.setPullLoadEnable(false);
            mRecyclerView.setPullRefreshEnable(false);
            mRecyclerView.showData(false);
            // MixMediaJsonParse.nowPosition is read right after parsing, so it belongs to this
            // response.
            nowPosition = MixMediaJsonParse.nowPosition;//获取正在播放的index
            // The play id is stored once, from network data only, when setProgramParams was called
            // with isFirst true.
            if (isFirst && !isLoadCache) {
                isFirst = false;
                mSharedPreferenceService.put("media15_live_play_id", programList.get(nowPosition).getId());
            }
            // Rows are offset by the adapter's start; a result of 0 or less leaves the list
            // unscrolled.
            int scrollPos = nowPosition - programAdapter.getStart();//获取滚动到的index
            if (scrollPos > 0)
                mRecyclerView.getRecyclerView().smoothScrollToPosition(scrollPos);//滑动到当日回看节目列表的节目条目
            // Only the playing day's page highlights its current program. For network data, that
            // page also hands its whole list to the listener, starting at scrollPos.
            if (zone == day) {
                setAdapterPoition(mAdapterMap.get(zone), zone, nowPosition);
                mSharedPreferenceService.put("media15_live_play_zone", day);
                if (!isLoadCache && mLiveInteractiveListener != null) {
                    mLiveInteractiveListener.loadVideoHandler(programList, scrollPos, true);
                }
            }
            programAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(int position, Object obj) {
                    super.setOnItemClickListener(position);
                    PlayBean bean = (PlayBean) obj;
                    String current = DataConvertUtil.formatTime(bean.getDates() + " " + bean.getStart_time(), "yyyy-MM-dd HH:mm");
                    String now = DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm");
                    // A tap is ignored when DataConvertUtil.compareTime returns true for the
                    // program's start time against the current minute.
                    if (DataConvertUtil.compareTime(current, now, "yyyy-MM-dd HH:mm")) {
                        return;
                    }
                    if (mLiveInteractiveListener != null) {
                        mLiveInteractiveListener.loadVideoHandler(mAdapterMap.get(zone).getItems(), position, false);
                    }
                    // A tap makes this zone and position the playing ones, moves the highlight and
                    // saves both to preferences.
                    day = zone;
                    nowPosition = position;
                    mSharedPreferenceService.put("media15_live_play_id", bean.getId());
                    mSharedPreferenceService.put("media15_live_play_zone", day);
                    setAdapterPoition(mAdapterMap.get(zone), zone, nowPosition);
                }
            });
        }
    }


    /**
     * Adapter and position last highlighted; loadData uses them to scroll back when that day is
     * selected again.
     */
    private MixMedia21ProgramAdapter oldAdapter;
    private int oldPosition;
    private boolean isFirst = false;

    /**
     * Clears the highlight in the previously selected adapter, which may belong to another day, so
     * only one row across all pages stays selected.
     */
    private void setAdapterPoition(MixMedia21ProgramAdapter Adapter, int zone, int position) {
        if (oldAdapter != null) {
            oldAdapter.setSelected(-1);
        }
        Adapter.setSelected(position);
        oldAdapter = Adapter;
        oldPosition = position;
    }

    /**
     * Moves the highlight within the adapter last selected; does nothing before any selection has
     * been made.
     */
    public void setUpdatePosition(int position) {
        if (oldAdapter != null) {
            oldAdapter.setSelected(position);
        }
    }

    /**
     * Shows the page at once and, if its programs are not loaded, starts loading after 500 ms. A
     * loaded page is not fetched again; if it holds the highlight, it scrolls back to that row.
     */
    private void loadData(final int zone) {
        showViews(zone);
        if (mAdapterMap.get(zone) == null) {
            mLoadDataHandler.sendEmptyMessageDelayed(zone, 500);
        } else {
            if (oldAdapter != null && oldAdapter == mAdapterMap.get(zone) && mListMap.get(zone) != null) {
                int scrollPos = oldPosition - oldAdapter.getStart();
                if (scrollPos > 0)
                    mListMap.get(zone).getRecyclerView().smoothScrollToPosition(scrollPos);
            }
        }
    }

    /**
     * Walks every zone made by setTagData, showing the matching page and hiding the rest.
     */
    private void showViews(int zone) {
        for (int i = begin; i < begin + num; i++) {
            if (i - begin - num + 2 == zone) {
                if (viewList.get(zone) != null)
                    viewList.get(zone).setVisibility(View.VISIBLE);
            } else {
                if (viewList.get(i - begin - num + 2) != null)
                    viewList.get(i - begin - num + 2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives taps on the day list; the TagBean id is the zone string set in setTagData.
     */
    @Override
    public void click(Object dataBean) {
        TagBean bean = (TagBean) dataBean;
        int index = ConvertUtils.toInt(bean.getId());
        loadData(index);
    }
}
