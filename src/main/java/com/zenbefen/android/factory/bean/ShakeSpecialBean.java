package com.zenbefen.android.factory.bean;

/** A channel's shake screen dressing: its background picture. */
public class ShakeSpecialBean implements java.io.Serializable {
    private IndexPicBean bg;

    public IndexPicBean getBg() { return bg; }
    public void setBg(IndexPicBean bg) { this.bg = bg; }
}
