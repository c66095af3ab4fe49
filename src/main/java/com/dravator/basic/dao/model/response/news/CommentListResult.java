/*
 * Holds one list of comments, exposed only through its getter.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.List;

public class CommentListResult {
    private List<CommentBean> list;

    public List<CommentBean> getList() {
        return list;
    }

}
