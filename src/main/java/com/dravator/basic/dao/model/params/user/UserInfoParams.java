/*
 * Carries a user id, the only field it adds to BaseParam.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

public class UserInfoParams extends BaseParam {
    public String userId;
}
