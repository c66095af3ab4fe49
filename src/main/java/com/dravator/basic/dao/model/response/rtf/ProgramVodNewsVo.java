/*
 * Holds a title, a path and a cover image string, all read-only and null until set.
 */
package com.dravator.basic.dao.model.response.rtf;

public class ProgramVodNewsVo {
    private String title;
    private String path;
    private String mCoverImg_s;

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getmCoverImg_s() {
        return mCoverImg_s;
    }

}
