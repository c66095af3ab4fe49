/*
 * Fetches one page of news through RequestNewsListLogic, tagged by that class name, with fetch's
 * flag true only for page 1, and hands the response to handleNewsListResponse.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.dao.logic.news.RequestNewsListLogic;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsListWrapper;

public class NewsListPresenter extends BasePresenter<NewsListWrapper.View> implements NewsListWrapper.Presenter {

    public NewsListPresenter(Context context, NewsListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestNewsList(NewsContentListParams params) {
        fetch(RequestNewsListLogic.request(params), RequestNewsListLogic.class.getName(), params.pageNum == 1,
                mView::handleNewsListResponse);
    }
}
