package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import api.NewsApi;
import io.reactivex.Observable;

/** A page of a channel's news, by channelId (or the list's jsonPath). */
public class RequestNewsListLogic {

    public static Observable<NewsContentResult> request(NewsContentListParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).getNewsList(params.getMapNotNull());
    }
}
