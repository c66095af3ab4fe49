/*
 * Fetches a channel list through NewsApi using the params' map and passes it to the view's
 * handleChannelListByCode. The request is marked as a refresh, so a failure reaches the view's
 * handleError with isRefresh true under the tag requestChannelListByCode.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.ChildChannelWrapper;

import api.NewsApi;

public class ChildChannelPresenter extends BasePresenter<ChildChannelWrapper.View> implements ChildChannelWrapper.Presenter {

    public ChildChannelPresenter(Context context, ChildChannelWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        fetch(RetrofitManager.getInstance().create(NewsApi.class).getChannelList(params.getMapNotNull()),
                "requestChannelListByCode", true, mView::handleChannelListByCode);
    }
}
