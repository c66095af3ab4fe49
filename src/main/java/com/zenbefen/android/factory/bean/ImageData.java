package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A picture of the community api: its url and original size in pixels. */
public class ImageData implements Serializable {
    public String url;
    public int width;
    public int height;

    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
