/*
 * Shows incoming gifts in two banner slots, A and B, merging repeats of the same sender and gift
 * into one count. addGift first adds to a slot already showing that pair. Failing that, it
 * reserves a free slot and starts its banner 100 ms later, or else queues the gift. Each slot's
 * end listener pulls the next queued gift into that slot, so the queue drains as banners finish.
 */
package com.zenbefen.android.factory.views.giftAnim;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.views.ModXingXiuBaseView;
import com.zenbefen.android.factory.xxlivebase.R;

import java.util.ArrayList;
import java.util.List;

public class ModXingXiuGiftAnimView extends ModXingXiuBaseView {

    public ModXingXiuGiftAnimView(Context context) {
        super(context);
        init();
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_view_gift_anim_layout_new;
    }

    @Override
    protected void initView() {
        mGiftFrameA = (GiftFrameLayout) root_view.findViewById(R.id.gift_frame_a);
        mGiftFrameB = (GiftFrameLayout) root_view.findViewById(R.id.gift_frame_b);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOther() {

    }

    public ModXingXiuGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initListener() {

    }

    public ModXingXiuGiftAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Matches on the slots' current models even when they are not showing. A slot's model is
     * cleared when its banner starts fading out.
     */
    public boolean isCombo(int user_id, int gift_id) {
        if (mGiftFrameA.getModel() != null && mGiftFrameA.getModel().getUser().getId() == user_id && mGiftFrameA.getModel().getGift().getId() == gift_id) {
            return true;
        }
        if (mGiftFrameB.getModel() != null && mGiftFrameB.getModel().getUser().getId() == user_id && mGiftFrameB.getModel().getGift().getId() == gift_id) {
            return true;
        }
        return false;
    }

    /**
     * Returns the matching slot's count plus one, checking A first. A slot count of 4 gives 5; no
     * match gives 0.
     */
    public int getComboNum(int user_id, int gift_id) {
        if (mGiftFrameA.getModel() != null && mGiftFrameA.getModel().getUser().getId() == user_id && mGiftFrameA.getModel().getGift().getId() == gift_id) {
            return mGiftFrameA.getModel().getNum() + 1;
        }
        if (mGiftFrameB.getModel() != null && mGiftFrameB.getModel().getUser().getId() == user_id && mGiftFrameB.getModel().getGift().getId() == gift_id) {
            return mGiftFrameB.getModel().getNum() + 1;
        }
        return 0;
    }

    /**
     * On a match, the count is updated according to isAbsolute. A new banner always starts from
     * num, whatever isAbsolute is.
     */
    public void addGift(XXUserBean user, XXGiftBean gift, int num, boolean isAbsolute) {
        //动画正在进行，且赠送相同礼物
        if (mGiftFrameA.isShowing() && mGiftFrameA.getModel() != null && mGiftFrameA.getModel().getUser().getId() == user.getId() && mGiftFrameA.getModel().getGift().getId() == gift.getId()) {
            mGiftFrameA.updateNum(num, isAbsolute);
            return;
        }
        if (mGiftFrameB.isShowing() && mGiftFrameB.getModel() != null && mGiftFrameB.getModel().getUser().getId() == user.getId() && mGiftFrameB.getModel().getGift().getId() == gift.getId()) {
            mGiftFrameB.updateNum(num, isAbsolute);
            return;
        }
        starGiftAnimation(new GiftFrameLayout.GiftQueue(user, gift, num));
    }

    private void starGiftAnimation(final GiftFrameLayout.GiftQueue model) {
        // mPendingA reserves slot A during the 100 ms delay, because isShowing only turns true
        // when the slide-in starts. Without it, two gifts in that window would both take A.
        if (!mGiftFrameA.isShowing() && !mPendingA) {
            mPendingA = true;
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    mPendingA = false;
                    sendGiftAnimation(mGiftFrameA, model);

                }
            }, 100);
        } else if (!mGiftFrameB.isShowing() && !mPendingB) {
            mPendingB = true;
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    mPendingB = false;
                    sendGiftAnimation(mGiftFrameB, model);

                }
            }, 100);
        } else {
            // Both slots are busy here. A queued entry with the same sender and gift absorbs the
            // new count (queued 2 plus new 3 becomes 5); otherwise the gift is appended.
            synchronized (giftSendModelList) {
                boolean isHasSame = false;
                for (int i = 0; i < giftSendModelList.size(); i++) {
                    if (giftSendModelList.get(i).getUser().getId() == model.getUser().getId() && giftSendModelList.get(i).getGift().getId() == model.getGift().getId()) {
                        isHasSame = true;
                        int num = giftSendModelList.get(i).getNum() + model.getNum();
                        giftSendModelList.get(i).setNum(num);
                    }
                }
                if (!isHasSame) {
                    giftSendModelList.add(model);
                }
            }


        }
    }

    /**
     * Waiting gifts. Both starGiftAnimation and doGiftWaitingList guard them by synchronizing on
     * the list itself.
     */
    List<GiftFrameLayout.GiftQueue> giftSendModelList = new ArrayList<GiftFrameLayout.GiftQueue>();

    /**
     * Fills the slot and starts it. When its fade-out ends, the next queued gift is pulled into
     * the same slot.
     */
    private void sendGiftAnimation(final GiftFrameLayout view, final GiftFrameLayout.GiftQueue model) {

        view.setModel(model);
        view.startAnimation(model.getNum(), new GiftFrameLayout.AnimEndListener() {
            @Override
            public void onWholeEnd() {
                doGiftWaitingList(view);
            }
        });
    }

    Handler mHandler = new Handler();
    private boolean mPendingA, mPendingB;
    private GiftFrameLayout mGiftFrameA;
    private GiftFrameLayout mGiftFrameB;

    /**
     * Takes the last entry, the newest pair to be queued, so waiting gifts play newest first.
     * Merged counts keep their entry's place. An empty list leaves the slot idle.
     */
    private void doGiftWaitingList(final GiftFrameLayout view) {
        synchronized (giftSendModelList) {
            if (giftSendModelList.size() > 0) {

                view.setModel(giftSendModelList.get(giftSendModelList.size() - 1));
                view.startAnimation(giftSendModelList.get(giftSendModelList.size() - 1).getNum(), new GiftFrameLayout.AnimEndListener() {
                    @Override
                    public void onWholeEnd() {

                        doGiftWaitingList(view);

                    }
                });
                // Removed only after the slot holds its own reference to it.
                giftSendModelList.remove(giftSendModelList.size() - 1);
            }

        }
    }
}
