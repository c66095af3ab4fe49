package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/** A channel page: its banner, list, child channels and live programmes. */
public interface NewsFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleBannerResult(NewsContentResult result);

        default void handleNewsListResult(NewsContentResult result) {
        }

        /** The list of a channel whose items are merged with the programme guide. */
        default void handleMergeEPGNewsListResult(NewsContentResult result) {
        }

        default void handleStyleCardContents(NewsContentResult result) {
        }

        default void handleChannelInfo(ChannelInfoResponse response) {
        }

        default void handleChannelListByCode(ChannelListResult result) {
        }

        default void handleNewsLiveProgramList(NewsLiveProgramResponse response) {
        }

        default void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        }

        default void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        }

        /** The item of that id changed its style card's contents: its row is drawn again. */
        default void updateStyleCardData(String contentId) {
        }

        /** The leaders card of the first channel. */
        default void handleLeaderCardData(LeaderHomeCardBean bean) {
        }
    }

    interface Presenter extends IBasePresenter {
        /** A channel page: the banner with page 1, then the list. */
        void requestNewsData(ChannelBean channel, int pageNum);

        void requestNewsListResult(NewsContentListParams params);

        void requestChannelInfo(ChannelInfoParams params);

        void requestChannelListByCode(ChannelListParams params);

        void requestStyleCardContents(StyleCardContentsParams params);

        void requestChannelAllContents(ChannelBean channel, GetChannelAllContentsParams params);

        void requestChannelAllContentsRx(ChannelBean channel, int pageNum, int pageSize);

        void requestLeaderCardData();
    }
}
