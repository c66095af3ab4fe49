/*
 * Top bar for a live room. initData asks XXApiUtil for the anchor given by userId and, when roomId
 * is set, for the room's members. showAnchor fills the name, avatar, received coins and follow
 * button. Members go into the visitors list, which showVisitors draws as a row of round avatars
 * with their count. updateVisitor keeps that list free of duplicates with the newest first, so
 * callers can feed joins and leaves as they happen. The close button, anchor and visitor avatars
 * report taps to an XXTopInformationListener; follow goes through a login check and then the
 * follow api.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.XXTopInformationListener;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's top bar: the anchor (from the live api) with what the anchor received and a
 * follow button, the viewers in the room, and a close button. A tap on the anchor or a viewer
 * opens that user's card.
 */
public class ModXingXiuLiveTopView extends ModXingXiuBaseView {
    private final boolean isHost;
    private final String userId;
    private final String roomId;
    /**
     * Null until the anchor request succeeds. Until then, taps on the avatar and the follow button
     * do nothing.
     */
    protected XXUserBean anchor;
    private XXTopInformationListener listener;
    /**
     * Viewers shown in the row, newest first, with at most one entry per id. The anchor's own id
     * and ids of 0 or less are never added.
     */
    private final List<XXUserBean> visitors = new ArrayList<>();
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvFollow;
    protected TextView tvAudience;
    private LinearLayout llVisitors;
    public TextView tv_living_mycoin;

    public ModXingXiuLiveTopView(Context context, boolean isHost, String zhuboNumber, String userId, String roomId) {
        super(context);
        this.isHost = isHost;
        this.userId = userId;
        this.roomId = roomId;
        init();
    }

    public void setInformationListener(XXTopInformationListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_top_view;
    }

    @Override
    protected void initFirst() {
    }

    @Override
    protected void initView() {
        ivAvatar = root_view.findViewById(R.id.iv_top_avatar);
        tvName = root_view.findViewById(R.id.tv_top_name);
        tvFollow = root_view.findViewById(R.id.tv_top_follow);
        tvAudience = root_view.findViewById(R.id.tv_top_audience);
        llVisitors = root_view.findViewById(R.id.ll_top_visitors);
        tv_living_mycoin = root_view.findViewById(R.id.tv_living_mycoin);
        // The host never gets a follow button, and updateFollowState applies the same rule later.
        tvFollow.setVisibility(isHost ? GONE : VISIBLE);
    }

    @Override
    protected void initData() {
        XXApiUtil.getInstance(mContext).getWatcherData(userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XXUserBean bean = JsonUtil.getJsonBean(result, XXUserBean.class);
                // A failed parse, like onError, leaves the bar as it was.
                if (bean != null) showAnchor(bean);
            }

            @Override
            public void onError(String error) {
            }
        });
        // Without a room there are no members to load, so the visitors row starts empty.
        if (TextUtils.isEmpty(roomId)) return;
        XXApiUtil.getInstance(mContext).getRoomMembers(roomId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Each member goes through the same filter and de-duplication as live joins.
                // refresh is off so the row is rebuilt once after the loop rather than once per
                // member.
                for (XXUserBean member : JsonUtil.getJsonList(result, XXUserBean.class)) updateVisitor(member, false, true);
                showVisitors();
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Subclasses override this to change the coin line. anchor must be set first because onClick
     * and updateFollowState read it.
     */
    protected void showAnchor(XXUserBean bean) {
        anchor = bean;
        tvName.setText(bean.getNick_name());
        ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), ivAvatar, R.mipmap.xx_core_icon_user_40, Util.dip2px(36), Util.dip2px(36));
        tv_living_mycoin.setText(String.format(mContext.getString(R.string.live_title_fanscontribute), String.valueOf(bean.getReceive_coin())));
        updateFollowState(bean.isFollowing());
    }

    @Override
    protected void initListener() {
        ivAvatar.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        root_view.findViewById(R.id.iv_top_close).setOnClickListener(this);
    }

    @Override
    protected void initOther() {
    }

    @Override
    public void onClick(View v) {
        // Close is matched by id. The other branches need the anchor to have loaded.
        if (v.getId() == R.id.iv_top_close) {
            if (listener != null) listener.closeVideo();
        } else if (v == ivAvatar && anchor != null) {
            if (listener != null) listener.showObjectInfoDialog(isHost, anchor);
        } else if (v == tvFollow && anchor != null && !anchor.isFollowing()) {
            XXUtil.loginAction(mContext, "xxlive", new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    XXApiUtil.getInstance(mContext).follow(String.valueOf(anchor.getId()), success -> {
                        if (success) updateFollowState(true);
                    });
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * Also updates the cached anchor, so a later tap on follow is ignored after a success. The
     * button is hidden when following, or for the host.
     */
    public void updateFollowState(boolean isFollow) {
        if (anchor != null) anchor.setFollowing(isFollow);
        tvFollow.setText(isFollow ? R.string.live_btn_followed : R.string.core_action_follow);
        tvFollow.setVisibility(isHost || isFollow ? GONE : VISIBLE);
    }

    public void updateVisitor(XXUserBean player, boolean refresh) {
        updateVisitor(player, refresh, true);
    }

    /** A viewer came in (add) or left; the row is redrawn when refresh is asked. Guests are not shown. */
    public void updateVisitor(XXUserBean player, boolean refresh, boolean add) {
        // Ignores null players, ids of 0 or less, and the anchor, whose id is compared as text
        // with userId.
        if (player == null || player.getId() <= 0 || String.valueOf(player.getId()).equals(userId)) return;
        // The loop runs backwards so a removal does not shift entries still to be checked. It
        // drops every entry with the same id, so a viewer with id 7 who rejoins moves from
        // position 3 to 0 instead of appearing twice.
        for (int i = visitors.size() - 1; i >= 0; i--) {
            if (visitors.get(i).getId() == player.getId()) visitors.remove(i);
        }
        // Inserting at index 0 puts the latest viewer at the left of the row. With add false the
        // call only removes the viewer.
        if (add) visitors.add(0, player);
        if (refresh) showVisitors();
    }

    private void showVisitors() {
        // Rebuilds the whole row every time, so the views always follow the list's order.
        llVisitors.removeAllViews();
        for (final XXUserBean visitor : visitors) {
            RoundImageView avatar = new RoundImageView(mContext);
            int size = Util.dip2px(32);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = Util.dip2px(6);
            llVisitors.addView(avatar, params);
            ImageLoaderUtil.loadingImg(mContext, visitor.getAvatar(), avatar, R.mipmap.xx_core_icon_user_40, size, size);
            // The card is marked as the current user's own when the visitor's id equals
            // Variable.MOD_XX_USER_ID.
            avatar.setOnClickListener(v -> {
                if (listener != null) listener.showObjectInfoDialog(String.valueOf(visitor.getId()).equals(Variable.MOD_XX_USER_ID), visitor);
            });
        }
        // The audience figure is the number of listed visitors, so it leaves out the anchor and
        // filtered ids.
        tvAudience.setText(String.valueOf(visitors.size()));
    }
}
