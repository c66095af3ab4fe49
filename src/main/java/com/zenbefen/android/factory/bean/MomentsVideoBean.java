package com.zenbefen.android.factory.bean;

/** The video of a moment: its stream and picture. */
public class MomentsVideoBean implements java.io.Serializable {
    private IndexPicBean img;
    private String m3u8;
    public IndexPicBean getImg() { return img; }
    public void setImg(IndexPicBean img) { this.img = img; }
    public String getM3u8() { return m3u8; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
}
