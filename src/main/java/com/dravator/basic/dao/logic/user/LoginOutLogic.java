/*
 * Calls ServiceApi.loginOut with the map of a newly built BaseParam, so the caller supplies no
 * parameters; the CommonResponse reply arrives as an Observable.
 */
package com.dravator.basic.dao.logic.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;

import api.ServiceApi;
import io.reactivex.Observable;

/** Ends the session on the server. */
public class LoginOutLogic {

    public static Observable<CommonResponse> request() {
        return RetrofitManager.getInstance().create(ServiceApi.class).loginOut(new BaseParam().getMapNotNull());
    }
}
