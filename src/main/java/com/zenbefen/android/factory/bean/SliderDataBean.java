package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** What a slider's page shows beside its image: its title. */
public class SliderDataBean implements Serializable {
    private String title;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
