/*
 * Chooses one of three NewsApi content-list calls from the runtime class of the params, sends it
 * through the inherited fetch and delivers the page to handleMediaNewsList.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByCategoryParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper;

import api.NewsApi;
import io.reactivex.Observable;

/** A media page: its contents by type, by category or related to a content. */
public class MediaNewsListPresenter extends BasePresenter<MediaNewsListWrapper.View> implements MediaNewsListWrapper.Presenter {

    public MediaNewsListPresenter(Context context, MediaNewsListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestMediaNewsList(BaseParam params) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        Observable<NewsContentResult> request;
        // The type check comes before the category check. Any other BaseParam, including a plain
        // one, falls through to the related-content list.
        if (params instanceof GetContentListByTypeParams) {
            request = api.getContentListByType(params.getMapNotNull());
        } else if (params instanceof GetContentListByCategoryParams) {
            request = api.getContentListByCategory(params.getMapNotNull());
        } else {
            request = api.getContentListByRelative(params.getMapNotNull());
        }
        // One tag serves all three lists, and the flag is false whatever page is asked.
        fetch(request, "requestMediaNewsList", false, mView::handleMediaNewsList);
    }
}
