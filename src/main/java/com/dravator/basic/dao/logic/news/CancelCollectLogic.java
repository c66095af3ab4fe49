/*
 * Sends CancelCollectParams to NewsApi.cancelCollect and returns the same NewsCollectBean type
 * that adding a collect returns, so callers can handle both answers the same way.
 */
package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;

import api.NewsApi;
import io.reactivex.Observable;

public class CancelCollectLogic {

    public static Observable<NewsCollectBean> request(CancelCollectParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).cancelCollect(params.getMapNotNull());
    }
}
