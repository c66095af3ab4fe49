package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The player of a video advert: where its play button sits (1 centre, 2 bottom right), whether it
 * may play in the list at all, and the dim layer over it while on a mobile network.
 */
public class AdvertVideoPlayer extends CoverVideoPlayer {
    private boolean unPlay;
    private boolean detailed;
    private View networkBg;

    public AdvertVideoPlayer(Context context) {
        super(context);
    }

    public AdvertVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getmCoverImage() {
        return getCoverImage();
    }

    public void setPlayButtonPosition(int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getStartButton().getLayoutParams();
        params.gravity = position == 2 ? Gravity.BOTTOM | Gravity.END : Gravity.CENTER;
        getStartButton().setLayoutParams(params);
    }

    /** An advert that may not play shows its cover only. */
    public void setUnPlay(boolean unPlay) {
        this.unPlay = unPlay;
        getStartButton().setVisibility(unPlay ? GONE : VISIBLE);
    }

    public boolean isUnPlay() {
        return unPlay;
    }

    /** Shown on the advert's own page (true) or in a list. */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    public boolean isDetailed() {
        return detailed;
    }

    public void setNetworkBgStatus(int visibility) {
        if (networkBg == null) {
            networkBg = new View(getContext());
            networkBg.setBackgroundColor(0x80000000);
            addView(networkBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        networkBg.setVisibility(visibility);
    }

    @Override
    public void startPlayLogic() {
        if (!unPlay) {
            super.startPlayLogic();
        }
    }
}
