/*
 * Asks RftApiService.getImAddr about one channel and returns the raw ResponseBody, so the
 * subscriber has to parse it.
 */
package com.dravator.basic.dao.logic.rtf;

import com.dravator.basic.common.http.RetrofitManager;

import java.util.Collections;

import api.RftApiService;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

/** The address of a live channel's chat server. */
public class GetRftImAddrLogic {

    public static Observable<ResponseBody> request(String channelId) {
        // A null channelId is sent as an empty value, so the single-entry map never holds a null.
        return RetrofitManager.getInstance().create(RftApiService.class)
                .getImAddr(Collections.singletonMap("channelId", channelId == null ? "" : channelId));
    }
}
