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

        /**
         * The user's frequent services, asked again once they are edited. No service list, endpoint
         * or screen that edits them is in the tree, so there is nothing to ask for yet.
         */
        default void requestJXXWUserFrequentService() {
        }
    }
}
