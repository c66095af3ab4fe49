/*
 * Withdraws a praise by sending NewsAddPraiseParams, the same parameter type used to add one, to
 * NewsApi.cancelPraise; the reply is a NewsPraiseBean, as when adding.
 */
package com.dravator.basic.dao.logic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;

import api.NewsApi;
import io.reactivex.Observable;

public class NewsCancelPraiseLogic {

    public static Observable<NewsPraiseBean> request(NewsAddPraiseParams params) {
        return RetrofitManager.getInstance().create(NewsApi.class).cancelPraise(params.getMapNotNull());
    }
}
