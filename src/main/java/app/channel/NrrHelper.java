package app.channel;

import android.app.Activity;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** Reading-reward (NRR) pages: coming back to one reads its visit count again. */
public class NrrHelper {

    public static void refresh(Activity activity) {
        NewsItemBean item = activity.getIntent().getParcelableExtra("newsItemBean");
        if (item != null) {
            NewsPropertiesLoader.fetchVisitCount(item);
        }
    }
}
