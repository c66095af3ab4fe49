package com.dravator.basic.dao.model.response.practice;

import java.util.List;

/** The programme on air now on a live channel, or the list of them. */
public class NewsLiveProgramResponse {
    private String channelId;
    private String liveProgramName;
    private String jsonPath;
    private List<NewsLiveProgramResponse> list;

    public String getChannelId() {
        return channelId;
    }

    public String getLiveProgramName() {
        return liveProgramName;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public List<NewsLiveProgramResponse> getList() {
        return list;
    }

}
