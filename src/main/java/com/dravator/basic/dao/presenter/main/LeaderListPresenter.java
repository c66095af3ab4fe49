/*
 * Each request goes through BasePresenter.fetch, and its answer goes to a view handler. The leader
 * and news lists count as a refresh only when they ask for page 1, so on an error the view can
 * tell whether it was reloading or loading more.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.RequestNewsListLogic;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;

import java.util.HashMap;
import java.util.Map;

import api.NewsApi;

/** A leaders page: the leaders, the channel news and the child channels. */
public class LeaderListPresenter extends BasePresenter<LeaderWrapper.View> implements LeaderWrapper.Presenter {

    public LeaderListPresenter(Context context, LeaderWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLeaderList(int pageNum, int type) {
        // The page and type go into a new map as strings. For example, pageNum 2 and type 1 give
        // {pageNum=2, type=1}, with isRefresh false.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("type", String.valueOf(type));
        fetch(RetrofitManager.getInstance().create(NewsApi.class).getLeaderList(map), "requestLeaderList",
                pageNum == 1, mView::handleLeaderList);
    }

    @Override
    public void requestNewsData(NewsContentListParams params) {
        fetch(RequestNewsListLogic.request(params), RequestNewsListLogic.class.getName(), params.pageNum == 1,
                mView::handleNewsListResult);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // Sends the same request with the same tag as ChildChannelPresenter, and it is always
        // treated as a refresh.
        fetch(RetrofitManager.getInstance().create(NewsApi.class).getChannelList(params.getMapNotNull()),
                "requestChannelListByCode", true, mView::handleChannelListByCode);
    }
}
