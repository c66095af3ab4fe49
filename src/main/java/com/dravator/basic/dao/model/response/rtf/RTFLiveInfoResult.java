/*
 * Holds a live channel's id, name, cover, play and share URLs, plus its type, broadcast-image and
 * record switch ints, all read-only. Unlike RTFLiveBean, it exposes recordSwitch as a raw int, so
 * callers test the value themselves, for example recordSwitch == 1 as isOpenRecord does.
 */
package com.dravator.basic.dao.model.response.rtf;

public class RTFLiveInfoResult {
    private String id;
    private String channelName;
    private String coverImg;
    private String url;
    private String shareUrl;
    private int type;
    private int isBroadcastImg;
    private int recordSwitch;

    public String getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getType() {
        return type;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }

    public int getRecordSwitch() {
        return recordSwitch;
    }

}
