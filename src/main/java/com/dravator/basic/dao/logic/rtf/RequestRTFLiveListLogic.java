/*
 * Requests a list of live items: LiveListParams are turned into a map and sent to
 * RftApiService.getLiveList, and the LiveListResult reply comes back as an Observable.
 */
package com.dravator.basic.dao.logic.rtf;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;

import api.RftApiService;
import io.reactivex.Observable;

public class RequestRTFLiveListLogic {

    public static Observable<LiveListResult> request(LiveListParams params) {
        return RetrofitManager.getInstance().create(RftApiService.class).getLiveList(params.getMapNotNull());
    }
}
