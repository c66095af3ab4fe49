/*
 * Serves a news detail screen: the article, its text, praise and collect. Each request goes
 * through the inherited fetch with a tag and a flag, and the answer goes to the matching view
 * handler. The only state is the content type that the view sets. Praise and cancel-praise use it
 * to fill a missing type, so setContentType needs to run before them.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsDetailActivityWrapper;

import api.NewsApi;

/** A news detail: the article, its text for reading aloud, praise and collect. */
public class NewsDetailActivityPresenter extends BasePresenter<NewsDetailActivityWrapper.View> implements NewsDetailActivityWrapper.Presenter {

    /**
     * Zero until setContentType is called; read only as the fallback praise type.
     */
    private int contentType;

    public NewsDetailActivityPresenter(Context context, NewsDetailActivityWrapper.View view) {
        super(context, view);
    }

    @Override
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        // The detail request is the only one here that passes true as fetch's flag.
        fetch(RequestNewsDetailLogic.request(params), RequestNewsDetailLogic.class.getName(), true, mView::handleNewsDetailResult);
    }

    @Override
    public void requestArticlesTxtInfo(GetArticlesTxtInfoParams params) {
        // The article text comes straight from NewsApi rather than from a logic class, tagged by
        // the method name.
        fetch(RetrofitManager.getInstance().create(NewsApi.class).getArticlesTxtInfo(params.getMapNotNull()),
                "requestArticlesTxtInfo", false, mView::handleArticlesTxtInfo);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // The type is filled before the logic builds its request; if contentType is still 0, a
        // praise of type 0 is sent as 0.
        withType(params);
        fetch(NewsAddPraiseLogic.request(params), NewsAddPraiseLogic.class.getName(), false, mView::handleAddPraise);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        // Cancelling uses the same params class and the same type fallback as adding.
        withType(params);
        fetch(NewsCancelPraiseLogic.request(params), NewsCancelPraiseLogic.class.getName(), false, mView::handleCancelPraise);
    }

    /** A praise without a type is sent with the detail's content type. */
    private void withType(NewsAddPraiseParams params) {
        // A type of 0 means no type was given; e.g. type 0 with contentType 5 sends 5, while type
        // 2 stays 2. The params object is changed in place.
        if (params.type == 0) {
            params.setType(contentType);
        }
    }

    @Override
    public void addCollect(AddCollectParams params) {
        // Collect and cancel-collect send their params as given, without the type fallback.
        fetch(AddCollectLogic.request(params), AddCollectLogic.class.getName(), false, mView::handleAddCollect);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        fetch(CancelCollectLogic.request(params), CancelCollectLogic.class.getName(), false, mView::handleCancelCollect);
    }
}
