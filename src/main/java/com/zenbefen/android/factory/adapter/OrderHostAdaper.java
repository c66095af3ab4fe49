/*
 * Shows a list of user entries in a RecyclerView. Each row has a square avatar, name, gender icon,
 * live marker, follower count and a follow toggle. The base adapter supplies the items list and
 * header handling; this class builds FollowViewHolder rows for items and wraps header views in
 * HeaderViewHolder. Binding hands each XXUserBean to its holder, and the holder's listeners read
 * that bean at click time. Tapping the toggle first runs a login check, then calls the follow or
 * unfollow API based on the button's selected flag, and changes the button and the bean's follower
 * count only when the call succeeds; tapping the row opens a detail screen carrying the bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modxingxiustyle2.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderHostAdaper extends BaseSimpleRecycleAdapter {
    /**
     * Passed unchanged to Go2Util.startDetailActivity when a row is tapped.
     */
    private String sign;

    public OrderHostAdaper(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHeader) {
        // Every item row gets a FollowViewHolder; viewType and isHeader are not consulted here.
        View view = View.inflate(parent.getContext(), R.layout.mod_xx_core_item_order_host, null);
        return new FollowViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Views handed in through this method get a bare holder with no binding logic.
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isHeader) {
        int type = getAdapterItemViewType(position);
        // getAdapterItemViewType returns VIEWTYPE_NORMAL for every position, so every bind reaches
        // the cast below; items must hold only XXUserBean instances or the cast throws
        // ClassCastException.
        if (type == VIEWTYPE_NORMAL) {
            XXUserBean userBean = (XXUserBean) items.get(position);
            // The instanceof check skips holders of other types, such as HeaderViewHolder.
            if (holder instanceof FollowViewHolder) {
                ((FollowViewHolder) holder).setUserBean(userBean);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return VIEWTYPE_NORMAL;
    }

    public final int VIEWTYPE_NORMAL = 0x70;


    private class FollowViewHolder extends RVBaseViewHolder {
        /**
         * Bean of the row currently bound. The click listeners are created once in the constructor
         * and read this field only when clicked, so a recycled holder acts on whatever bean was
         * bound to it last.
         */
        private XXUserBean userBean;

        private RoundedImageView iv_follow_avatar;
        private TextView btn_follow_follow;
        private TextView tv_follow_name;
        private TextView rl_follow_attention_num;
        private ImageView rl_follow_gender;
        private LinearLayout rl_follow_living;
        /**
         * Avatar layout params resized in initView; setAvatar reuses their width and height as the
         * image load size.
         */
        private RelativeLayout.LayoutParams params;

        public FollowViewHolder(View itemView) {
            super(itemView);
            // initView must run before initListener and before any setUserBean call, because both
            // use the views and params it looks up.
            initView(itemView);
            initListener();
        }


        protected void initView(View contentView) {
            iv_follow_avatar = contentView.findViewById(R.id.iv_follow_avatar);
            btn_follow_follow = contentView.findViewById(R.id.btn_follow_follow);
            tv_follow_name = contentView.findViewById(R.id.tv_follow_name);
            rl_follow_attention_num = contentView.findViewById(R.id.rl_follow_attention_num);
            rl_follow_gender = contentView.findViewById(R.id.rl_follow_gender);
            rl_follow_living = contentView.findViewById(R.id.rl_follow_living);

            // The cast requires the avatar's parent in the item layout to be a RelativeLayout.
            params = (RelativeLayout.LayoutParams) iv_follow_avatar.getLayoutParams();
            // Square avatar from the width value less 10, halved: with Variable.WIDTH 1080, (1080
            // - 10) / 2 = 535 pixels for both sides; integer division drops the half for an odd
            // difference, so 1081 also gives 535.
            params.width = (Variable.WIDTH - 10) / 2;
            params.height = params.width;
            iv_follow_avatar.setLayoutParams(params);

        }

        protected void initListener() {
            btn_follow_follow.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // loginAction receives the context's class name; the follow logic below runs
                    // only from onSuccess.
                    XXUtil.loginAction(mContext, mContext.getClass().getName(), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The id is read at click time from the bean currently bound to this
                            // holder.
                            String aid = String.valueOf(userBean.getId());
                            // The button's selected flag, set by updateButtonStatus and by the
                            // success callbacks below, is what decides between unfollow and
                            // follow.
                            if (btn_follow_follow.isSelected()) { // 已关注 再次点击 即取消关注 调用服务器取消关注接口
                                XXApiUtil.getInstance(mContext).unFollow(aid, new AttentionListener() {
                                    @Override
                                    public void next(boolean isSuccess) {
                                        if (isSuccess) {
                                            btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_follow));
                                            btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                                            btn_follow_follow.setBackgroundResource(R.drawable.xx_unfollowing_bg);
                                            btn_follow_follow.setSelected(false);

                                            // Clamped at zero: 5 followers become 4, while 0 would
                                            // give -1 and is set to 0 instead.
                                            if ((userBean.getFollowers() - 1) >= 0) {
                                                userBean.setFollowers(userBean.getFollowers() - 1);
                                            } else {
                                                userBean.setFollowers(0);
                                            }
                                            rl_follow_attention_num.setText(String.valueOf(userBean.getFollowers()));


                                        }
                                    }
                                });
                            } else {  //未关注 再次点击 即关注 调用服务器关注接口
                                XXApiUtil.getInstance(mContext).follow(aid, new AttentionListener() {
                                    @Override
                                    public void next(boolean isSuccess) {
                                        if (isSuccess) {
                                            // On success the button takes the same followed text,
                                            // color, background and selection that
                                            // updateButtonStatus uses, so the next tap goes to the
                                            // unfollow branch.
                                            btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_followed));
                                            btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                                            btn_follow_follow.setBackgroundResource(R.drawable.xx_followinged_bg);
                                            btn_follow_follow.setSelected(true);

                                            // The count is raised by one with no upper clamp and
                                            // shown right away.
                                            userBean.setFollowers(userBean.getFollowers() + 1);
                                            rl_follow_attention_num.setText(String.valueOf(userBean.getFollowers()));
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
            itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    Bundle bundle = new Bundle();
                    // The whole bean is stored under the key "userinfo", so XXUserBean must stay
                    // Serializable.
                    bundle.putSerializable("userinfo", userBean);
                    Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, bundle);
                }
            });
        }

        public void setUserBean(XXUserBean userBean) {
            this.userBean = userBean;
            // The follow button is hidden when the current user id is empty and also when this
            // row's id equals it; it shows only for other users while an id is set.
            if (Util.isEmpty(Variable.MOD_XX_USER_ID)) {
                setViewVisibility(btn_follow_follow, View.GONE);
            } else {
                if (String.valueOf(userBean.getId()).equals(Variable.MOD_XX_USER_ID)) {
                    setViewVisibility(btn_follow_follow, View.GONE);
                } else {
                    setViewVisibility(btn_follow_follow, View.VISIBLE);
                }
            }
            tv_follow_name.setText(String.valueOf(userBean.getNick_name()));
            // The live marker shows only for live_status 0; every other value hides it.
            if (userBean.getLive_status() == 0) {
                setViewVisibility(rl_follow_living, View.VISIBLE);
            } else {
                setViewVisibility(rl_follow_living, View.GONE);
            }
            setAvatar();
            updateButtonStatus();
            // Sex 0 hides the gender icon, 1 selects the man icon, and any other value selects the
            // woman icon.
            if (userBean.getSex() == 0) {
                setViewVisibility(rl_follow_gender, View.GONE);
            } else {
                setViewVisibility(rl_follow_gender, View.VISIBLE);
                if (1 == userBean.getSex()) {
                    rl_follow_gender.setImageResource(R.mipmap.icon_livelist_man);
                } else {
                    rl_follow_gender.setImageResource(R.mipmap.icon_livelist_woman);
                }
            }

            // The count is rewritten on every bind, replacing text left in a recycled holder by
            // its previous bean.
            rl_follow_attention_num.setText("" + userBean.getFollowers());
        }

        private void setViewVisibility(View view, int visibility) {
            // Null views are ignored, and setVisibility runs only when the value actually changes.
            if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
        }

        private void updateButtonStatus() {
            // A null bean takes the not-following branch.
            if (userBean != null && userBean.isFollowing()) {
                btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_followed));
                btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_909499));
                btn_follow_follow.setSelected(true);
                btn_follow_follow.setBackgroundResource(R.drawable.xx_followinged_bg);
            } else {
                btn_follow_follow.setText(ResourceUtils.getString(mContext, R.string.core_action_follow));
                btn_follow_follow.setTextColor(mContext.getResources().getColor(R.color.color_gray_1d1d1d));
                btn_follow_follow.setSelected(false);
                btn_follow_follow.setBackgroundResource(R.drawable.xx_unfollowing_bg);
            }
        }


        private void setAvatar() {
            String avatarUrl = userBean.getAvatar();
            // A null or empty avatar url is replaced with an empty string, so the loader always
            // receives a non-null value.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = "";
            }
            // Loads at the square size computed in initView, with the mipmap resource as the extra
            // image argument.
            ImageLoaderUtil.loadingImg(mContext, avatarUrl,
                    this.iv_follow_avatar, R.mipmap.xx_icon_anchor_3750, params.width, params.height);
        }
    }

    /**
     * Only wraps a header view; nothing is bound to it.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
