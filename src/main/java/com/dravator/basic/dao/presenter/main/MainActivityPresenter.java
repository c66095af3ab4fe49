/*
 * Each method starts one piece of the main screen's startup work. The network requests go through
 * BasePresenter.fetch and reach matching view handlers on the main thread. setOpenApp instead
 * looks up OtherStatisticService through ARouter and records the app opening only if a provider is
 * found.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.statistic.OtherStatisticService;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;

import api.NewsApi;
import api.ServiceApi;

/** The main screen: the site configuration, the pop-up and float news, the user and the app start. */
public class MainActivityPresenter extends BasePresenter<MainActivityWrapper.View> implements MainActivityWrapper.Presenter {

    public MainActivityPresenter(Context context, MainActivityWrapper.View view) {
        super(context, view);
    }

    @Override
    public void setOpenApp() {
        OtherStatisticService statistic = ARouter.getInstance().navigation(OtherStatisticService.class);
        // The null check skips the open event when ARouter finds no provider for the service.
        if (statistic != null) {
            statistic.openApp();
        }
    }

    @Override
    public void userLocalData(boolean afterLogin) {
        // Asks for the first page of up to 100 followed accounts. handleUserFollowList takes no
        // arguments, so the result is not passed on and the view only learns that the request
        // succeeded.
        FollowListParams params = new FollowListParams();
        params.setPageNum(1);
        params.setPageSize(100);
        fetch(RetrofitManager.getInstance().create(NewsApi.class).getFollowList(params.getMapNotNull()),
                "userLocalData", false, result -> mView.handleUserFollowList());
    }

    @Override
    public void requestAppConfig() {
        // Fetched, stored and parsed by SiteConfigHelper, which falls back to the stored copy.
        fetch(SiteConfigHelper.fetchSiteInfo(context, RetrofitManager.getInstance().getRetrofit()),
                "requestAppConfig", false, mView::handleSiteInfoResult);
    }

    @Override
    public void requestPopupsNews(PopNewsParams params, boolean isFloat) {
        // The fixed error code replaces the HTTP status, so the view can tell which request
        // failed: 1 for float news, 0 for the pop-up. For example, isFloat true with a server
        // error 500 gives handleError(false, tag, 1, msg).
        fetch(PopNewsLogic.request(params), PopNewsLogic.class.getName(), false, mView::handlePopNews, isFloat ? 1 : 0);
    }

    @Override
    public void userInfo(UserInfoParams params) {
        fetch(RetrofitManager.getInstance().create(ServiceApi.class).getUserInfo(params.getMapNotNull()),
                "userInfo", false, mView::handleUserInfo);
    }
}
