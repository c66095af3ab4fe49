package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface MainNewsFragmentWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelResult(ChannelListResult result);

        /** Only the home variants that call requestHomeData take it. */
        default void handleHomeResult(MainNewsFragmentPresenter.HomeMergeData data) {
        }
    }

    interface Presenter extends IBasePresenter {
        /** The channels under params.pid; params.useCache allows the stored copy. */
        void requestChannelResult(ChannelListParams params);

        /** Stores a locally edited channel list as the copy for params.pid. */
        void cacheChannelResult(ChannelListParams params, ChannelListResult result);

        /** Banner news, second-level channels and channels of a home page, delivered together. */
        void requestHomeData(String bannerCode, String secondChannelCode, String channelCode);
    }
}
