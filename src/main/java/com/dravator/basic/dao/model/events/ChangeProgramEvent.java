/*
 * Pairs the picked EPGBean with a live flag; both are final and set once in the constructor, so
 * every receiver reads the same values.
 */
package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.rtf.EPGBean;

/** Another programme of the live channel was picked. */
public class ChangeProgramEvent {
    private final EPGBean epgBean;
    private final boolean live;

    public ChangeProgramEvent(EPGBean epgBean, boolean live) {
        this.epgBean = epgBean;
        this.live = live;
    }

    public EPGBean getEpgBean() {
        return epgBean;
    }

    public boolean isLive() {
        return live;
    }
}
