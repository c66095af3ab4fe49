/*
 * Binds items the same way as its parent but uses backgrounds without a stroke, rounded or
 * square-cornered by the same app setting.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;

import app.adapter.NewsVideoAdapter;

public class TopicHorizontalItemNoStrokeHolder extends TopicHorizontalItemHolder {
    public TopicHorizontalItemNoStrokeHolder(NewsVideoAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getItemBgRes() {
        if (BaseApplication.instance().isRoundImg()) {
            return R.drawable.shape_horizontal_video_bg_no_stroke;
        }
        return R.drawable.shape_horizontal_video_bg_no_stroke_corners_0;
    }
}
