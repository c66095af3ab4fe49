/*
 * Delivery states with codes spaced ten apart, from SENDING at 10 to DESTROYED at 60. setValue
 * maps a code back by linear scan; an unmatched code such as 35 returns SENDING, which
 * XXIMMessage.isSending then reports as true.
 */
package com.zenbefen.android.library.rongim.bean;

import java.io.Serializable;

public enum XXIMSentStatus implements Serializable {

    SENDING(10), FAILED(20), SENT(30), RECEIVED(40), READ(50), DESTROYED(60);

    private int value = 1;

    XXIMSentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static XXIMSentStatus setValue(int value) {
        XXIMSentStatus[] arrays = XXIMSentStatus.values();
        for (XXIMSentStatus p : arrays) {
            if (value==p.getValue()){
                return p;
            }
        }
        return XXIMSentStatus.SENDING;
    }
}
