/*
 * Holds an int status and a list of article texts.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class GetArticlesTxtInfoResponse {
    public int status;
    private List<ArticlesTxtInfoBean> list;

    public List<ArticlesTxtInfoBean> getList() {
        return list;
    }

    /**
     * Only exactly 200 counts as success; any other status, including 0 when unset, is a failure.
     */
    public boolean isSuccess() {
        return status == 200;
    }
}
