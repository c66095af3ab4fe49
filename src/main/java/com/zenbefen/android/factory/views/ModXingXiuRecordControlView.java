/*
 * A playback control bar for a recorded video, made of a play/pause image, a seek bar and a
 * remaining-time label. The host sets max and progress on the seek bar, and every progress change
 * rewrites the label as max minus progress. Releasing the thumb seeks the attached player to the
 * seek bar's value. A click on the image is forwarded to the registered record-control listener,
 * which can call changePlayStatus to pause or resume the player from the image's boolean tag.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.aliplayer.HgAliVodPlayerImpl;
import com.zenbefen.android.factory.listeners.XXRecordControListener;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXUtil;

public class ModXingXiuRecordControlView extends ModXingXiuBaseView implements SeekBar.OnSeekBarChangeListener {
    private LinearLayout view_control_layout;
    public SeekBar sb_control;
    public ImageView tv_control;

    private HgAliVodPlayerImpl mXXLivePlayer;
    private XXRecordControListener listener;

    private TextView live_view_times;

    public ModXingXiuRecordControlView(Context context) {
        super(context);
        init();
    }

    public ModXingXiuRecordControlView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
    }

    public ModXingXiuRecordControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_record_control_layout;
    }

    @Override
    protected void initView() {
        view_control_layout = root_view.findViewById(R.id.live_view_control_layout);
        tv_control = root_view.findViewById(R.id.live_view_tv_control);
        sb_control = root_view.findViewById(R.id.live_view_sb_control);
        live_view_times = root_view.findViewById(R.id.live_view_times);

        // The tag holds the Boolean that changePlayStatus reads as the current play state; it
        // starts as true, so the first call pauses.
        tv_control.setTag(true);
        tv_control.setImageResource(R.mipmap.xx_live_player_play);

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
        tv_control.setOnClickListener(this);
        sb_control.setOnSeekBarChangeListener(this);
    }

    public void setXXLivePlayer(HgAliVodPlayerImpl mXXPlayer) {
        this.mXXLivePlayer = mXXPlayer;
    }


    public void setMax(int max) {
        sb_control.setMax(max);
    }

    public void setProgress(int progress) {
        sb_control.setProgress(progress);
    }

    /**
     * Remaining time is max minus progress: max 3600 and progress 600 pass 3000 to
     * XXUtil.formattedTime. A negative difference, with progress past max, shows the all-zero text
     * instead.
     */
    public void setTimeProgress(int max, int progress) {
        int time = max - progress;
        if (time >= 0)
            live_view_times.setText(XXUtil.formattedTime(time));
        else
            live_view_times.setText("00:00:00");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_control.getId()) {
            listener.recordContro();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Max and progress are read back from the seek bar rather than taken from the argument, so
        // setMax and setProgress calls from code refresh the label as well as user drags.
        setTimeProgress(seekBar.getMax(), seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (null != mXXLivePlayer) {
            // The seek waits until the thumb is released, so dragging does not send one seek per
            // step; the value is passed in whatever unit setMax was given.
            mXXLivePlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Returns the new play state: true after resuming, false after pausing or when no player is
     * attached. The tag is read here but not changed.
     */
    public boolean changePlayStatus() {

        if (null != mXXLivePlayer) {
            if ((boolean) tv_control.getTag()) {
                mXXLivePlayer.onPausePlay();
                return false;
            } else {
                mXXLivePlayer.onResumePlay();
                return true;
            }
        }
        return false;
    }

    public void setXXRecordControListener(XXRecordControListener listener) {
        this.listener = listener;
    }
}
