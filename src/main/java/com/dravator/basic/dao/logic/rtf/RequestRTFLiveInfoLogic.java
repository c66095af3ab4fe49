/*
 * Fetches live information: RTFLiveInfoParams become a parameter map for
 * RftApiService.getLiveInfo, and the RTFLiveInfoResult comes back as an Observable through the
 * Retrofit singleton.
 */
package com.dravator.basic.dao.logic.rtf;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;

import api.RftApiService;
import io.reactivex.Observable;

public class RequestRTFLiveInfoLogic {

    public static Observable<RTFLiveInfoResult> request(RTFLiveInfoParams params) {
        return RetrofitManager.getInstance().create(RftApiService.class).getLiveInfo(params.getMapNotNull());
    }
}
