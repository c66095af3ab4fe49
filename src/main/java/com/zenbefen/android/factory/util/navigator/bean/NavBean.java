package com.zenbefen.android.factory.util.navigator.bean;

import com.zenbefen.android.factory.bean.TagBean;

import java.io.Serializable;
import java.util.List;

/** A column bar's navigation: the tabs of a column. */
public class NavBean implements Serializable {
    private List<TagBean> tags;

    public List<TagBean> getTags() { return tags; }
    public void setTags(List<TagBean> tags) { this.tags = tags; }
}
