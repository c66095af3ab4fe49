/*
 * Lists one channel's programme guide for today and turns taps into programme changes posted on
 * the EventBus. initBundle reads back the arguments set by newInstance. initData asks the
 * presenter for the guide for the channel and today's date, and handleEPGResult replaces the
 * adapter's data. state decides both each row's label and whether a tap does anything, by
 * comparing the programme's times with the clock at that moment.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.rft.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A live channel's programme guide for today: each programme with its times, the one on air
 * marked live. A tap on it goes back to the live stream; a tap on one that has ended plays it back
 * where the channel records (openRecord); programmes to come do nothing.
 */
public class EPGFragment extends RtfListPageFragment {

    public boolean openRecord;
    public String channelId;
    /**
     * Copied onto each tapped item before the event is posted, so the receiver sees the channel's
     * setting.
     */
    public int isBroadcastImg;
    public final BaseQuickAdapter<EPGBean, BaseViewHolder> adapter = new BaseQuickAdapter<EPGBean, BaseViewHolder>(R.layout.item_rft_epg) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, EPGBean item) {
            // A new formatter for each row. The start is taken as epoch milliseconds and shown in
            // 24-hour time in the device's zone.
            SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
            holder.setText(R.id.tv_time, time.format(new Date(item.getStartTime())));
            holder.setText(R.id.tv_title, item.getTitle());
            // The label is worked out only when the row is bound, so a row moves from live to
            // ended only once it is bound again.
            holder.setText(R.id.tv_state, state(item));
        }
    };

    public static EPGFragment newInstance(boolean openRecord, String channelId, int isBroadcastImg) {
        Bundle args = new Bundle();
        args.putBoolean("openRecord", openRecord);
        args.putString("channelId", channelId);
        args.putInt("isBroadcastImg", isBroadcastImg);
        EPGFragment fragment = new EPGFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** 直播 on air, 回看 ended and recorded, otherwise nothing. */
    public String state(EPGBean item) {
        long now = System.currentTimeMillis();
        // Start is inclusive and end exclusive. With start 1000, end 2000 and now 2000, the row is
        // not live but ended, and it shows the replay label only if openRecord is set.
        if (item.getStartTime() <= now && now < item.getEndTime()) {
            return "直播";
        }
        return item.getEndTime() <= now && openRecord ? "回看" : "";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rft_vod_list;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        openRecord = bundle.getBoolean("openRecord");
        channelId = bundle.getString("channelId");
        isBroadcastImg = bundle.getInt("isBroadcastImg");
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        showList(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            EPGBean item = adapter.getItem(position);
            String state = state(item);
            // Only live and replayable rows react. The event's flag is true only for the row on
            // air.
            if (!state.isEmpty()) {
                item.setIsBroadcastImg(isBroadcastImg);
                EventBus.getDefault().post(new ChangeProgramEvent(item, "直播".equals(state)));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EPGParams params = new EPGParams();
        params.setChannelId(channelId);
        // Locale.ROOT keeps ASCII digits in the date whatever the device language. The date itself
        // is today in the device's zone.
        params.setDateTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
        presenter().requestEPG(params);
    }

    @Override
    public void handleEPGResult(EPGResult result) {
        // Copies the list so later changes to the result's list don't reach the adapter. A null
        // list empties the guide.
        adapter.setNewInstance(result.getList() == null ? new ArrayList<>() : new ArrayList<>(result.getList()));
    }
}
