/*
 * The smallest list contract: one request for a page of news by NewsContentListParams. Its
 * NewsContentResult goes to handleNewsListResponse, and failures go to IBaseView's handleError.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface NewsListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleNewsListResponse(NewsContentResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestNewsList(NewsContentListParams params);
    }
}
