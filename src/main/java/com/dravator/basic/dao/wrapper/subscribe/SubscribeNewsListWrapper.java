/*
 * Pairs a subscription screen's view and presenter: media news by code or by followed media, paged
 * by pageNum, plus hot, followed and searched lists, recommendations and a media search by
 * keyword. Four handlers share NewsContentResult, so the view tells these results apart only by
 * which handler is called.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface SubscribeNewsListWrapper {

    interface View extends IBaseView<Presenter> {
        /** The news of one media or of the followed media. */
        void handleNewsList(NewsContentResult result);

        void handleHotListResult(NewsContentResult result);

        void handleFollowListResult(NewsContentResult result);

        void handleSearchListResult(NewsContentResult result);

        void handleRecommendListResult(SubscribeRecommendListResult result);

        void handleSearchDgMediaResult(SubscribeRecommendListResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestMediaNewsByCode(String mediaCode, int pageNum);

        void requestAttentionNewsList(String mediaCode, int pageNum);

        void requestHotList(HotListParams params);

        void requestFollowList(FollowListParams params);

        /**
         * Reuses HotListParams, so a search and a hot list are described by the same params type.
         */
        void requestSearchList(HotListParams params);

        /**
         * The only request here without params.
         */
        void requestRecommendList();

        void getMediaListByKeyword(SearchMediaItemParams params);
    }
}
