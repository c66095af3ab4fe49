// Stand-in for SVGAPlayer's view: keeps the playing state. No frames are rendered, so a started
// animation ends on the next frame, clearing the drawable if asked to.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private boolean animating;
    private boolean clearsAfterStop = true;
    private int loops;
    private final Runnable finish = () -> stopAnimation(clearsAfterStop);

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /** Times to play; 0 plays for ever (here: until stopped). */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        removeCallbacks(finish);
        animating = getDrawable() instanceof SVGADrawable;
        if (animating && loops > 0) {
            postOnAnimation(finish);
        }
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(finish);
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }
}
