package app.channel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.statistic.IntegralStatisticService;

/**
 * Moves the statistics data held in the app on to the statistics service's store: the events that
 * the statistics service still queues are sent now.
 */
public final class AnalyticsCacheUtils {

    private AnalyticsCacheUtils() {
    }

    public static void cacheData() {
        IntegralStatisticService service = ARouter.getInstance().navigation(IntegralStatisticService.class);
        if (service != null) {
            service.flushEvents();
        }
    }
}
