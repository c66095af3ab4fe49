package state;

import com.dravator.basic.common.base.BaseApplication;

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
}
