package com.dravator.basic.dao.logic.main;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;

import api.NewsApi;
import io.reactivex.Observable;

/** A channel's info (its list's JSON path). Presenters tag its errors with this class's name. */
public class RequestChannelInfoLogic {

    public static Observable<ChannelInfoResponse> request(ChannelInfoParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).getChannelInfo(params.getMapNotNull());
    }
}
