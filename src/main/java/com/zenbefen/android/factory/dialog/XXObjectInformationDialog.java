/*
 * Builds a white vertical card in code with five text rows, top to bottom: name, counts, follow,
 * report and home. The caller sets `setInfoIsHost` and `setData` before showing it. Report and
 * home dismiss the card and hand the current user to the optional listener. Follow stays open,
 * toggles through XXApiUtil, and changes state only when the call succeeds.
 */
package com.zenbefen.android.factory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.listeners.AttentionListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxutil.XXApiUtil;

/**
 * A user's card in the live room: name, fans and coins received; follow (or unfollow), report and
 * the user's home page. On one's own card only the home page is offered.
 */
public class XXObjectInformationDialog extends Dialog {

    public interface OnObjectInfoDialogListener {
        void onReport(XXUserBean bean);

        void onHomePageClick(XXUserBean detailUser);

        /**
         * Receives the new state: true after a follow, false after an unfollow.
         */
        void onFollowResult(boolean isFollow);
    }

    private final Context mContext;
    private final TextView tvName;
    private final TextView tvCounts;
    private final TextView tvFollow;
    private final TextView tvReport;
    private XXUserBean user;
    private boolean isMyself;
    private OnObjectInfoDialogListener listener;

    public XXObjectInformationDialog(Context context) {
        super(context);
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 20 dp of padding on each side, converted to pixels.
        root.setPadding(Util.dip2px(20), Util.dip2px(20), Util.dip2px(20), Util.dip2px(20));
        root.setBackgroundColor(Color.WHITE);
        tvName = text(root, 18);
        tvCounts = text(root, 13);
        tvFollow = text(root, 15);
        tvReport = text(root, 15);
        tvReport.setText("举报");
        TextView home = text(root, 15);
        home.setText("主页");
        // Does not dismiss, so the user sees the label change once the call returns.
        tvFollow.setOnClickListener(v -> follow());
        tvReport.setOnClickListener(v -> {
            dismiss();
            // Passes whatever `setData` last set, which is null if it was never called.
            if (listener != null) listener.onReport(user);
        });
        home.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onHomePageClick(user);
        });
        setContentView(root);
    }

    /**
     * Each call appends a row, so the order of the calls in the constructor fixes the order of the
     * rows.
     */
    private TextView text(LinearLayout root, int size) {
        TextView view = new TextView(mContext);
        view.setTextSize(size);
        view.setTextColor(Color.parseColor("#1D1D1D"));
        view.setPadding(0, Util.dip2px(6), 0, Util.dip2px(6));
        root.addView(view);
        return view;
    }

    /**
     * Hides follow and report on one's own card. The flag also makes `follow()` return early.
     */
    public void setInfoIsHost(boolean isMyself) {
        this.isMyself = isMyself;
        tvFollow.setVisibility(isMyself ? View.GONE : View.VISIBLE);
        tvReport.setVisibility(isMyself ? View.GONE : View.VISIBLE);
    }

    public void setData(XXUserBean user) {
        this.user = user;
        tvName.setText(user.getNick_name());
        tvCounts.setText("粉丝 " + user.getFollowers() + "  收到 " + user.getReceive_coin());
        // The label follows the user's current following state.
        tvFollow.setText(user.isFollowing() ? "已关注" : "关注");
    }

    public void setOnObjectInfoDialogListener(OnObjectInfoDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Requests the opposite of the current state. `follow` is captured at tap time, so a late
     * answer applies the state that was requested. The user's state and the label change only when
     * the call succeeds; a failure leaves both as they were.
     */
    private void follow() {
        if (user == null || isMyself) return;
        final boolean follow = !user.isFollowing();
        AttentionListener done = success -> {
            if (!success) return;
            user.setFollowing(follow);
            tvFollow.setText(follow ? "已关注" : "关注");
            if (listener != null) listener.onFollowResult(follow);
        };
        // The numeric id is sent as text.
        if (follow) XXApiUtil.getInstance(mContext).follow(String.valueOf(user.getId()), done);
        else XXApiUtil.getInstance(mContext).unFollow(String.valueOf(user.getId()), done);
    }
}
