/*
 * Base view holder for a community post row. assignView looks up the shared views, setSign stores
 * the module sign and module data used for navigation, and setData fills in the avatar, name,
 * time, content, manager mark, first tag, comment count and like count, then installs the avatar
 * and row click handlers. assignView must run before setData, since setData works on the fields it
 * fills. CommunityCircleItem0 overrides both methods, calling super first, to add its own views
 * and to use the forum and location flags that this class ignores. The avatar, comment-count and
 * like-count views are null-checked, so a layout without them still binds.
 */
package com.zenbefen.android.factory.views.communitycircle;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.CommunityUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Locale;
import java.util.Map;

public class CommunityCircleBaseUI extends RVBaseViewHolder {
    protected Context mContext;
    protected CircleImageView ivAvatar;
    protected TextView tvName, tvTime, tvMark, tvLabel, tvContent, tvCommentNum, tvLikeNum;
    protected CommunityDataBean itemBean;
    protected int position;
    /**
     * avatar_w is set in assignView to 40dp in pixels; indexpic_w and indexpic_h are read by
     * CommunityCircleItem0 when it loads its single picture.
     */
    protected int avatar_w, indexpic_w, indexpic_h;
    protected String sign;
    /**
     * Passed to the detail screen when the row is clicked.
     */
    protected Map<String, String> module_data;

    public CommunityCircleBaseUI(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    public void assignView() {
        ivAvatar = (CircleImageView) itemView.findViewById(R.id.bbs_item_avatar);
        tvName = (TextView) itemView.findViewById(R.id.bbs_item_name);
        tvMark = (TextView) itemView.findViewById(R.id.bbs_item_mark);
        tvTime = (TextView) itemView.findViewById(R.id.bbs_item_time);
        tvLabel = (TextView) itemView.findViewById(R.id.bbs_item_label);
        tvContent = (TextView) itemView.findViewById(R.id.bbs_item_content);
        tvCommentNum = (TextView) itemView.findViewById(R.id.bbs_item_comment_num);
        tvLikeNum = (TextView) itemView.findViewById(R.id.bbs_item_like_num);
        avatar_w = SizeUtils.dp2px(40);
    }

    public void setSign(String sign, Map<String, String> module_data) {
        this.sign = sign;
        this.module_data = module_data;
    }

    public void setData(CommunityDataBean itemBean, int position) {
        // The defaults show the forum source and hide the location.
        setData(itemBean, position, true, false);
    }

    public void setData(CommunityDataBean itemBean, int position, boolean isShowForum, boolean isShowLocation) {
        this.itemBean = itemBean;
        this.position = position;
        if (ivAvatar != null) {
            CommunityStyle1Util.loadImage(mContext, this.itemBean.getAvatar(), ivAvatar, avatar_w, avatar_w, R.drawable.community_default_user_2x);
        }

        Util.setText(tvName, this.itemBean.getUsername());
        Util.setText(tvTime, CommunityStyle1Util.getFormatTime(this.itemBean.getCreate_time()));
        CommunityStyle1Util.setBBSContent(mContext, tvContent, this.itemBean);
        // is_manager is converted with ConvertUtils.toBoolean, and a true value shows the manager
        // mark.
        boolean isGuanli = ConvertUtils.toBoolean(this.itemBean.getIs_manager());
        Util.setVisibility(tvMark, isGuanli ? View.VISIBLE : View.GONE);

        // Only the first tag is shown; a null or empty tag list hides the label.
        if (this.itemBean.getTag() != null && this.itemBean.getTag().size() > 0) {
            String biaoqian = this.itemBean.getTag().get(0);
            Util.setText(tvLabel, biaoqian);
            Util.setVisibility(tvLabel, View.VISIBLE);
        } else {
            Util.setVisibility(tvLabel, View.GONE);
        }

        if (tvCommentNum != null) {
            // The count is parsed only for the test: a count above zero shows the original string,
            // otherwise the hint text is shown.
            int commentNum = ConvertUtils.toInt(this.itemBean.getComment_num());
            if (commentNum > 0) {
                tvCommentNum.setText(this.itemBean.getComment_num());
            } else {
                tvCommentNum.setText(Util.getString(R.string.community1_circle_comment_hint));
            }
        }

        if (tvLikeNum != null) {
            int likeNum = ConvertUtils.toInt(this.itemBean.getPraise_num());
            if (likeNum > 0) {
                // Counts of 10000 and above are shortened by getLikeNum.
                tvLikeNum.setText(getLikeNum(likeNum));
            } else {
                tvLikeNum.setText(Util.getString(R.string.community1_circle_like_hint));
            }
        }
        //头像点击
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    // Reads the itemBean field and sign when clicked, so the click follows the
                    // bean and sign that were set last.
                    bundle.putString("user_id", CommunityCircleBaseUI.this.itemBean.getUser_info_user_id());
                    CommunityStyle1Util.goToHomePage(mContext, sign, bundle);
                }
            });
        }

        //详情点击跳转
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A non-empty outlink takes precedence over the built-in detail screen; the bean
                // used here is the one passed to this call.
                if (!TextUtils.isEmpty(itemBean.getOutlink())) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), itemBean.getOutlink(), "", null);
                } else {
                    CommunityUtil.go2Detail1(mContext, itemBean.getId(), sign, module_data, itemBean.getIs_activity(), itemBean.getSource(), "1");
                }
            }
        });
    }


    /**
     * Below 10000 the number is returned as is. From 10000 up it is divided by 10000, formatted
     * with one decimal under Locale.CHINA so the separator is a dot, and suffixed with 万; for
     * example, 12345 becomes "1.2万" and 9999 stays "9999".
     */
    private String getLikeNum(int num) {
        String likeNum = String.valueOf(num);
        if (num >= 10000) {
            likeNum = String.format(Locale.CHINA, "%.1f", ((float) num / 10000)) + "万";
        }
        return likeNum;
    }
}
