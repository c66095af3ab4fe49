package com.dravator.basic.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The floating news' swing: once it stops, the next touch or timer may start it again. */
public class FloatAnimatorListener extends AnimatorListenerAdapter {

    private final MainHuiZhouFragment fragment;

    public FloatAnimatorListener(MainHuiZhouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animationStarted = false;
    }
}
