package com.dravator.basic.rft.fragment;

import android.os.Bundle;

import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;

import app.channel.NewsJumpHelper;

/**
 * The radio and TV column's helpers.
 */
public class RFTFragment {

    /** Opens a live channel's page (1 TV, 2 radio). */
    public static void skipChannelDetail(RTFLiveBean liveBean, int rtfType) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", liveBean.getId());
        bundle.putInt("RTFType", rtfType);
        NewsJumpHelper.navigate("/rft/RftLiveDetailActivity", bundle);
    }
}
