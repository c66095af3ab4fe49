package scroll;

import java.util.HashMap;
import java.util.Map;

import com.dravator.basic.common.utils.AppStatisticUtils;

/**
 * Reading depth of a detail page: the deepest scroll position reached, reported once per 1000 px
 * step as the reader goes down; each detail page opened starts again from the top.
 */
public class ScrollTracker {
    private static final ScrollTracker INSTANCE = new ScrollTracker();
    private static final int STEP_PX = 1000;
    private int deepestStep;

    public static ScrollTracker getInstance() {
        return INSTANCE;
    }

    /** A detail page opens: its depth counts from the top again. */
    public void reset() {
        deepestStep = 0;
    }

    public void onScroll(int scrollY) {
        int step = scrollY / STEP_PX;
        if (step > deepestStep) {
            deepestStep = step;
            Map<String, String> params = new HashMap<>();
            params.put("depth", String.valueOf(step * STEP_PX));
            AppStatisticUtils.getInstance().trackEvent("detail_scroll", params);
        }
    }

}
