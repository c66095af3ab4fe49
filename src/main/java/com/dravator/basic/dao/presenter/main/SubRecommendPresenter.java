/*
 * Sends follow and unfollow requests for the signed-in user without any view. Each method writes
 * the user id into the params, builds the NewsApi call and hands it to post, which runs it on the
 * io scheduler and posts an event when it succeeds.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;

import org.greenrobot.eventbus.EventBus;

import api.NewsApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import user.UserManager;

/**
 * Follow and unfollow from the recommended-media card, as the signed-in user. It has no view: a
 * change is announced with a FollowListChangeEvent, and a failure is only printed.
 */
public class SubRecommendPresenter {

    private final Context context;

    public SubRecommendPresenter(Context context) {
        this.context = context;
    }

    public void requestAddSubscribe(FollowMediaParams params) {
        // The user id is written into the caller's params object, replacing any id it held, before
        // its fields become the request map.
        params.setUserId(UserManager.getInstance().getUserId());
        post(RetrofitManager.getInstance().create(NewsApi.class).addFollowMedia(params.getMapNotNull()));
    }

    public void requestDelSubscribe(FollowMediaParams params) {
        params.setUserId(UserManager.getInstance().getUserId());
        // Unfollow follows the same steps as follow; only the NewsApi call differs.
        post(RetrofitManager.getInstance().create(NewsApi.class).cancelFollowMedia(params.getMapNotNull()));
    }

    private void post(Observable<?> request) {
        // The answer is observed on the main thread, so the EventBus post happens there. The
        // response content is ignored and any success counts as a change. The subscription is not
        // kept, so the request cannot be cancelled from here.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> EventBus.getDefault().post(new FollowListChangeEvent()), Throwable::printStackTrace);
    }
}
