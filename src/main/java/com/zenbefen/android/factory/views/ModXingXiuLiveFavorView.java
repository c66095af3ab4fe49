/*
 * Shows likes as floating hearts. sendLike hands a like to XXLiveEngine. addHeart adds one heart
 * per call: a 30 dp image at the bottom centre of the hearts frame that rises 200 dp and fades out
 * over 1.5 seconds, then removes itself. Both methods rely on flHearts, which initView looks up.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxlivebase.R;

/** The room's likes: a like is sent to the room, and each like that comes in floats a heart up the right side. */
public class ModXingXiuLiveFavorView extends ModXingXiuBaseView {
    private FrameLayout flHearts;

    public ModXingXiuLiveFavorView(Context context) {
        super(context);
        init();
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_favor_view;
    }

    @Override
    protected void initFirst() {
    }

    @Override
    protected void initView() {
        flHearts = root_view.findViewById(R.id.fl_favor_hearts);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initOther() {
    }

    public void sendLike() {
        XXLiveEngine.sendLike();
    }

    public void addHeart() {
        // A new view is made for each call, so several hearts can be in flight at once.
        final ImageView heart = new ImageView(mContext);
        heart.setImageResource(R.mipmap.xx_live_heart);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Util.dip2px(30), Util.dip2px(30));
        params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        flHearts.addView(heart, params);
        // The negative translationY moves the heart upward, and because alpha reaches 0 the heart
        // is already invisible when it is removed.
        heart.animate().translationY(-Util.dip2px(200)).alpha(0f).setDuration(1500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only this heart is removed, so others still rising are untouched and the frame
                // does not keep finished views.
                flHearts.removeView(heart);
            }
        });
    }
}
