/*
 * Runs the search screen's requests: channel contents, news of a content type, programmes on
 * demand and media by keyword. Each method hands its Observable to the inherited fetch with a tag
 * and a flag, and the answer goes to a view handler. Channel contents and typed news lists both
 * end in handleChannelAllContentsResult, so the handler alone does not tell the view which request
 * answered.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import api.NewsApi;
import api.RftApiService;

/** Search results: channel contents, news of a content type, programmes and media. */
public class SearchNewsFragmentPresenter extends BasePresenter<SearchNewsFragmentWrapper.View> implements SearchNewsFragmentWrapper.Presenter {

    public SearchNewsFragmentPresenter(Context context, SearchNewsFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelAllContents(GetChannelAllContentsParams params) {
        fetch(GetChannelAllContentsLogic.request(params), GetChannelAllContentsLogic.class.getName(), params.pageNum == 1,
                mView::handleChannelAllContentsResult);
    }

    @Override
    public void requestNewsListByType(ClassifySearchNewsParam params) {
        // The news-list logic is reused with the classify-search params, and the flag follows
        // their pageNum being 1.
        fetch(RequestNewsListResultLogic.request(params), RequestNewsListResultLogic.class.getName(), params.pageNum == 1,
                mView::handleChannelAllContentsResult);
    }

    @Override
    public void requestSearchVod(GetChannelAllContentsParams params) {
        // Programmes on demand come from RftApiService, not NewsApi, built from the same contents
        // params type.
        fetch(RetrofitManager.getInstance().create(RftApiService.class).getVodProgramList(params.getMapNotNull()),
                "requestSearchVod", params.pageNum == 1, mView::handleSearchVodResult);
    }

    @Override
    public void getMediaListByKeyword(SearchMediaItemParams params) {
        // The flag is true on every call, whatever page the params hold.
        fetch(RetrofitManager.getInstance().create(NewsApi.class).getMediaListByKeyword(params.getMapNotNull()),
                "getMediaListByKeyword", true, mView::handleSearchDgMediaResult);
    }
}
