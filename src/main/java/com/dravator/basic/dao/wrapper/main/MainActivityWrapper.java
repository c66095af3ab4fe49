package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

public interface MainActivityWrapper {

    interface View extends IBaseView<Presenter> {
        void handleSiteInfoResult(RequestSiteInfoResult result);

        void handlePopNews(PopDataBean popDataBean);

        void handleUserInfo(UserInfoBean userInfoBean);

        /** The followed media were synced. */
        void handleUserFollowList();

        void handleWebStyle(boolean webStyle);
    }

    interface Presenter extends IBasePresenter {
        /** Records the app start. */
        void setOpenApp();

        /** Syncs the followed media of the user; afterLogin is true when a login triggered it. */
        void userLocalData(boolean afterLogin);

        void requestAppConfig();

        /** Errors carry code 1 for the float, 0 for the pop-up. */
        void requestPopupsNews(PopNewsParams params, boolean isFloat);

        void userInfo(UserInfoParams params);
    }
}
