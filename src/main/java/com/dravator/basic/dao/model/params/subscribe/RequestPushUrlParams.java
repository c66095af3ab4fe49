/*
 * A request parameter type that adds no fields to BaseParam.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class RequestPushUrlParams extends BaseParam {
}
