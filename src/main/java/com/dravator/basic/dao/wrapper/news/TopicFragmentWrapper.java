/*
 * Pairs a topic screen's view and presenter: the presenter asks for a topic's details and follows
 * or unfollows a media, and the view receives each answer in its matching handle method.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.news.TopicListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface TopicFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleTopicResult(TopicDetailJsonResponse response);

        /**
         * The params come back with the response so the view can tell which follow request the
         * answer belongs to.
         */
        void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params);

        void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params);
    }

    interface Presenter extends IBasePresenter {
        void requestTopicResult(TopicListParams params);

        void addFollowSubscribe(FollowMediaParams params);

        void cancelFollowSubscribe(FollowMediaParams params);
    }
}
