/*
 * Request params with one field, id, sent under the key "id".
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

public class ChannelInfoParams extends BaseParam {
    public String id;
}
