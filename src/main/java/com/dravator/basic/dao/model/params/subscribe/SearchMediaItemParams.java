/*
 * Carries a search keyword as a request field, settable through its setter.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class SearchMediaItemParams extends BaseParam {
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
