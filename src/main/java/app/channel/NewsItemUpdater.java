/*
 * Finds the rows in an adapter's news list that a change affects and asks the adapter to redraw
 * them. There are two triggers: a media subscription being switched on or off, and an item with a
 * given id changing. Both static methods read the adapter's data in place and cast every entry to
 * NewsItemBean. For content type 6 rows they also search the topic's cover list, and a match there
 * redraws the outer row's position.
 */
package app.channel;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;

public class NewsItemUpdater {

    /**
     * Writes the new state as 1 or 0 on each matching MediaBean and notifies that row. A topic row
     * is notified once for each matching cover, so two covers from the same media cause two
     * notifyItemChanged calls at the same position. subscribeId must not be null, because equals
     * is called on it.
     */
    public static void updateSubscribeStatus(String subscribeId, boolean isSubScribe, AdapterListeners adapter) {
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                NewsItemBean itemBean = (NewsItemBean) adapter.getData().get(i);
                // Subscribe items are matched on their own media; cover lists are searched only
                // for content type 6 rows that are not subscribe items.
                if (itemBean.isSubscribe()) {
                    MediaBean bean = itemBean.getMediaBean();
                    if (subscribeId.equals(bean.getMediaId())) {
                        bean.setIsSubScribe(isSubScribe ? 1 : 0);
                        adapter.notifyItemChanged(i);
                    }
                } else if (itemBean.getContentType() == 6) {
                    // Covers are not rows of their own, so a cover change redraws the topic row at
                    // index i.
                    NewsTopicBean topicBean = itemBean.getTopicBean();
                    if (topicBean != null && topicBean.getCoverList() != null && !topicBean.getCoverList().isEmpty()) {
                        for (NewsItemBean coverBean : topicBean.getCoverList()) {
                            if (coverBean.isSubscribe()) {
                                MediaBean bean = coverBean.getMediaBean();
                                if (subscribeId.equals(bean.getMediaId())) {
                                    bean.setIsSubScribe(isSubScribe ? 1 : 0);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the adapter is a NewsCardAdapter. id must not be null, because equals is
     * called on it.
     */
    public static void refreshItemsById(String id, AdapterListeners listAdapter) {
        if (listAdapter instanceof NewsCardAdapter) {
            if (listAdapter.getData() != null && !listAdapter.getData().isEmpty()) {
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    NewsItemBean itemBean = (NewsItemBean) listAdapter.getData().get(i);
                    // A topic row is matched only through its covers' ids; the row's own id is
                    // never compared, because of the else-if below.
                    if (itemBean.getContentType() == 6) {
                        NewsTopicBean topicBean = itemBean.getTopicBean();
                        if (topicBean != null && topicBean.getCoverList() != null && !topicBean.getCoverList().isEmpty()) {
                            for (NewsItemBean coverBean : topicBean.getCoverList()) {
                                if (id.equals(coverBean.getId())) {
                                    listAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    } else if (id.equals(itemBean.getId())) {
                        listAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
