/*
 * Sends an AddCollectParams map to NewsApi.addCollect through the shared Retrofit instance and
 * returns the NewsCollectBean answer as an Observable; the class keeps no state.
 */
package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;

import api.NewsApi;
import io.reactivex.Observable;

public class AddCollectLogic {

    public static Observable<NewsCollectBean> request(AddCollectParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).addCollect(params.getMapNotNull());
    }
}
