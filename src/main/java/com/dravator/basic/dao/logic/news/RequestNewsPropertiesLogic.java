/*
 * Passes NewsPropertiesParams as a parameter map to NewsApi.getNewsPropertiesList and returns one
 * NewsPropertiesResult Observable per call; the class holds no state, so callers share nothing but
 * the Retrofit singleton.
 */
package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;

import api.NewsApi;
import io.reactivex.Observable;

/** Read, praise and comment counts of "id_contentType" pairs. */
public class RequestNewsPropertiesLogic {

    public static Observable<NewsPropertiesResult> request(NewsPropertiesParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).getNewsPropertiesList(params.getMapNotNull());
    }
}
