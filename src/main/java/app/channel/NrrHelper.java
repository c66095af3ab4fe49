package app.channel;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import kotlin.jvm.functions.Function1;

/**
 * Reading-reward (NRR) pages: coming back to one reads its visit count again; the main screen
 * hears when the system bars' visibility changes (multi-window and full-screen switches).
 */
public class NrrHelper {

    public static void refresh(Activity activity) {
        NewsItemBean item = activity.getIntent().getParcelableExtra("newsItemBean");
        if (item != null) {
            NewsPropertiesLoader.fetchVisitCount(item);
        }
    }

    public static void observeWindowMode(Window window, Function1<Integer, Boolean> callback) {
        View decor = window.getDecorView();
        decor.setOnSystemUiVisibilityChangeListener(callback::invoke);
    }
}
