/*
 * Holds an account's id, name and follow flag through getters only; isSubscribe reads 0 when
 * unset.
 */
package com.dravator.basic.dao.model.response.subscribe;

public class SubscribeBean {
    private String id;
    private int isSubscribe;
    private String mediaName;

    public String getId() {
        return id;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public String getMediaName() {
        return mediaName;
    }

}
