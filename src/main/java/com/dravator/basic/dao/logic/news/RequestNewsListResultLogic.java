package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import api.NewsApi;
import io.reactivex.Observable;

/** A page of news for the lists that show whole results: a channel page or a search by content type. */
public class RequestNewsListResultLogic {

    public static Observable<NewsContentResult> request(NewsContentListParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).getNewsList(params.getMapNotNull());
    }

    public static Observable<NewsContentResult> request(ClassifySearchNewsParam params) {
        return RetrofitManager.getInstance().create(NewsApi.class).searchNewsByType(params.getMapNotNull());
    }
}
