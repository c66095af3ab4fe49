package com.dravator.basic.dao.model.response.hz;

import java.util.HashMap;

/** The user's e-card information, posted to the home page; null data when logged out. */
public class ECardData {
    private HashMap<String,String> data;

    public HashMap<String,String> getData() {
        return data;
    }

    public ECardData(HashMap<String, String> data) {
        this.data = data;
    }
}
