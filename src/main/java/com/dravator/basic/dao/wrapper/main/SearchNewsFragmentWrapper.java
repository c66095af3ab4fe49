/*
 * Contract of a search screen. Content search results arrive in handleChannelAllContentsResult.
 * Programme and media search handlers are default and empty, so only views that show those results
 * override them.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface SearchNewsFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelAllContentsResult(NewsContentResult result);

        default void handleSearchVodResult(VodProgramListResult result) {
        }

        default void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        }
    }

    interface Presenter extends IBasePresenter {
        void requestChannelAllContents(GetChannelAllContentsParams params);

        void requestNewsListByType(ClassifySearchNewsParam params);

        /**
         * Programme search reuses the content-search params type; its results come back as
         * VodProgramListResult.
         */
        void requestSearchVod(GetChannelAllContentsParams params);

        /**
         * Media search by keyword answers with SubscribeRecommendListResult.
         */
        void getMediaListByKeyword(SearchMediaItemParams params);
    }
}
