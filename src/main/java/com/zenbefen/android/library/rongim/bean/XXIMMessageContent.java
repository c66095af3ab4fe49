/*
 * Base payload for message content, holding a type and the sender's UserInfo; XXIMImageMessage and
 * XXIMUnknownMessage set the type in their constructors.
 */
package com.zenbefen.android.library.rongim.bean;

import io.rong.imlib.model.UserInfo;

import java.io.Serializable;

public class XXIMMessageContent implements Serializable {

    /**
     * Null on a plain instance until setType is called.
     */
    protected XXIMMessageType type;
    protected UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public XXIMMessageType getType() {
        return type;
    }

    public void setType(XXIMMessageType type) {
        this.type = type;
    }
}
