/*
 * Request params with a single field, sent as the key "id".
 */
package com.dravator.basic.dao.model.params;

public class IdParam extends BaseParam {
    public String id;

    public IdParam(String id) {
        this.id = id;
    }
}
