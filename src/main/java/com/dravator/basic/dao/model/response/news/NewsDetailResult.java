/*
 * Wraps one ArticleDetailResult, exposed read-only through the class's only getter.
 */
package com.dravator.basic.dao.model.response.news;

public class NewsDetailResult {
    private ArticleDetailResult articleDetailResult;

    public ArticleDetailResult getArticleDetailResult() {
        return articleDetailResult;
    }

}
