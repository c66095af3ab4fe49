package com.dravator.basic.dao.model.params.hz;

import com.dravator.basic.dao.model.params.BaseParam;

import user.UserManager;

/** Body of the e-card query: the logged-in user, the same appUserId that isBind sends. */
public class ECardParam extends BaseParam {
    public String appUserId = UserManager.getInstance().getUserId();
}
