/*
 * Top bar for the host's horizontal view. initData fetches the user given by userId through
 * getWatcherData to show the name and avatar, and starts a once-a-second counter on mHandler that
 * shows elapsed time through XXUtil.formattedTime. Taps on the avatar, host tab and close image
 * are routed to an XXHorTopFuncListener. The counter keeps reposting itself until counterShutdown
 * removes it, so the owner calls counterShutdown when the bar goes away.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.XXHorTopFuncListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;

/**
 * The anchor's top bar while pushing: the anchor (from the live api), how long the live has run
 * (counted each second until counterShutdown), the camera functions and a close button.
 */
public class ModXingXiuLiveHorTopView extends ModXingXiuBaseView {
    private final String userId;
    private XXHorTopFuncListener listener;
    private XXUserBean anchor;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    public ImageView iv_live_host_tab;
    /**
     * Elapsed seconds; it is incremented before formatting, so the first tick shows 1.
     */
    private long seconds;
    /**
     * Each run shows the next second and posts itself again 1000 ms later, so the counter stops
     * only when it is removed from mHandler.
     */
    private final Runnable counter = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(XXUtil.formattedTime(++seconds));
            mHandler.postDelayed(this, 1000);
        }
    };

    public ModXingXiuLiveHorTopView(Context context, boolean isHost, String userId, String roomId) {
        super(context);
        this.userId = userId;
        init();
    }

    public void setHorTopListener(XXHorTopFuncListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_hor_top_view;
    }

    @Override
    protected void initFirst() {
    }

    @Override
    protected void initView() {
        ivAvatar = root_view.findViewById(R.id.iv_hor_avatar);
        tvName = root_view.findViewById(R.id.tv_hor_name);
        tvTime = root_view.findViewById(R.id.tv_hor_time);
        iv_live_host_tab = root_view.findViewById(R.id.iv_live_host_tab);
    }

    @Override
    protected void initData() {
        XXApiUtil.getInstance(mContext).getWatcherData(userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                anchor = JsonUtil.getJsonBean(result, XXUserBean.class);
                // A failed parse leaves anchor null, and the avatar tap then does nothing.
                if (anchor == null) return;
                tvName.setText(anchor.getNick_name());
                ImageLoaderUtil.loadingImg(mContext, anchor.getAvatar(), ivAvatar, R.mipmap.xx_core_icon_user_40, Util.dip2px(36), Util.dip2px(36));
            }

            @Override
            public void onError(String error) {
            }
        });
        // The first tick comes one second after initData, so the display reaches 1 exactly one
        // second in.
        mHandler.postDelayed(counter, 1000);
    }

    @Override
    protected void initListener() {
        ivAvatar.setOnClickListener(this);
        iv_live_host_tab.setOnClickListener(this);
        root_view.findViewById(R.id.iv_hor_close).setOnClickListener(this);
    }

    @Override
    protected void initOther() {
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored, so setHorTopListener has to be called for the
        // bar to act.
        if (listener == null) return;
        // The host tab is matched by reference, and the avatar only once the anchor has loaded.
        // The close button is matched by id because no field keeps it.
        if (v == iv_live_host_tab) listener.anchorFunc();
        else if (v == ivAvatar && anchor != null) listener.showObjectInfoDialog(anchor);
        else if (v.getId() == R.id.iv_hor_close) listener.closeVideo();
    }

    /** Stops counting the live's time. */
    public void counterShutdown() {
        // Removes the pending tick. seconds is not reset, so posting counter again would carry on
        // from the last value.
        mHandler.removeCallbacks(counter);
    }
}
