package apng.callback

import com.linecorp.apng.ApngDrawable

/** Callback interface of animation events. */
public interface ApngCallback {

    /**
     * Invoked at the start of the animation.
     *
     * @param drawable The drawable animation belongs to.
     * @param loopCount Loop count of this animation
     */
    public fun onAnimationStart(drawable: ApngDrawable, loopCount: Int)

    /**
     * Invoked at the end of the animation.
     *
     * @param drawable The drawable animation belongs to.
     * @param loopCount Loop count of this animation
     */
    public fun onAnimationEnd(drawable: ApngDrawable, loopCount: Int)
}
