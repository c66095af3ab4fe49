/*
 * Builds the bottom button bar of a live room and adapts it to three modes: host push, live
 * watching, and on-demand playback when neither flag is set. initUIState decides which buttons
 * show in each mode. Clicks become integer codes for one OnButtonBarListener, and chat and gift
 * first pass a login check. The scale buttons hide and restore the rest of the bar, with a short
 * slide animation in live modes. The measured slide distance is kept in a field and reused.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

public class ModXingXiuLiveBottomView extends ModXingXiuBaseView {

    public ImageView iv_chat, iv_share, iv_gift, iv_live_host_tab, iv_live_effect_tab, iv_invisible_scale, iv_visible_scale,iv_live_close;

    public boolean isCommentAllow = true;// 是否 允许 聊天内容
    public boolean isPush;// 是否 是直播推流
    public boolean isLiving;// 是否 是直播拉流
    public boolean isRecording;// 是否 是点播

    public OnButtonBarListener mOnButtonBarListener;

    private boolean isvisible = true;
    private int scale_translate_offset = -1;

    public ModXingXiuLiveBottomView(Context context, boolean isPush, boolean isLiving) {
        super(context);
        this.isPush = isPush;
        this.isLiving = isLiving;
        // On-demand playback is inferred: with isPush false and isLiving false, isRecording
        // becomes true.
        isRecording = !this.isPush && !this.isLiving;
        isCommentAllow = XXUtil.isCommentOpen(context, null);// 是否允许评论
        init();
    }

    public ModXingXiuLiveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuLiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_view_bottom_layout;
    }

    @Override
    protected void initView() {
        iv_chat = root_view.findViewById(R.id.iv_live_chat);
        iv_share = root_view.findViewById(R.id.iv_live_share);
        iv_gift = root_view.findViewById(R.id.iv_live_watch_gift);
        iv_live_host_tab = root_view.findViewById(R.id.iv_live_host_tab);
        iv_live_effect_tab = root_view.findViewById(R.id.iv_live_effect_tab);
        iv_invisible_scale = root_view.findViewById(R.id.iv_invisible_scale);
        iv_visible_scale = root_view.findViewById(R.id.iv_visible_scale);
        iv_live_close = root_view.findViewById(R.id.iv_live_close);
        // Depends on isPush, isLiving, isRecording and isCommentAllow, which the context
        // constructor assigns before calling init().
        initUIState();
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Resets every button to the default for the current mode. For example, when watching live,
     * share, gift, hide and close show (chat too if comments are allowed), while the host and
     * effect tabs and the restore button are gone.
     */
    private void initUIState() {
        // 直播、点播、直播推流 公用显示控件
        Util.setVisibility(iv_share, View.VISIBLE);
        // 是否允许评论
        Util.setVisibility(iv_chat, isCommentAllow ? View.VISIBLE : View.GONE);
        // 只在直播推流中 出现控件
        Util.setVisibility(iv_live_host_tab, isPush ? View.VISIBLE: View.GONE);
        Util.setVisibility(iv_live_effect_tab, isPush ? View.VISIBLE: View.GONE);
        // 直播推流不显示
        Util.setVisibility(iv_gift, isPush ? View.GONE : View.VISIBLE);
        // 只在点播中、显示缩放按钮
        Util.setVisibility(iv_visible_scale, isRecording ? View.VISIBLE : View.GONE);
        // 只在拉流和推流中、显示缩放按钮
        Util.setVisibility(iv_invisible_scale, isLiving || isPush ? View.VISIBLE : View.GONE);
        Util.setVisibility(iv_live_close, isLiving || isPush ? View.VISIBLE : View.GONE);
    }

    /**
     * iv_visible_scale is left as it is, so in playback mode the same button can bring the bar
     * back.
     */
    private void invisibleAllUI(){
        Util.setVisibility(iv_chat, View.GONE);
        Util.setVisibility(iv_share,  View.GONE);
        Util.setVisibility(iv_gift,  View.GONE);
        Util.setVisibility(iv_live_effect_tab,  View.GONE);
        Util.setVisibility(iv_live_host_tab,  View.GONE);
        Util.setVisibility(iv_invisible_scale,  View.GONE);
        Util.setVisibility(iv_live_close,  View.GONE);
    }

    @Override
    protected void initListener() {
        iv_chat.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_live_host_tab.setOnClickListener(this);
        iv_live_effect_tab.setOnClickListener(this);
        iv_invisible_scale.setOnClickListener(this);
        iv_visible_scale.setOnClickListener(this);
        iv_live_close.setOnClickListener(this);
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onClick(View v) {
        // Without a listener every click, including the scale toggles, does nothing.
        if (mOnButtonBarListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_live_chat) {
            // Code 0 is sent only after the login check succeeds; a failed check sends nothing.
            XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    mOnButtonBarListener.OnButtonBar(0);
                }

                @Override
                public void onError(String result) {
                }
            });

        } else if (id == R.id.iv_live_share) {
            mOnButtonBarListener.OnButtonBar(1);

        } else if (id == R.id.iv_live_watch_gift) {
            //登录验证
            XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String resultObj) {
                    mOnButtonBarListener.OnButtonBar(2);
                }

                @Override
                public void onError(String resultObj) {
                }
            });

        } else if (id == R.id.iv_live_host_tab) {
            // Codes used here: 0 chat, 1 share, 2 gift, 3 host tab, 7 effect tab, 4 bar hidden, 5
            // bar shown, 6 close.
            mOnButtonBarListener.OnButtonBar(3);
        } else if (id == R.id.iv_live_effect_tab) {
            mOnButtonBarListener.OnButtonBar(7);
        } else if (id == R.id.iv_invisible_scale) {
            clearScreenScale();
        } else if (id == R.id.iv_visible_scale) {
            // In live modes this button is shown only after clearScreenScale, so this branch
            // reverses that slide.
            if (isLiving || isPush) {
                showScreenScale();
            } else {
                // In playback mode the same button toggles: the first press reports 4 and hides
                // the bar, and the next reports 5 and restores it.
                if (isvisible) {
                    mOnButtonBarListener.OnButtonBar(4);
                    invisibleAllUI();
                } else {
                    mOnButtonBarListener.OnButtonBar(5);
                    initUIState();
                }
                isvisible = !isvisible;
            }
        } else if (id == R.id.iv_live_close) {
            mOnButtonBarListener.OnButtonBar(6);
        }
    }

    private void clearScreenScale(){
        // The offset is measured on first use and kept; a result of zero or less is measured again
        // next time.
        if (scale_translate_offset <= 0) {
            // This is the distance from the button's right edge to 12 dp short of Variable.WIDTH.
            // For example, width 1080, 12 dp = 36 px, parent x 700, button x 200 and width 100
            // give 1080-36-700-200-100 = 44.
            scale_translate_offset = (int) (Variable.WIDTH - Util.dip2px(12) - ((View) (iv_invisible_scale.getParent())).getX() - iv_invisible_scale.getX() - iv_invisible_scale.getWidth());
        }

        TranslateAnimation ta = new TranslateAnimation(
                0,
                scale_translate_offset,
                0, 0);
        ta.setDuration(200);
        // fillAfter keeps the button at its slid position until clearScaleAnimation removes the
        // transform.
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOnButtonBarListener.OnButtonBar(4);
                // Shows the restore button before hiding the rest, since invisibleAllUI does not
                // touch it.
                Util.setVisibility(iv_visible_scale, View.VISIBLE);
                invisibleAllUI();
                clearScaleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_invisible_scale.startAnimation(ta);
    }

    private void showScreenScale(){
        // With no measured offset there is nothing to reverse, so only code 5 is reported and the
        // buttons are left as they are.
        if (scale_translate_offset <= 0) {
            mOnButtonBarListener.OnButtonBar(5);
            return;
        }
        TranslateAnimation ta = new TranslateAnimation(
                0,
                -scale_translate_offset,
                0, 0);
        ta.setDuration(200);
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOnButtonBarListener.OnButtonBar(5);
                // In live modes initUIState hides the restore button again and shows the hide
                // button.
                initUIState();
                clearScaleAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iv_visible_scale.startAnimation(ta);
    }

    /**
     * Clearing both animations drops the fill-after transforms, so each button draws at its
     * laid-out position again.
     */
    private void clearScaleAnimation() {
        iv_visible_scale.clearAnimation();
        iv_invisible_scale.clearAnimation();
    }


    public void setOnButtonBarListener(OnButtonBarListener listener) {
        mOnButtonBarListener = listener;
    }


    public interface OnButtonBarListener {
        // 0: 评论   1: 分享    2： 礼物
        void OnButtonBar(int index);
    }
}
