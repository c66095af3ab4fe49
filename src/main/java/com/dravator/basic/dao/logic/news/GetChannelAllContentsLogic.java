/*
 * Turns GetChannelAllContentsParams into a parameter map for NewsApi.getChannelAllContents; the
 * NewsContentResult it returns is the same type that the news list requests return, so the same
 * list code can read both.
 */
package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;

import api.NewsApi;
import io.reactivex.Observable;

/** The contents of a (virtual) channel, also searched by keyword. */
public class GetChannelAllContentsLogic {

    public static Observable<NewsContentResult> request(GetChannelAllContentsParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).getChannelAllContents(params.getMapNotNull());
    }
}
