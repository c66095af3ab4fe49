/*
 * Requests the chat user signature for one channel from RftApiService.getImUserSig, and the reply
 * comes back already parsed as a NewsLiveUserSigBean.
 */
package com.dravator.basic.dao.logic.rtf;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;

import java.util.Collections;

import api.RftApiService;
import io.reactivex.Observable;

/** The sign-in of the live chat for a channel. */
public class GetRftImUserSignLogic {

    public static Observable<NewsLiveUserSigBean> request(String channelId) {
        // A null channelId becomes an empty string, so the one-entry map always has a non-null
        // value.
        return RetrofitManager.getInstance().create(RftApiService.class)
                .getImUserSig(Collections.singletonMap("channelId", channelId == null ? "" : channelId));
    }
}
