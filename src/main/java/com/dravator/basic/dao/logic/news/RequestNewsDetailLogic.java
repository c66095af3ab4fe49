/*
 * Fetches one item's detail: NewsDetailParams become a parameter map for NewsApi.getNewsDetail,
 * and the NewsDetailResult comes back as an Observable from the Retrofit singleton.
 */
package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;

import api.NewsApi;
import io.reactivex.Observable;

public class RequestNewsDetailLogic {

    public static Observable<NewsDetailResult> request(NewsDetailParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).getNewsDetail(params.getMapNotNull());
    }
}
