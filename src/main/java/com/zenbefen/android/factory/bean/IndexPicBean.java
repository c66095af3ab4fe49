/*
 * Holds a picture's url and size; imgheight and imgwidth are strings, so a caller must parse them
 * and cope with null or non-digit text.
 */
package com.zenbefen.android.factory.bean;

/** A picture of the api: its url parts and size. */
public class IndexPicBean implements java.io.Serializable {
    private String url;
    private String imgheight;
    private String imgwidth;
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImgheight() { return imgheight; }
    public void setImgheight(String imgheight) { this.imgheight = imgheight; }
    public String getImgwidth() { return imgwidth; }
    public void setImgwidth(String imgwidth) { this.imgwidth = imgwidth; }
}
