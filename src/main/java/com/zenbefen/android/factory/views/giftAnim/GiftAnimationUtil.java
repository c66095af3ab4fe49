/*
 * Static helpers that build the property animators for the gift banner and chain them into
 * AnimatorSets. The animator builders return unstarted animators so callers can attach listeners
 * before playback. The set builders start the sequence themselves.
 */
package com.zenbefen.android.factory.views.giftAnim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GiftAnimationUtil {

    /**
     * Slides the view along X. With start -width and end 0, the view enters from just off its left
     * edge.
     */
    public static ObjectAnimator createFlyFromLtoR(View view, float start, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(view, "translationX", start, end);
        objectAnimator.setInterpolator(interpolator);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * A null drawable leaves visibility untouched and is returned as null.
     */
    public static AnimationDrawable startAnimationDrawable(ImageView view) {
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        if (animationDrawable != null) {
            view.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
        return animationDrawable;
    }

    @SuppressLint("NewApi")
    public static void setAnimationDrawable(ImageView view, AnimationDrawable animationDrawable) {
        view.setBackground(animationDrawable);
    }

    /**
     * Each 250 ms run pulses scale through 1.7, 0.8, 1 and alpha through 1, 0, 1. The repeat count
     * adds runs: 2 gives three runs, 750 ms and two repeat callbacks. A value of -1 equals
     * ValueAnimator.INFINITE.
     */
    public static ObjectAnimator scaleGiftNum(TextView view,int repeat) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0, 1f)).setDuration(250);
        animator.setRepeatCount(repeat);
        return animator;
    }
    /**
     * Alpha always falls from 1 to 0, whatever start and end are.
     */
    public static ObjectAnimator createFadeAnimator(View view, float start, float end, int duration, int startDelay) {
        ObjectAnimator animator = ObjectAnimator
                .ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofFloat("translationY", start, end),
                        PropertyValuesHolder.ofFloat("alpha", 1f,0));
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;

    }
    /**
     * The play/before/after pair makes the three animators run strictly in sequence: first,
     * second, third. The set is already running when it is returned.
     */
    public static AnimatorSet startAnimation(ObjectAnimator objectAnimator1,ObjectAnimator objectAnimator2,ObjectAnimator objectAnimator3) {
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.play(objectAnimator1).before(objectAnimator2);
        animatorSet.play(objectAnimator3).after(objectAnimator2);
        animatorSet.start();
        return animatorSet;
    }
    public static AnimatorSet startFinishAnimation(ObjectAnimator objectAnimator1,ObjectAnimator objectAnimator2) {
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.play(objectAnimator1).before(objectAnimator2);
        animatorSet.start();
        return animatorSet;
    }
}
