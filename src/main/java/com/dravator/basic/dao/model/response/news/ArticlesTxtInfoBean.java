package com.dravator.basic.dao.model.response.news;

/** The text of an article, read aloud. */
public class ArticlesTxtInfoBean {
    private String title;
    private String txt;

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }

}
