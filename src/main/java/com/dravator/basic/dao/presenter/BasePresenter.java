package com.dravator.basic.dao.presenter;

import android.content.Context;

import com.dravator.basic.dao.R;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Base of the MVP presenters. It hands itself to its view when built, runs the requests on the io
 * scheduler and delivers their results on the main thread while the view is alive (bound to its
 * lifecycle when the view is an Activity or Fragment), and ends them on destroy.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected Context context;
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @SuppressWarnings("unchecked")
    public BasePresenter(Context context, V view) {
        this.context = context;
        this.mView = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void destroy() {
        disposables.clear();
        onDestroy();
        mView = null;
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    /** A failed request: the view gets the tag, the HTTP status (0 for a transport failure) and a message. */
    public void handleError(boolean isRefresh, String tag, int code, String msg) {
        if (mView != null) {
            mView.handleError(isRefresh, tag, code, msg);
        }
    }

    /**
     * Subscribes to a request; onNext gets the result on the main thread unless the presenter was
     * destroyed, and a failure goes to handleError under the tag.
     */
    protected <T> void fetch(Observable<T> request, String tag, boolean isRefresh, Consumer<T> onNext) {
        fetch(request, tag, isRefresh, onNext, -1);
    }

    /** As fetch, with the code the view gets on an error fixed (when not negative). */
    protected <T> void fetch(Observable<T> request, String tag, boolean isRefresh, Consumer<T> onNext, int errorCode) {
        Observable<T> observable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (mView instanceof LifecycleProvider) {
            // Ends with the screen (an RxLifecycle Activity or Fragment).
            observable = observable.compose(((LifecycleProvider<?>) mView).<T>bindToLifecycle());
        }
        disposables.add(observable.subscribe(result -> {
            if (mView != null) {
                onNext.accept(result);
            }
        }, e -> handleError(isRefresh, tag, errorCode >= 0 ? errorCode
                : e instanceof HttpException ? ((HttpException) e).code() : 0, errorMessage())));
    }

    protected String errorMessage() {
        return context != null ? context.getString(R.string.network_request_error) : "";
    }
}
