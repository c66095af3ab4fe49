/*
 * Contract of a leaders screen that issues three independent requests: a page of leaders, a news
 * list and a channel list by code. Each has its own handle method on the view.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface LeaderWrapper {

    interface View extends IBaseView<Presenter> {
        void handleLeaderList(LeaderListResult result);

        void handleNewsListResult(NewsContentResult result);

        void handleChannelListByCode(ChannelListResult result);
    }

    interface Presenter extends IBasePresenter {
        /**
         * Unlike the other two requests, this takes plain values (page number and type) rather
         * than a params object.
         */
        void requestLeaderList(int pageNum, int type);

        void requestNewsData(NewsContentListParams params);

        void requestChannelListByCode(ChannelListParams params);
    }
}
