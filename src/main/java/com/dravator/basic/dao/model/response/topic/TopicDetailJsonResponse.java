/*
 * Holds a topic's content as a list of NewsItemBean; the getter returns null when no list was set.
 */
package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import java.util.List;

public class TopicDetailJsonResponse {
    private List<NewsItemBean> contentList;

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

}
