/*
 * Contract of an article detail screen. The presenter loads the detail and, separately, its text
 * info, and runs praise and collect; each outcome has its own handle method on the view. Praise
 * add and cancel share NewsAddPraiseParams, while collect uses separate params types for adding
 * and cancelling.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface NewsDetailActivityWrapper {

    interface View extends IBaseView<Presenter> {
        void handleNewsDetailResult(NewsDetailResult result);

        void handleArticlesTxtInfo(GetArticlesTxtInfoResponse response);

        void handleAddPraise(NewsPraiseBean bean);

        void handleCancelPraise(NewsPraiseBean bean);

        void handleAddCollect(NewsCollectBean bean);

        void handleCancelCollect(NewsCollectBean bean);
    }

    interface Presenter extends IBasePresenter {
        /** The content type sent with the praise requests. */
        void setContentType(int contentType);

        void requestNewsDetailResult(NewsDetailParams params);

        /**
         * A separate request from the detail, with its own params and response type.
         */
        void requestArticlesTxtInfo(GetArticlesTxtInfoParams params);

        /**
         * Per setContentType's contract, set the content type before praising so the praise
         * request carries it.
         */
        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);
    }
}
