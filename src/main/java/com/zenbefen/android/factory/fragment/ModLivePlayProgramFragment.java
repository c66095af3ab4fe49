/*
 * Builds a ListView for one channel: onCreateView reads the channel from the bundle, wires the
 * adapter and the tap handler, then calls loadProgrammes. The fetch answers later, refilling
 * programmes and moving the adapter's selection to the parser's position. Taps read rows from that
 * same list by position.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenbefen.android.factory.adapter.PlayProgramAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.interfaces.LivePlayProgramListener;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.ArrayList;

/**
 * A channel's page of the live play page: today's programmes (api "program", zone 0), the one on
 * now marked. A tap on a programme that may be played hands it and the channel to the page.
 */
public class ModLivePlayProgramFragment extends BaseFragment {
    private LivePlayProgramListener listener;
    private LiveChannelBean channel;
    /**
     * Final and refilled in place, never replaced, so the list handed to the adapter and the one
     * the tap handler reads stay the same object.
     */
    private final ArrayList<PlayBean> programmes = new ArrayList<>();
    private PlayProgramAdapter adapter;

    public void setLiveInteractiveListener(LivePlayProgramListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        channel = (LiveChannelBean) bundle.getSerializable("channel_bean");
        ListView list = new ListView(mContext);
        adapter = new PlayProgramAdapter(mContext, module_data, programmes);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            PlayBean programme = programmes.get(position);
            // A tap on a row that can't be played, or before a listener is set, leaves the
            // selection as it was.
            if (!programme.isCanplay() || listener == null) return;
            adapter.setSelected(position);
            listener.loadVideoHandler(programme, channel);
            listener.setProgramText(channel.getName(), programme.getTheme());
        });
        loadProgrammes();
        return list;
    }

    private void loadProgrammes() {
        // Without a channel in the bundle nothing is fetched and the list stays empty, so no tap
        // can reach channel.getName() below.
        if (channel == null) return;
        // For a channel with id 12, the program api's url gets "&channel_id=12&zone=0" appended.
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel.getId() + "&zone=0";
        mDataRequestUtil.request(url, response -> {
            programmes.clear();
            programmes.addAll(LiveJsonParse.parseJsonData2(response));
            adapter.setSelected(LiveJsonParse.nowPosition);
        }, error -> {
        });
    }
}
