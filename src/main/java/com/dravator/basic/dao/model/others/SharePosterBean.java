package com.dravator.basic.dao.model.others;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One poster of the share sheet: posterType 1 the share poster (big), 2 the cover, 3 the cover alone; path of its saved image. */
public class SharePosterBean implements MultiItemEntity {
    private ShareInfo shareInfo;
    private int posterType;
    public String path;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public int getPosterType() {
        return posterType;
    }

    public void setPosterType(int posterType) {
        this.posterType = posterType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isBig() {
        return posterType == 1;
    }

    public int getItemType() {
        return posterType;
    }
}
