package state;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import com.dravator.xinhuasdk.base.BaseHelper;

import audio.AudioPlayerManager;

/** The app's running and playback state, as the screens ask for it before they stop or release audio. */
public class AppStateUtils {

    /** Whether any of the app's activities is still open. */
    public static boolean isAppAlive() {
        BaseApplication app = BaseApplication.instance();
        return app != null && app.getActivityLast() != null;
    }

    public static boolean isPlaying() {
        return AudioPlayerManager.getInstance().isPlaying();
    }

    public static void stop() {
        AudioPlayerManager.stopAudio();
    }

    /** Whether audio keeps playing when its page is left (the site's background audio switch). */
    public static boolean isBackgroundPlay() {
        return SiteConfigHelper.isBackgroundAudioEnabled();
    }

    public static boolean isAppBackground() {
        return isBackground();
    }

    /** Whether the app has left the foreground (no open activity, or the system ranks it below). */
    public static boolean isBackground() {
        return !isAppAlive() || !BaseHelper.create(BaseApplication.instance()).isForeground();
    }
}
