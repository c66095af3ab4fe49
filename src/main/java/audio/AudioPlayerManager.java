package audio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.List;

import app.channel.NewsJumpHelper;

/**
 * The one player of the lists: the video player that plays in a list (tagged with its list and
 * position) and the list audio player that reads news aloud.
 */
public class AudioPlayerManager {
    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private GSYVideoView currentPlayer;
    private ListAudioPlayer player;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentPlayer(GSYVideoView currentPlayer) {
        this.currentPlayer = currentPlayer;
    }

    public GSYVideoView getCurrentPlayer() {
        return currentPlayer;
    }

    /** The tag of the list whose video plays, "" when none. */
    public String getPlayTag() {
        return currentPlayer == null || currentPlayer.getPlayTag() == null ? "" : currentPlayer.getPlayTag();
    }

    /** The list position of the video that plays, -1 when none. */
    public int getPlayPosition() {
        return currentPlayer == null ? -1 : currentPlayer.getPlayPosition();
    }

    public boolean isPlaying() {
        return GSYVideoManager.instance().isPlaying();
    }

    public ListAudioPlayer getPlayer() {
        return player;
    }

    public void setPlayer(ListAudioPlayer player) {
        this.player = player;
    }

    public ListAudioPlayer getListPlayer() {
        return player;
    }

    /** Stops the list audio player, as a page's own player takes over. */
    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
        }
    }

    /** What the list audio player's page hears, null when nothing plays in a list. */
    public ListAudioPlayer.PlayerListener listener() {
        return player == null ? null : player.getListener();
    }

    public static void release() {
        GSYVideoManager.releaseAllVideos();
        INSTANCE.currentPlayer = null;
    }

    public static void pause() {
        if (INSTANCE.currentPlayer != null) {
            INSTANCE.currentPlayer.onVideoPause();
        }
    }

    public static void pausePlayback() {
        pause();
    }

    public static void resume() {
        if (INSTANCE.currentPlayer != null) {
            INSTANCE.currentPlayer.onVideoResume();
        }
    }

    /** Stops reading aloud. */
    public static void stopAudio() {
        if (INSTANCE.player != null) {
            INSTANCE.player.release();
        }
    }

    /** A fullscreen video goes back into its list: the back press is used up. */
    public static boolean handleBackPressed(Context context) {
        if (INSTANCE.currentPlayer instanceof StandardGSYVideoPlayer
                && ((StandardGSYVideoPlayer) INSTANCE.currentPlayer).isIfCurrentIsFullscreen()) {
            ((StandardGSYVideoPlayer) INSTANCE.currentPlayer).onBackFullscreen();
            return true;
        }
        return false;
    }

    public static boolean isBackConsumed(Context context) {
        return handleBackPressed(context);
    }

    public static boolean isActivityRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityStopped(Activity activity) {
        return !isActivityRunning(activity);
    }

    /** A video shown fullscreen keeps playing when its row leaves the list. */
    public static boolean shouldKeepPlaying(Activity activity) {
        return INSTANCE.currentPlayer instanceof StandardGSYVideoPlayer
                && ((StandardGSYVideoPlayer) INSTANCE.currentPlayer).isIfCurrentIsFullscreen();
    }

    /** Reads a list aloud from a position; the list audio player is made on first use. */
    public void playNewsAudio(Activity activity, String channelCode, List<?> items, int position) {
        if (player == null) {
            player = new ListAudioPlayer(activity.getApplicationContext());
        }
        player.setPlayListWithIndex(items, position);
        player.playAt(position);
    }

    /** An audio channel's list; the player belongs to the channel's page. */
    public void playAudioList(Activity activity, String channelId, String channelCode, List<?> items, int position) {
        playNewsAudio(activity, channelCode, items, position);
    }

    /** Plays and opens the audio screen of the item. */
    public void openNewsAudio(Activity activity, String channelCode, List<?> items, int position) {
        playNewsAudio(activity, channelCode, items, position);
        Object item = items.get(position);
        if (item instanceof NewsItemBean && !TextUtils.isEmpty(((NewsItemBean) item).getId())) {
            NewsItemBean bean = (NewsItemBean) item;
            new Postcard(NewsJumpHelper.PATH_AUDIO_DETAIL, "news").withString("contentId", bean.getId())
                    .withInt("contentType", bean.getContentType()).withParcelable("newsItemBean", bean).navigation(activity);
        }
    }
}
