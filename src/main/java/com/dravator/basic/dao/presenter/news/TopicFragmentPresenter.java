/*
 * Serves a topic screen: the topic's contents, and following or unfollowing the media behind it.
 * Each request goes through the inherited fetch with a tag and a flag, and the answer reaches a
 * view handler. The follow handlers receive the original params together with the response, so the
 * view knows which media changed.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.TopicListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.TopicFragmentWrapper;

import api.NewsApi;

/** A topic: its contents, and following the media behind it. */
public class TopicFragmentPresenter extends BasePresenter<TopicFragmentWrapper.View> implements TopicFragmentWrapper.Presenter {

    public TopicFragmentPresenter(Context context, TopicFragmentWrapper.View view) {
        super(context, view);
    }

    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    @Override
    public void requestTopicResult(TopicListParams params) {
        // The flag is true only for page 1 of the topic.
        fetch(api().getTopicDetail(params.getMapNotNull()), "requestTopicResult", params.pageNum == 1, mView::handleTopicResult);
    }

    @Override
    public void addFollowSubscribe(FollowMediaParams params) {
        // No user id is added here, unlike SubRecommendPresenter; the params are sent as given.
        fetch(api().addFollowMedia(params.getMapNotNull()), "addFollowSubscribe", false,
                response -> mView.handleAddFollowSubscribe(response, params));
    }

    @Override
    public void cancelFollowSubscribe(FollowMediaParams params) {
        fetch(api().cancelFollowMedia(params.getMapNotNull()), "cancelFollowSubscribe", false,
                response -> mView.handleCancelFollowSubscribe(response, params));
    }
}
