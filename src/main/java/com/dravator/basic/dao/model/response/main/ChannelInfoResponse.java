/*
 * Carries a channel's JSON path and its list of news items; it has getters only, so its fields can
 * only be set reflectively, as a JSON parser does.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import java.util.List;

public class ChannelInfoResponse {
    private String jsonPath;
    private List<NewsItemBean> list;

    public String getJsonPath() {
        return jsonPath;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

}
