/*
 * Shows the first page of a channel's on-demand programmes and opens a tapped one. initBundle
 * reads back the channel and type that newInstance stores. initData asks the presenter for the
 * channel's uncategorised list, and handleChoiceListResult replaces the adapter's data. A tap
 * passes channel, programme id and type to the route SiteConfigHelper picks for that type.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.rft.R;

import java.util.ArrayList;

import app.channel.NewsJumpHelper;

/** A live channel's programmes on demand; a tap opens the programme's page. */
public class RftVodListFragment extends RtfListPageFragment {

    public String channelId;
    public int rtfType;
    public final BaseQuickAdapter<ProgramBean, BaseViewHolder> adapter = new BaseQuickAdapter<ProgramBean, BaseViewHolder>(R.layout.item_rft_vod) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, ProgramBean item) {
            holder.setText(R.id.tv_title, item.getProgramName());
        }
    };

    public static RftVodListFragment newInstance(String channelId, int rtfType) {
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putInt("RTFType", rtfType);
        RftVodListFragment fragment = new RftVodListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rft_vod_list;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelId = bundle.getString("channelId");
        // A missing type defaults to 1, which skipChannelDetail's convention uses for TV.
        rtfType = bundle.getInt("RTFType", 1);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        showList(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", channelId);
            // Only ids are passed, not the programme. Where the route leads to
            // RtfRadioVodDetailActivity, that screen builds its programme from programId. With no
            // programName or programCover sent, that programme has only id and channelId.
            bundle.putString("programId", adapter.getItem(position).getId());
            bundle.putInt("RTFType", rtfType);
            NewsJumpHelper.navigate(SiteConfigHelper.getVodDetailRoute(rtfType), bundle);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ChoiceListParams params = new ChoiceListParams();
        params.setChannelId(channelId);
        // A single request for page 1 of size 20, whose result replaces the list.
        params.setPageNum(1);
        params.setPageSize(20);
        presenter().requestVodNoCategoryList(params);
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
        // Copies the list so later changes to the result don't reach the adapter. A null list
        // empties it.
        adapter.setNewInstance(result.getList() == null ? new ArrayList<>() : new ArrayList<>(result.getList()));
    }
}
