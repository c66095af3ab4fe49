/*
 * Holds the two parts of a special list, each written by its own setter: a list of SpecialBean
 * topics and the Summary slides.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A special list: its topics and its slides. */
public class SpecialSlideBean implements Serializable {
    private ArrayList<SpecialBean> list;
    private List<Summary> slideImgs;

    public void setList(ArrayList<SpecialBean> list) { this.list = list; }
    public void setSlideImgs(List<Summary> slideImgs) { this.slideImgs = slideImgs; }
}
