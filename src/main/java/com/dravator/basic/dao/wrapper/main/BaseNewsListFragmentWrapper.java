/*
 * Pairs a news list's card actions, where presenter requests take each action's params and view
 * handle methods take the responses. Praise has two routes: NewsAddPraiseParams for news items,
 * answered with NewsPraiseBean, and AddPraiseParams for media items, answered with
 * NewsNRRPraiseData plus the content id. Collect likewise has a news pair and a media pair.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/** The card actions of a news list: praise, collect and follow. */
public interface BaseNewsListFragmentWrapper {

    /**
     * Implemented by the list screen, which receives its presenter through setPresenter and
     * failures through handleError.
     */
    interface View extends IBaseView<Presenter> {
        void handleAddPraise(NewsPraiseBean praise);

        void handleCancelPraise(NewsPraiseBean praise);

        /** A media item praised by the user; id is the content id. */
        void handleAddPraiseByUser(NewsNRRPraiseData data, String id);

        /** A media item's praise taken back by the user; id is the content id. */
        void handleCancelPraiseByUser(NewsNRRPraiseData data, String id);

        void handleAddCollect(NewsCollectBean collect);

        void handleCancelCollect(NewsCollectBean collect);

        /**
         * The FollowMediaParams that were sent come back with the response, so the view can tell
         * which media's follow state changed.
         */
        void handleAddSubscribe(CommonResponse response, FollowMediaParams params);

        void handleDelSubscribe(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {
        void addPraise(NewsAddPraiseParams params);

        void cancelPraise(NewsAddPraiseParams params);

        void mediaAddPraise(AddPraiseParams params);

        void mediaDelPraise(AddPraiseParams params);

        void addCollect(AddCollectParams params);

        void cancelCollect(CancelCollectParams params);

        /**
         * One MediaAddCollectParams type serves both adding and removing a media collect, unlike
         * the news pair, which has separate add and cancel params.
         */
        void requestMediaAddCollect(MediaAddCollectParams params);

        void requestMediaDelCollect(MediaAddCollectParams params);

        void requestAddSubscribe(FollowMediaParams params);

        void requestDelSubscribe(FollowMediaParams params);
    }
}
