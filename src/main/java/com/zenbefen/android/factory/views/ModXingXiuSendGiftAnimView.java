/*
 * Shows gift notifications in two on-screen slots, A and B, each a card with avatar, nickname,
 * gift name, gift image and a count badge. addGift merges or enqueues entries in a shared queue,
 * then start takes one entry and either bumps the badge of a slot already showing the local user's
 * same gift, or claims a free slot and runs startAnim. Each card's animation is a chain of delayed
 * posts on a main-thread handler: slide-in, image, badge, a hold, then dismissal. When a card has
 * gone, its slot listener clears the slot and calls start again, so the queue drains one entry per
 * finished card.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.popupwindow.ModXingXiuGiftWindow;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 送礼物的动画
 */
public class ModXingXiuSendGiftAnimView extends ModXingXiuBaseView {

    View view_root;
    View view_anim_a;
    View view_anim_b;

    /**
     * Entries not yet on screen; addGift, start (when both slots are busy) and a failed image load
     * put entries here.
     */
    Queue<GiftQueue> mQueue;
    /**
     * The entry each slot is showing; null means the slot is free. Only the slot's own
     * OnGiftAnimListener sets it back to null.
     */
    GiftQueue mGiftQueueA;
    GiftQueue mGiftQueueB;

    /**
     * Each slot has its own Animation objects and view holder, so the two cards animate
     * independently.
     */
    GiftAnim mGiftAnimA;
    GiftAnim mGiftAnimB;

    GiftView mGiftViewA;
    GiftView mGiftViewB;

    /**
     * Scale pulse for combo bumps, shared by both slots; starting it on one slot ends a pulse
     * still running on the other.
     */
    private NumAnim giftNumAnim;

    /**
     * How long a card stays, in milliseconds, after its last entry animation before dismissal
     * starts.
     */
    private long ANIM_HOLD_DURATION = 5000;
    private int giftNum;
    /**
     * Message code on which the handler field sets isChangeNum.
     */
    final public static int GIFT_NUM_CHANGE = 1;

    public ModXingXiuSendGiftAnimView(Context context) {
        super(context);
        init();
    }

    public ModXingXiuSendGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ModXingXiuSendGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_view_gift_anim_layout;
    }

    @Override
    protected void initView() {
        view_anim_a = root_view.findViewById(R.id.view_gift_anim_a);
        view_anim_b = root_view.findViewById(R.id.view_gift_anim_b);
        mQueue = new LinkedBlockingQueue<>();

        mGiftAnimA = new GiftAnim(mContext);
        mGiftAnimB = new GiftAnim(mContext);

        mGiftViewA = new GiftView(view_anim_a);
        mGiftViewB = new GiftView(view_anim_b);

    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initListener() {
    }

    /**
     * The new entry is compared only with the head of the queue. On a match by user id and gift id
     * the head's count is raised by one when isSend is true, or replaced by num otherwise, and the
     * head goes back at the tail; with no match the head goes back at the tail followed by the new
     * entry.
     */
    public void addGift(boolean isSend, ModXingXiuGiftWindow mGiftWindow, XXUserBean user, XXGiftBean gift, int num) {
        // isSend and mGiftWindow are fields, not part of an entry, so the latest call decides
        // whether any card's later dismissal toggles the window's send button.
        this.isSend = isSend;
        this.mGiftWindow = mGiftWindow;
        GiftQueue queue_new = new GiftQueue(user, gift, num);
        if (mQueue != null && mQueue.size() > 0) {
            GiftQueue queue_peek = mQueue.poll();
            // Example: queue [X(user 1, gift 7, num 2), Y], addGift(true, ..., user 1, gift 7,
            // ...): X is polled, its num becomes 3, and the queue becomes [Y, X].
            if (queue_peek.user.getId() == queue_new.user.getId() && queue_peek.gift.getId() == queue_new.gift.getId()) {
                if (isSend) {
                    queue_peek.num++;
                } else {
                    queue_peek.num = num;
                }

                mQueue.add(queue_peek);
            } else {
                mQueue.add(queue_peek);
                mQueue.add(queue_new);
            }
        } else {
            mQueue.add(queue_new);
        }

        // One call places at most one entry; the rest wait for a card to end.
        start();
    }

    /**
     * Takes one entry per call. B is checked before A. If a slot already shows the local user's
     * (MOD_XX_USER_ID) same gift and the entry is from that user, no slot is taken and that slot's
     * badge is bumped. The polled entry is not re-queued, and the count shown comes from the slot's
     * own num.
     */
    public synchronized void start() {

        if (mQueue.size() > 0) {
            GiftQueue queue = mQueue.poll();

            if (mGiftQueueB != null && mGiftQueueB.user.getId() == ConvertUtils.toInt(Variable.MOD_XX_USER_ID
            ) && mGiftQueueB.gift.getId() == queue.gift.getId() && queue.user.getId() == mGiftQueueB.user.getId()) {
                if (giftNumAnim == null) {
                    giftNumAnim = new NumAnim();
                } else {
                    // The badge shows slot B's own num, which getCombNum and setCombNum change,
                    // not the polled entry's count.
                    SendGiftChangeNum(mGiftQueueB, mGiftViewB, mGiftAnimB, mGiftAnimListenerB);
                }

            } else if (mGiftQueueA != null && mGiftQueueA.user.getId() == ConvertUtils.toInt(Variable.MOD_XX_USER_ID) && mGiftQueueA
                    .gift.getId() == queue.gift.getId() && queue.user.getId() == mGiftQueueA.user.getId()) {

                if (giftNumAnim == null) {
                    giftNumAnim = new NumAnim();
                } else {
                    SendGiftChangeNum(mGiftQueueA, mGiftViewA, mGiftAnimA, mGiftAnimListenerA);
                }

            } else if (mGiftQueueB == null) {
                // The slot field is set before startAnim, so a later start call treats it as busy
                // even while the gift image is still loading.
                mGiftQueueB = queue;
                startAnim(mGiftQueueB, mGiftAnimB, mGiftViewB, mGiftAnimListenerB);
            } else if (mGiftQueueA == null) {
                mGiftQueueA = queue;
                startAnim(mGiftQueueA, mGiftAnimA, mGiftViewA, mGiftAnimListenerA);
            } else {
                // Both slots are busy: the entry goes to the tail, behind any others, and is tried
                // again when a card ends.
                mQueue.add(queue);
            }
        }


    }

    /**
     * Views and animations are reset first so a reused slot does not resume a previous gift's
     * state. The sequence begins once the gift image has loaded, or at once for a gift without one.
     */
    public void startAnim(final GiftQueue gq, final GiftAnim ga, final GiftView gv, final OnGiftAnimListener listener) {
        gv.reset();
        ga.reset();
        gv.tv_item_gift.setText("送出 " + gq.gift.getName());
        gv.tv_item_name.setText(gq.user.getNick_name());

        // The avatar loads at 32 dp square only when a URL is present; otherwise the view keeps
        // its previous image.
        if (!Util.isEmpty(gq.user.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, gq.user.getAvatar(), gv.iv_item_avatar, R.mipmap.xx_core_icon_user_40, Util
                    .dip2px(32), Util.dip2px(32));
        }

        if (!Util.isEmpty(gq.gift.getMedium_image())) {
            ImageLoaderUtil.loadingImg(
                    mContext, gq.gift.getMedium_image(),
                    gv.iv_item_image, R.mipmap.xx_icon_gift_default, new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T resource) {
                            // The card appears 300 ms after the gift image is ready.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    anim_num(gq, ga, gv, listener);
                                }
                            }, 300);


                        }

                        @Override
                        public void onLoadFailed() {
                            // listener.onAnimEnd frees the slot and runs start before gq is
                            // re-added, so gq waits in the queue for a later start call. With a
                            // null listener the entry is not re-added.
                            if (listener != null) {
                                listener.onAnimEnd();
                                mQueue.add(gq);
                            }
                        }
                    }, Util.dip2px(50), Util.dip2px(50)
            );
        } else {
            // With no image URL the default icon is set and the sequence starts at once, without
            // the 300 ms wait.
            gv.iv_item_image.setImageResource(R.mipmap.xx_icon_gift_default);
            anim_num(gq, ga, gv, listener);
        }
    }

    /**
     * Bound to the main looper, so every step of the chain runs on the UI thread whichever thread
     * called startAnim.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each step is posted after the previous animation's duration: card slide-in, then gift image,
     * then either no badge for a count of one or less or an xN badge, then a hold of
     * ANIM_HOLD_DURATION. Dismissal then plays, and after its duration the card is hidden and the
     * listener is called.
     */
    public void anim_num(final GiftQueue gq, final GiftAnim ga, final GiftView gv, final OnGiftAnimListener listener) {
        gv.view.setVisibility(View.VISIBLE);
        gv.view_item.startAnimation(ga.anim_item);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gv.iv_item_image.setVisibility(View.VISIBLE);
                gv.iv_item_image.startAnimation(ga.anim_image);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A single gift shows no badge. The check after the hold skips dismissal
                        // if num grew meanwhile, and then this timer does nothing.
                        if (gq.num <= 1) {
                            gv.gift_num.setVisibility(View.INVISIBLE);

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gq.num <= 1) {
                                        gv.view.startAnimation(ga.anim_dismiss);
                                        // The dismiss listener is attached only while isSend is
                                        // true; it disables the gift window's send button while
                                        // the card fades and enables it at the end. The listener
                                        // stays on this slot's Animation object, so later
                                        // dismissals of this slot fire it too.
                                        if (isSend && mGiftWindow != null) {
                                            ga.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                    mGiftWindow.setTvSend(false);
                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    mGiftWindow.setTvSend(true);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }
                                        // Hiding waits for the dismiss duration so the fade can
                                        // finish; the listener then frees the slot and pulls the
                                        // next entry.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                gv.view.setVisibility(View.INVISIBLE);
                                                if (listener != null) {
                                                    listener.onAnimEnd();
                                                }
                                            }
                                        }, ga.anim_dismiss.getDuration());
                                    }
                                }
                            }, ANIM_HOLD_DURATION);
                        } else {
                            // shownNum keeps the count the badge first showed. If a combo changes
                            // gq.num before the hold ends, this timer does nothing: shown x3,
                            // bumped to 4, and 4 == 3 fails.
                            giftNum = gq.num;
                            final int shownNum = gq.num;
                            gv.gift_num.setVisibility(View.VISIBLE);
                            gv.gift_num.setText("x" + gq.num);
                            gv.gift_num.startAnimation(ga.anim_num_1);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The nested post starts the hold after the badge animation's
                                    // duration, so the card stays ANIM_HOLD_DURATION past the
                                    // badge's end.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (gq.num == shownNum) {
                                                gv.view.startAnimation(ga.anim_dismiss);
                                                if (isSend && mGiftWindow != null) {
                                                    ga.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {
                                                            mGiftWindow.setTvSend(false);
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            mGiftWindow.setTvSend(true);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {

                                                        }
                                                    });
                                                }
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        gv.view.setVisibility(View.INVISIBLE);
                                                        if (listener != null) {
                                                            listener.onAnimEnd();
                                                        }
                                                    }
                                                }, ga.anim_dismiss.getDuration());
                                            }
                                        }
                                    }, ANIM_HOLD_DURATION);
                                }
                            }, ga.anim_num_1.getDuration());

                        }
                    }
                }, ga.anim_image.getDuration());
            }
        }, ga.anim_item.getDuration());
    }

    /**
     * upTime holds the badge's last bump time as read inside SendGiftChangeNum's timers.
     */
    long upTime = 0;
    boolean isChangeNum = false;
    boolean isSend;

    /**
     * If the badge is visible it shows gq.num, pulses, and stamps the current time in its tag;
     * each bump posts a timer that dismisses only when 5000 ms have passed since the latest stamp,
     * so only the last bump's timer acts. If the badge is hidden, it shows x2 and dismisses after
     * the hold only if num is then exactly 2.
     */
    private void SendGiftChangeNum(final GiftQueue gq, final GiftView gv, final GiftAnim ga, final OnGiftAnimListener listener) {

        if (gv.gift_num.getVisibility() == View.VISIBLE) {
            gv.gift_num.setVisibility(View.VISIBLE);
            gv.gift_num.setText("x" + gq.num);
            giftNumAnim.start(gv.gift_num);
            gv.gift_num.setTag(System.currentTimeMillis());

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    upTime = (long) gv.gift_num.getTag();
                    // Example: bumps at t=0 and t=2000 post timers firing at 5000 and 7000. At
                    // 5000 the stamp is 2000, only 3000 ms have passed, so nothing happens; at
                    // 7000 it is 5000 and the card is dismissed.
                    if ((System.currentTimeMillis() - upTime) >= 5000) {
                        gv.view.startAnimation(ga.anim_dismiss);
                        if (isSend && mGiftWindow != null) {
                            ga.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    mGiftWindow.setTvSend(false);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    mGiftWindow.setTvSend(true);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gv.view.setVisibility(View.INVISIBLE);
                                if (listener != null) {
                                    listener.onAnimEnd();
                                }
                            }
                        }, ga.anim_dismiss.getDuration());
                    }
                }
            }, ANIM_HOLD_DURATION);
        } else {
            gv.gift_num.setVisibility(View.VISIBLE);
            // A hidden badge means the card began with a count of one, so this first bump shows x2
            // whatever gq.num holds.
            gv.gift_num.setText("x" + 2);
            gv.gift_num.startAnimation(ga.anim_num_1);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Dismisses only if no later bump changed the count; such a bump takes
                            // the visible-badge branch and posts its own timer.
                            if (gq.num == 2) {
                                gv.view.startAnimation(ga.anim_dismiss);
                                if (isSend && mGiftWindow != null) {
                                    ga.anim_dismiss.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                            mGiftWindow.setTvSend(false);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            mGiftWindow.setTvSend(true);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gv.view.setVisibility(View.INVISIBLE);
                                        if (listener != null) {
                                            listener.onAnimEnd();
                                        }
                                    }
                                }, ga.anim_dismiss.getDuration());
                            }
                        }
                    }, ANIM_HOLD_DURATION);
                }
            }, ga.anim_num_1.getDuration());
        }


    }

    /**
     * Only records that a GIFT_NUM_CHANGE message arrived. The no-argument Handler constructor
     * binds it to the looper of the thread that constructs this view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GIFT_NUM_CHANGE) {
                isChangeNum = true;
            }
        }
    };


    /**
     * Runs when slot A's card has gone; clearing the slot before start lets that same call refill
     * it from the queue.
     */
    OnGiftAnimListener mGiftAnimListenerA = new OnGiftAnimListener() {
        @Override
        public void onAnimEnd() {
            mGiftQueueA = null;
            start();
        }
    };

    OnGiftAnimListener mGiftAnimListenerB = new OnGiftAnimListener() {
        @Override
        public void onAnimEnd() {
            mGiftQueueB = null;
            start();
        }
    };

    protected ModXingXiuGiftWindow mGiftWindow;

    /**
     * True when either slot shows this user's gift. Unlike start, any user id is accepted; userId
     * is converted with ConvertUtils.toInt before comparing.
     */
    public boolean isCombGift(String userId, int giftId) {
        boolean comb = false;
        if (mGiftQueueB != null && mGiftQueueB.user.getId() == ConvertUtils.toInt(userId) && mGiftQueueB.gift.getId() == giftId) {
            comb = true;
        } else if (mGiftQueueA != null && mGiftQueueA.user.getId() == ConvertUtils.toInt(userId) && mGiftQueueA.gift.getId() == giftId) {
            comb = true;
        }

        return comb;
    }

    /**
     * Increments and returns the matching slot's count, slot B first; 0 means no slot matched and
     * nothing changed. Example: slot B shows 3 for this user and gift, so the call stores and
     * returns 4. The badge is not redrawn here.
     */
    public int getCombNum(String userId, int giftId) {
        int num = 0;
        if (mGiftQueueB != null && mGiftQueueB.user.getId() == ConvertUtils.toInt(userId) && mGiftQueueB.gift.getId() == giftId) {
            mGiftQueueB.num += 1;
            num = mGiftQueueB.num;
        } else if (mGiftQueueA != null && mGiftQueueA.user.getId() == ConvertUtils.toInt(userId) && mGiftQueueA.gift.getId() == giftId) {
            mGiftQueueA.num += 1;
            num = mGiftQueueA.num;
        }

        return num;
    }

    /**
     * Overwrites the count of the matching slot, slot B first, taking an already numeric user id;
     * with no match nothing changes.
     */
    public void setCombNum(int userId, int giftId, int num) {
        if (mGiftQueueB != null && mGiftQueueB.user.getId() == userId && mGiftQueueB.gift.getId() == giftId) {
            mGiftQueueB.num = num;
        } else if (mGiftQueueA != null && mGiftQueueA.user.getId() == userId && mGiftQueueA.gift.getId() == giftId) {
            mGiftQueueA.num = num;
        }
    }


    /**
     * Called once a card has finished dismissing, or when its gift image failed to load.
     */
    public interface OnGiftAnimListener {
        void onAnimEnd();
    }

    /**
     * Child views of one slot's card, each found once by id under that slot's root.
     */
    class GiftView {
        View view;
        View view_item;
        RoundImageView iv_item_avatar;
        TextView tv_item_name;
        TextView tv_item_gift;
        ImageView iv_item_image;
        ModXingXiuMagicTextView gift_num;

        public GiftView(View v) {
            view = v;
            view_item = v.findViewById(R.id.view_item);
            iv_item_avatar = v.findViewById(R.id.iv_item_avatar);
            tv_item_name = v.findViewById(R.id.tv_item_name);
            tv_item_gift = v.findViewById(R.id.tv_item_gift);
            iv_item_image = v.findViewById(R.id.iv_item_image);
            gift_num = v.findViewById(R.id.gift_num);
        }


        /**
         * Detaches earlier animations so that restarting them on the same views begins from the
         * first frame.
         */
        public void reset() {
            view.setVisibility(View.INVISIBLE);
            iv_item_image.setVisibility(View.INVISIBLE);
            gift_num.setVisibility(View.INVISIBLE);

            view_item.setAnimation(null);
            iv_item_image.setAnimation(null);
            gift_num.setAnimation(null);
        }
    }

    /**
     * Four XML animations per slot; their durations set the delays in anim_num and
     * SendGiftChangeNum. The constructor also replaces the shared giftNumAnim, so after initView
     * it holds the one made by slot B's GiftAnim.
     */
    class GiftAnim {
        Animation anim_item;
        Animation anim_image;
        Animation anim_num_1;
        Animation anim_dismiss;

        public GiftAnim(Context c) {
            anim_item = AnimationUtils.loadAnimation(c, R.anim.xx_live_gift_item_anim);
            anim_image = AnimationUtils.loadAnimation(c, R.anim.xx_live_gift_item_image_anim);
            anim_num_1 = AnimationUtils.loadAnimation(c, R.anim.xx_live_gift_item_num_anim);
            anim_dismiss = AnimationUtils.loadAnimation(c, R.anim.xx_live_gift_dismiss_anim);

            giftNumAnim = new NumAnim();

        }

        public void reset() {
            anim_item.cancel();
            anim_image.cancel();
            anim_num_1.cancel();
            anim_dismiss.cancel();
        }
    }

    /**
     * One notification; the same object moves between the queue and a slot, so changes to num
     * through the combo methods reach whichever holds it.
     */
    class GiftQueue {

        XXUserBean user;
        XXGiftBean gift;
        int num;

        public GiftQueue(XXUserBean user, XXGiftBean gift, int num) {
            this.user = user;
            this.gift = gift;
            this.num = num;
        }
    }

    /**
     * A 200 ms scale pulse from 1.4 down to 1.0 with an overshoot. A new pulse first removes the
     * previous one's listeners and ends it, so fast bumps do not stack and the view jumps to the
     * end scale before restarting.
     */
    public class NumAnim {

        private Animator lastAnimator = null;

        public void start(final View v) {
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.end();
                lastAnimator.cancel();
            }

            ObjectAnimator scaleX;
            ObjectAnimator scaleY;

            float sStartScale3 = 1.4f;
            float sEndScale3 = 1.f;

            scaleX = ObjectAnimator.ofFloat(v, "scaleX", sStartScale3, sEndScale3);
            scaleY = ObjectAnimator.ofFloat(v, "scaleY", sStartScale3, sEndScale3);

            AnimatorSet set = new AnimatorSet();
            lastAnimator = set;
            set.setDuration(200);
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(scaleX, scaleY);
            set.start();
        }
    }
}
