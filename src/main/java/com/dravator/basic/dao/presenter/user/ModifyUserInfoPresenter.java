/*
 * Sends the sign-out request through LoginOutLogic, tagged by that class name with fetch's flag
 * false, and passes the answer to handleLoginOutResult.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoWrapper.View> implements ModifyUserInfoWrapper.Presenter {

    public ModifyUserInfoPresenter(Context context, ModifyUserInfoWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLoginOut() {
        fetch(LoginOutLogic.request(), LoginOutLogic.class.getName(), false, mView::handleLoginOutResult);
    }
}
