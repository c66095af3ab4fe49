package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

public interface JiaXiuMediaNewsWrapper {

    interface View extends IBaseView<Presenter> {
        /** The next page; empty when there is no more. */
        void handleNewsList(List<NewsItemBean> list);

        void handleAddSubscribe(String mediaId);

        void handleDelSubscribe(String mediaId);
    }

    interface Presenter extends IBasePresenter {
        /** The latest news of a media, page by page. */
        void requestMediaNewsByCode(String mediaCode, int contentType);

        /** The news of the followed media, page by page. */
        void requestAttentionNewsList(String mediaCode, int contentType);

        void requestAddSubscribe(String mediaId);

        void requestDelSubscribe(String mediaId);
    }
}
