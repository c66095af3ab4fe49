package com.dravator.basic.dao.model.response.advert;

import java.util.List;

/** An advert shown in a news list or as a popup: a picture set or a video. */
public class AdvertBean {
    private String id;
    private String advertUrl;
    private String label;
    private String coverPath;
    private String videoUrl;
    private List<AdvertFileBean> picList;

    public String getId() {
        return id;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<AdvertFileBean> getPicList() {
        return picList;
    }

}
