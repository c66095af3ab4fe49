package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

/** The answer of the member api's user info request. */
public interface LoadUserInfoListener {
    void success(UserBean bean);

    void error();
}
