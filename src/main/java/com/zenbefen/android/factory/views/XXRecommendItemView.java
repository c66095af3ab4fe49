/*
 * Builds one recommended live-record card. On construction it inflates the item layout into this
 * LinearLayout, looks up the child views, makes the cover image a square of the screen-width value
 * and wires the click handlers once. setData then binds an XXContentBean: avatar, nickname, title,
 * audience count, sex icon and cover. It also decides whether the follow button is shown by
 * comparing the poster's id with the current user id. The bound bean is shared state that the card
 * click, the follow button and initFollowStatus all read, so setData must run before any of them;
 * follow and unfollow pass a login check and then the API, and only on success flip the bean's
 * is_following string and redraw the button.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;

public class XXRecommendItemView extends LinearLayout {

    private ImageView mIvImage;
    private LinearLayout mLlNum;
    private View mViewLiveTag;
    private TextView mTvRecordDuration;
    private TextView mTvNum;
    private RoundImageView mIvAvatar;
    private TextView mTvFollow;
    /**
     * True when the bound bean's user is the current user; initFollowStatus leaves the follow
     * button untouched in that case.
     */
    private boolean isMine = false;
    private TextView mTvTitle;
    private TextView mTvName;
    private ImageView mIvSex;
    private String userId;
    /**
     * Mirrors the bound bean's is_following flag and is written only by initFollowStatus.
     */
    private boolean isFollows;
    /**
     * Passed on unchanged to the play screen when the card is clicked.
     */
    private String sign;
    /**
     * The bean last given to setData; the listeners read this field when clicked, not when they
     * are installed.
     */
    protected XXContentBean contentBean;
    protected Context mContext;
    protected View itemView;

    /**
     * mContext and sign are stored before initView because inflation reads mContext; sign is only
     * read later, by the card click.
     */
    public XXRecommendItemView(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        initView();
    }

    private void assignViews() {
        mIvImage = itemView.findViewById(R.id.iv_image);
        mLlNum = itemView.findViewById(R.id.ll_num);
        mViewLiveTag = itemView.findViewById(R.id.view_live_tag);
        mTvRecordDuration = itemView.findViewById(R.id.tv_record_duration);
        mTvNum = itemView.findViewById(R.id.tv_num);
        mIvAvatar = itemView.findViewById(R.id.iv_avatar);
        mTvFollow = itemView.findViewById(R.id.tv_follow);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mTvName = itemView.findViewById(R.id.tv_name);
        mIvSex = itemView.findViewById(R.id.iv_sex);
        // The cast assumes iv_image sits inside a RelativeLayout in the inflated layout; the image
        // is then sized Variable.WIDTH pixels on both sides, the same size passed to the cover
        // loader in setData.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvImage.getLayoutParams();
        layoutParams.width = Variable.WIDTH;
        layoutParams.height = Variable.WIDTH;
        mIvImage.setLayoutParams(layoutParams);

    }

    public void initView() {
        // Inflated with a null root, so the layout's own root layout params are not applied; the
        // result is added as the only child of this LinearLayout.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.mod_xx_live_record_item_layout, null);
        this.addView(itemView);
        // Views must be looked up before setListener, which attaches listeners to children such as
        // mTvFollow.
        assignViews();
        setListener();
    }


    public void setData(final XXContentBean contentBean) {
        // instanceof is false for null, so a null bean returns here and the data bound earlier
        // stays on screen.
        if (!(contentBean instanceof XXContentBean)) {
            return; // 不是正常的 itemBean
        }

        this.contentBean = contentBean;
        if (contentBean == null) {
            return;
        }
        // getUser() is dereferenced without a check here and below, so every bound bean must carry
        // a user.
        String avatar = this.contentBean.getUser().getAvatar();

        if (!Util.isEmpty(avatar)) {
            ImageLoaderUtil.loadingImg(mContext, avatar, mIvAvatar, R.mipmap.xx_host_icon_anchor_40, Util.toDip(40.0f), Util.toDip(40.0f));
        } else {
            mIvAvatar.setImageResource(R.mipmap.xx_host_icon_anchor_40);
        }

        if (!TextUtils.isEmpty(this.contentBean.getUser().getNick_name())) {
            mTvName.setText(this.contentBean.getUser().getNick_name());
        } else {
            mTvName.setText("");
        }
        if (!TextUtils.isEmpty(this.contentBean.getTitle())) {
            mTvTitle.setText(this.contentBean.getTitle());
        } else {
            mTvTitle.setText("");
        }
        // The audience count is shown as the raw string, or "0" when it is null or empty.
        if (!TextUtils.isEmpty(this.contentBean.getAudience_num())) {
            mTvNum.setText(this.contentBean.getAudience_num());
        } else {
            mTvNum.setText("0");
        }

        // 1 selects the male icon and 2 the female icon; any other value hides the icon.
        int sex = contentBean.getUser().getSex();
        if (sex == 1) {
            mIvSex.setVisibility(View.VISIBLE);
            mIvSex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_man));
        } else if (sex == 2) {
            mIvSex.setVisibility(View.VISIBLE);
            mIvSex.setImageDrawable(ThemeUtil.getDrawable(R.mipmap.icon_livelist_woman));
        } else {
            mIvSex.setVisibility(View.GONE);
        }
        //是否关注
        userId = Variable.MOD_XX_USER_ID;
        // The poster's id is turned into a string and compared with Variable.MOD_XX_USER_ID; on a
        // match the user's own card shows no follow button.
        if (String.valueOf(contentBean.getUser().getId()).equals(userId)) {
            isMine = true;
            mTvFollow.setVisibility(View.GONE);
        } else {
            isMine = false;
            mTvFollow.setVisibility(View.VISIBLE);
        }

        // Must run after isMine is set, because initFollowStatus skips the button when isMine is
        // true.
        initFollowStatus();


        String cover = contentBean.getCover();
        // The bitmap is cleared and the tag_image_loader tag is set to the new cover URL even when
        // that URL is empty, so a card rebound to new data does not keep the old cover.
        mIvImage.setImageBitmap(null);
        mIvImage.setTag(R.id.tag_image_loader,cover);
        if (!Util.isEmpty(cover)) {
            ImageLoaderUtil.loadingImg(mContext, cover, mIvImage,
                    R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);
        }

    }


    public void setListener() {
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // contentBean is read at click time, so the card opens the bean bound last, with
                // "live_record" as the source string.
                XXUtil.goToWatchPlay(mContext, sign, "live_record", null, contentBean, false, null);
            }
        });

        mTvFollow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The bean is captured at click time because the API callbacks may arrive after
                // setData has bound a different bean to this view.
                final XXContentBean bean = contentBean;
                XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Any is_following value other than exactly "true", null included, counts
                        // as not followed, so the click sends a follow.
                        if (TextUtils.equals("true", bean.getIs_following())) {
                            XXApiUtil.getInstance(mContext).unFollow(String.valueOf(bean.getUser().getId()), new AttentionListener() {
                                @Override
                                public void next(boolean isSuccess) {
                                    if (isSuccess) {
                                        bean.setIs_following("false");
                                        // The flag is always written to the captured bean, but the
                                        // button is redrawn only if that bean is still the one
                                        // this view shows.
                                        if (bean == contentBean) {
                                            initFollowStatus();
                                        }
                                    }
                                }
                            });
                        } else {
                            XXApiUtil.getInstance(mContext).follow(String.valueOf(bean.getUser().getId()), new AttentionListener() {
                                @Override
                                public void next(boolean isSuccess) {
                                    if (isSuccess) {
                                        bean.setIs_following("true");
                                        if (bean == contentBean) {
                                            initFollowStatus();
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });
    }

    /**
     * Flips is_following locally with no API call and then redraws; contentBean must already be
     * set by setData, or this throws.
     */
    public void autoUpdateFollowStatus() {
        if (TextUtils.equals("true", contentBean.getIs_following())) {
            contentBean.setIs_following("false");
        } else {
            contentBean.setIs_following("true");
        }
        initFollowStatus();
    }

    /**
     * Picks the followed or unfollowed text, color and background from the bean's is_following
     * string and records the state in isFollows; it does nothing for the user's own card, where
     * the button is hidden.
     */
    public void initFollowStatus() {
        if (!isMine) {
            if (TextUtils.equals("true", contentBean.getIs_following())) {
                isFollows = true;
                mTvFollow.setText(R.string.live_btn_followed);
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                mTvFollow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_followinged_bg));
            } else {
                isFollows = false;
                mTvFollow.setText(R.string.core_action_follow);
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                mTvFollow.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.xx_unfollowing_bg));
            }
        }
    }
}
