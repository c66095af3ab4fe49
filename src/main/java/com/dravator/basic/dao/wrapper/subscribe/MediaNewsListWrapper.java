/*
 * Pairs a media news list's view and presenter: a single request accepts any BaseParam, while the
 * view has separate handlers for news lists, live lists and push addresses.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface MediaNewsListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleMediaNewsList(NewsContentResult result);

        void handleLiveList(NewsContentResult result);

        /**
         * Receives the request params with the result so the view can match the address to its
         * request.
         */
        void handlePushUrl(RequestPushUrlParams params, GetPushUrlResult result);
    }

    interface Presenter extends IBasePresenter {
        /** By type, category or relative content, after the params class. */
        void requestMediaNewsList(BaseParam params);
    }
}
