/*
 * A request parameter type that adds no fields to BaseParam.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

public class UserPhoneListParams extends BaseParam {
}
