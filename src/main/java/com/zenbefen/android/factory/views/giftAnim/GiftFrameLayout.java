/*
 * Slides in a banner with a sender's avatar, name and gift, counts the total up as "x N", then
 * fades out after a pause. setModel fills the views and sets the target count, startAnimation runs
 * the slide-in and counter, and updateNum raises the target while the banner is up. starNum is the
 * count shown and thisGiftCount is the target. Once they match, a one-thread scheduler waits
 * HOLD_DURATION_ANIM ms and posts to mHandler, whose doFinishAnim fades the frame out, clears its
 * state and calls the AnimEndListener so the slot can be reused.
 */
package com.zenbefen.android.factory.views.giftAnim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.ModXingXiuMagicTextView;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GiftFrameLayout extends FrameLayout {

    private RoundImageView mIvItemAvatar;
    private TextView mTvItemName;
    private TextView mTvItemGift;
    private LinearLayout mViewItemInfo;
    private ImageView mIvItemImage;
    private ModXingXiuMagicTextView mGiftNum;
    private RelativeLayout mViewItem;
    private LayoutInflater mInflater;
    private Context mContext;
    private GiftQueue thisModel;
    /**
     * Count already shown by the counter. It starts at 1 and is reset to 1 when the banner
     * finishes.
     */
    int starNum = 1;
    /**
     * Target total. When it exceeds starNum after a counter animation, another counter animation
     * is chained to catch up.
     */
    int thisGiftCount = 0;
    /**
     * True from the start of the slide-in until the fade-out starts. ModXingXiuGiftAnimView uses
     * it to decide whether the slot is free.
     */
    private boolean isShowing = false;
    /**
     * Set when the intro counter pulse ends. Until then, updateNum leaves catching up to that
     * pulse's end listener.
     */
    private boolean isNumAnimFinish = false;
    /**
     * False while a catch-up counter animation runs, so updateNum does not start a second one in
     * parallel.
     */
    private boolean isCombNumEnd = true;

    public GiftFrameLayout(Context context) {
        this(context, null);

    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        newScheduledThreadPool = Executors.newScheduledThreadPool(1);
        initView();
    }

    private void initView() {
        View view = mInflater.inflate(R.layout.mod_xx_live_item_gift_anim_layout, this, false);
        mIvItemAvatar = (RoundImageView) view.findViewById(R.id.iv_item_avatar);
        mTvItemName = (TextView) view.findViewById(R.id.tv_item_name);
        mTvItemGift = (TextView) view.findViewById(R.id.tv_item_gift);
        mViewItemInfo = (LinearLayout) view.findViewById(R.id.view_item_info);
        mIvItemImage = (ImageView) view.findViewById(R.id.iv_item_image);
        mGiftNum = (ModXingXiuMagicTextView) view.findViewById(R.id.gift_num);
        mViewItem = (RelativeLayout) view.findViewById(R.id.view_item);
        addView(view);
        setVisibility(INVISIBLE);

    }

    /**
     * Hides the gift image and counter so they appear only when their own animators reach them.
     */
    public void hideView() {
        mIvItemImage.setVisibility(INVISIBLE);
        mGiftNum.setVisibility(INVISIBLE);
    }

    public void setModel(GiftQueue model) {
        thisModel = model;
        // A negative count keeps the previous target rather than overwriting it.
        if (model.getNum() >= 0) {
            thisGiftCount = model.getNum();
        }
        ImageLoaderUtil.loadingImg(mContext, model.getUser().getAvatar(), mIvItemAvatar, R.mipmap.xx_core_icon_user_40, Util.dip2px(32), Util.dip2px(32));
        mTvItemGift.setText("送出 " + model.getGift().getName());
        mTvItemName.setText(model.getUser().getNick_name());
        mIvItemImage.setVisibility(INVISIBLE);
        ImageLoaderUtil.loadingImg(mContext, model.getGift().getMedium_image(), mIvItemImage, R.mipmap.xx_icon_gift_default, null, false, Util.dip2px(50), Util.dip2px(50));

    }

    /**
     * Relative updates add to the current target and absolute ones replace it: target 3 with num 2
     * gives 5 when relative and 2 when absolute. The result is written back into the shared
     * GiftQueue so ModXingXiuGiftAnimView reads the same count. Without a model, the target stays
     * unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void updateNum(int num, boolean isAbsolute) {
        if (thisModel != null) {
            if (!isAbsolute) {
                thisModel.setNum(thisGiftCount + num);
            } else {
                thisModel.setNum(num);
            }

            thisGiftCount = thisModel.getNum();
        }
        // A catch-up starts here only when neither the intro pulse nor an earlier catch-up is
        // running, since their end listeners chain one themselves. shutdownNow drops the pending
        // hide task so the banner stays up.
        if (thisAnimSet != null && isNumAnimFinish && isCombNumEnd && thisGiftCount > starNum) {
            getUpdateNumAnim(thisGiftCount - starNum, false).start();
            if (newScheduledThreadPool != null && !newScheduledThreadPool.isShutdown()) {
                newScheduledThreadPool.shutdownNow();
            }
        }

    }

    public GiftQueue getModel() {
        return thisModel;

    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets a pending hide task still run, then ends the scheduler thread. The scheduler is
        // recreated before the next schedule.
        if (newScheduledThreadPool != null) {
            newScheduledThreadPool.shutdown();
        }
    }

    private AnimEndListener mEndListener;

    /**
     * Runs in order: the info row slides in (400 ms, overshoot), then the gift image (300 ms),
     * then the counter pulses num times. Before layout getWidth() is 0, so the slides start in
     * place.
     */
    public AnimatorSet startAnimation(int num, AnimEndListener listener) {
        hideView();
        mEndListener = listener;
        ObjectAnimator translationAnimator =
                GiftAnimationUtil.createFlyFromLtoR(mViewItemInfo, -getWidth(), 0, 400, new OvershootInterpolator());
        translationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(View.VISIBLE);
                // Alpha is reset because the finish animation leaves the frame at alpha 0.
                setAlpha(1f);
                mIvItemImage.setVisibility(INVISIBLE);
                isNumAnimFinish = false;
                isShowing = true;
                mGiftNum.setText("");
            }

        });
        ObjectAnimator translationAnimator2 =
                GiftAnimationUtil.createFlyFromLtoR(mIvItemImage, -getWidth(), 0, 300, new DecelerateInterpolator());
        translationAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIvItemImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mGiftNum.setVisibility(View.VISIBLE);
            }
        });

        // num - 1 repeats give num runs, and each repeat shows the next number. So num 3 shows x 2
        // then x 3 and leaves starNum at 3.
        ObjectAnimator numAnim = GiftAnimationUtil.scaleGiftNum(mGiftNum, num - 1);
        numAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                mGiftNum.setText("x " + ++starNum);

            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onAnimationEnd(Animator animation) {
                isNumAnimFinish = true;
                // Gifts added during the intro are caught up first. Otherwise the hide is
                // scheduled after HOLD_DURATION_ANIM.
                if (thisGiftCount > starNum) {
                    getUpdateNumAnim(thisGiftCount - starNum, false).start();
                } else {
                    Log.e("wgj", "schedule started : " + newScheduledThreadPool.isShutdown());
                    if (newScheduledThreadPool == null || newScheduledThreadPool.isShutdown()) {
                        newScheduledThreadPool = Executors.newScheduledThreadPool(1);
                    }
                    newScheduledThreadPool.schedule(animClearTask, HOLD_DURATION_ANIM, TimeUnit.MILLISECONDS);
                }
            }
        });

        thisAnimSet = GiftAnimationUtil.startAnimation(translationAnimator, translationAnimator2, numAnim);
        return thisAnimSet;
    }

    ScheduledExecutorService newScheduledThreadPool;
    private AnimatorSet thisAnimSet;
    /**
     * Runs on the scheduler thread, so it only posts a message and lets mHandler run the fade-out
     * on the thread that created this view.
     */
    TimerTask animClearTask = new TimerTask() {
        public void run() {
            try {
                mHandler.sendEmptyMessage(MESSAGE_HIDE_ANIMATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The frame rises 100 px while fading over 300 ms, after a 100 ms delay. A 10 ms animator then
     * moves it back to translation 0, ending at alpha 0 while the frame is invisible.
     */
    private AnimatorSet doFinishAnim() {
        ObjectAnimator fadeOutAnim = GiftAnimationUtil.createFadeAnimator(this, 0, -100, 300, 100);
        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                // State is cleared as soon as the fade starts, so ModXingXiuGiftAnimView stops
                // treating this slot as busy or as a combo target.
                isNumAnimFinish = false;
                starNum = 1;
                thisGiftCount = 0;
                isShowing = false;
                thisModel = null;
            }
        });
        ObjectAnimator resetAnim = GiftAnimationUtil.createFadeAnimator(this, 100, 0, 10, 0);
        AnimatorSet set = GiftAnimationUtil.startFinishAnimation(fadeOutAnim, resetAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                starNum = 1;
                thisGiftCount = 0;
                isShowing = false;
                thisModel = null;
                // The end listener lets ModXingXiuGiftAnimView start the next queued gift in this
                // slot.
                if (mEndListener != null) {
                    mEndListener.onWholeEnd();
                }
            }
        });
        return set;
    }

    /**
     * Runs num counter steps, with the start and each repeat adding one to starNum. Shown 3 with
     * num 2 displays x 4 then x 5. On end it chains again if the target grew meanwhile; otherwise
     * it schedules the hide.
     */
    public ObjectAnimator getUpdateNumAnim(int num, final boolean isFadeOut) {
        ObjectAnimator numAnim = GiftAnimationUtil.scaleGiftNum(mGiftNum, num - 1);
        numAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCombNumEnd = false;
                mGiftNum.setText("x " + ++starNum);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isCombNumEnd = false;
                mGiftNum.setText("x " + ++starNum);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isCombNumEnd = true;
                if (thisGiftCount > starNum) {
                    getUpdateNumAnim(thisGiftCount - starNum, isFadeOut).start();
                } else {
                    if (newScheduledThreadPool == null || newScheduledThreadPool.isShutdown()) {
                        newScheduledThreadPool = Executors.newScheduledThreadPool(1);
                    }
                    newScheduledThreadPool.schedule(animClearTask, HOLD_DURATION_ANIM, TimeUnit.MILLISECONDS);
                }
            }
        });
        return numAnim;
    }

    /**
     * Holds sender, gift and count. The same instance is shared between this frame and
     * ModXingXiuGiftAnimView, and its count is updated in place.
     */
    public static class GiftQueue {
        XXUserBean user;
        XXGiftBean gift;
        int num;

        public GiftQueue(XXUserBean user, XXGiftBean gift, int num) {
            this.user = user;
            this.gift = gift;
            this.num = num;
        }

        public XXUserBean getUser() {
            return user;
        }

        public void setUser(XXUserBean user) {
            this.user = user;
        }

        public XXGiftBean getGift() {
            return gift;
        }

        public void setGift(XXGiftBean gift) {
            this.gift = gift;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public interface AnimEndListener {
        void onWholeEnd();
    }

    /**
     * Bound to the Looper of the thread that constructs the view, so doFinishAnim runs there
     * rather than on the scheduler thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_HIDE_ANIMATION:
                    doFinishAnim();
                    break;
            }
            return false;
        }
    });

    private static final int MESSAGE_HIDE_ANIMATION = 2;
    /**
     * How long, in ms, a finished count stays on screen before the fade-out.
     */
    public static final int HOLD_DURATION_ANIM = 3500;
}
