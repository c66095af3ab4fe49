package user;

import android.os.Process;
import android.os.SystemClock;

/**
 * The user's time online in this run of the app, toward the daily online reward: counted in seconds
 * from the process's start, against the total that the reward asks for.
 */
public class OnlineTimeManager {

    /** The online time that earns the day's reward, in seconds. */
    public static final long TOTAL_SECONDS = 600;

    private static final OnlineTimeManager INSTANCE = new OnlineTimeManager();

    public static OnlineTimeManager getInstance() {
        return INSTANCE;
    }

    public long getOnlineTime() {
        return Math.min(TOTAL_SECONDS, (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) / 1000);
    }

    public long getTotalTime() {
        return TOTAL_SECONDS;
    }
}
