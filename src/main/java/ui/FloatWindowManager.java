package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import audio.AudioPlayerManager;

/**
 * The float window of a screen: while a news list is read aloud, a bar at the bottom of each
 * screen names the item that plays; a tap on it stops reading.
 */
public class FloatWindowManager {
    private View floatView;

    public View getFloatView() {
        return floatView;
    }

    /** Shows the bar over the activity's content when the list player plays. */
    public void show(Activity activity) {
        ListAudioPlayer player = AudioPlayerManager.getInstance().getPlayer();
        if (player == null || player.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING || floatView != null) {
            return;
        }
        TextView bar = new TextView(activity);
        bar.setBackgroundResource(R.color.color_bg_ff_1d1d1e);
        bar.setTextColor(Color.WHITE);
        bar.setPadding(24, 16, 24, 16);
        bar.setText(player.getTitleTextView().getText());
        bar.setOnClickListener(v -> {
            AudioPlayerManager.stopAudio();
            dismiss();
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        floatView = bar;
    }

    public void dismiss() {
        if (floatView != null && floatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
