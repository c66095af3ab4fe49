/*
 * Builds the channel list query from seven String fields that BaseParam turns into keys of the
 * same names, and each setter fills one field. With getMapNotNull only the fields that were set
 * are sent, so new ChannelListParams("12") yields just {pid=12}, while getMap would also send the
 * other six as empty strings.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/** Asks for the channel list under a parent (pid) or a channel code. useCache and useLocalSort are client-side switches and are not sent. */
public class ChannelListParams extends BaseParam {
    public String pid;
    public String code;
    public String jsonPath;
    public String longCode;
    public String sourceType;
    public String otherChannel;
    public String otherSite;
    /**
     * The transient modifier is what keeps these two out of the request map, because BaseParam
     * skips transient fields; without it they would be sent as "true" or "false".
     */
    public transient boolean useCache;
    public transient boolean useLocalSort;

    public ChannelListParams() {}

    public ChannelListParams(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setOtherChannel(String otherChannel) {
        this.otherChannel = otherChannel;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setUseLocalSort(boolean useLocalSort) {
        this.useLocalSort = useLocalSort;
    }
}
