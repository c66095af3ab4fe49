package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The small player over the app: it goes on with a live channel's stream from where the page's
 * player stopped (id and type name what it plays, for its page to open again).
 */
public class FloatPlayerView extends FrameLayout {

    public final XYVideoPlayer player;
    public String contentId;
    public int type;

    public FloatPlayerView(Context context) {
        super(context);
        player = new XYVideoPlayer(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayInfo(String url, String contentId, int type, String title, long position, boolean play) {
        this.contentId = contentId;
        this.type = type;
        player.setUp(url, false, title);
        player.setContentTitle(title);
        player.setSeekOnStart(position);
        if (play) {
            player.startPlayLogic();
        }
    }
}
