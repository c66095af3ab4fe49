package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.response.news.PopDataBean;

import api.NewsApi;
import io.reactivex.Observable;

/** The pop-up or float news the site publishes at params.jsonUrl. */
public class PopNewsLogic {

    public static Observable<PopDataBean> request(PopNewsParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).getPopNews(params.jsonUrl);
    }
}
