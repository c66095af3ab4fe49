package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dravator.basic.core.R;

/**
 * A list player that shows its cover until it plays; the whole player is the surface a tap lands on.
 */
public class CoverVideoPlayer extends XYVideoPlayer {

    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getThumbImage() {
        return getCoverImage();
    }

    public void loadCoverImage(Context context, String url) {
        loadCoverImage(url, R.drawable.vc_default_image_16_9, false);
    }

    public View getSurface_container() {
        return this;
    }
}
