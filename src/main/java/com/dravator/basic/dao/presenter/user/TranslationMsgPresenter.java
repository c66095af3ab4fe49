/*
 * Fetches the translation message list for a view and hands the outcome back to it on the main
 * thread. getTranslationMsgList builds the request from the params map, runs it on the io
 * scheduler, and ties it to the view's lifecycle through RxLifecycleUtils.bindFromView, so results
 * stop arriving once the Activity or Fragment is destroyed. Success and failure both end in a call
 * on the view. The presenter's own lifecycle and error hooks do nothing.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.model.response.user.TranslationMsgListResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.RxLifecycleUtils;
import com.dravator.basic.dao.wrapper.user.TranslationMsgWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import api.ServiceApi;

/**
 * translation  msg
 *
 */
public class TranslationMsgPresenter extends BasePresenter<TranslationMsgWrapper.View> implements TranslationMsgWrapper.Presenter {

    public TranslationMsgPresenter(Context context, TranslationMsgWrapper.View view) {
        super(context, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleError(boolean isRefresh, String tag, int errorCode, String errorMsg) {

    }

    @Override
    public void getTranslationMsgList(UserPhoneListParams params) {
        // bindFromView throws IllegalArgumentException unless mView implements LifecycleProvider, so this
        // view must be such an Activity or Fragment before any request starts.
        RetrofitManager.getInstance().create(ServiceApi.class).getTranslationMsgList(params.getMap()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindFromView(mView)).subscribe(new Observer<TranslationMsgListResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(TranslationMsgListResponse response) {
                // Both the success flag and a non-null list are needed. A successful reply whose
                // list is null is reported to the view as an error, carrying the server's status
                // and msg.
                if (response.isSuccess() && response.getList() != null) {
                    mView.handleTranslationMsgList(response.getList());
                } else {
                    mView.handleError(false, null, response.status, response.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures have no server code, so 0 and a localized network
                // error text are passed instead.
                mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
