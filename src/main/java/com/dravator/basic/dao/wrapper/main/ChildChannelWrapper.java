/*
 * Contract for a screen of child channels. The presenter asks for a channel list with
 * ChannelListParams, and the view receives the ChannelListResult.
 */
package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface ChildChannelWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelListByCode(ChannelListResult result);
    }

    interface Presenter extends IBasePresenter {
        void requestChannelListByCode(ChannelListParams params);
    }
}
