/*
 * Pages through a media tab's news and sends follow and unfollow for a media id. The paging state
 * is the key of the list last asked for and the last page that returned items. requestPage sets
 * the key, and its callback moves the page. Both interface paging methods funnel into requestPage
 * and differ only in which list they name.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.JiaXiuMediaNewsWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import api.NewsApi;
import io.reactivex.Observable;

/**
 * A media tab: its latest news or the news of the followed media. The presenter keeps the page: each
 * call asks for the page after the last one received, and asking for another media, content type or
 * list starts again at page 1.
 */
public class JiaXiuMediaNewsPresenter extends BasePresenter<JiaXiuMediaNewsWrapper.View> implements JiaXiuMediaNewsWrapper.Presenter {

    public static final int PAGE_SIZE = 20;

    /**
     * The key has the form list/mediaCode/contentType; it is null before the first request, so the
     * first call always starts at page 1.
     */
    private String listKey;
    /**
     * Last page that came back with items; 0 means none yet.
     */
    private int pageNum;

    public JiaXiuMediaNewsPresenter(Context context, JiaXiuMediaNewsWrapper.View view) {
        super(context, view);
    }

    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    @Override
    public void requestMediaNewsByCode(String mediaCode, int contentType) {
        requestPage("latest", mediaCode, contentType);
    }

    @Override
    public void requestAttentionNewsList(String mediaCode, int contentType) {
        requestPage("attention", mediaCode, contentType);
    }

    private void requestPage(String list, String mediaCode, int contentType) {
        // E.g. "latest", "abc" and type 1 give "latest/abc/1"; a null mediaCode appears as "null"
        // in the key but is sent as an empty string.
        String key = list + "/" + mediaCode + "/" + contentType;
        if (!key.equals(listKey)) {
            listKey = key;
            pageNum = 0;
        }
        // The counter only moves in the callback, so a second call made before an answer asks for
        // the same page again; e.g. pageNum 2 asks for page 3.
        int page = pageNum + 1;
        Map<String, String> map = new HashMap<>();
        map.put("mediaCode", mediaCode == null ? "" : mediaCode);
        map.put("contentType", String.valueOf(contentType));
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        Observable<NewsContentResult> request = "latest".equals(list) ? api().getMediaNewsByCode(map) : api().getAttentionNewsList(map);
        // The tag is the list name, "latest" or "attention".
        fetch(request, list, page == 1, result -> {
            // An answer for an older key is dropped, so it cannot move the counter or reach the
            // view of the list shown now.
            if (!key.equals(listKey)) {
                return;
            }
            if (result.getList() != null && !result.getList().isEmpty()) {
                // An empty or null page leaves the counter, so the next call asks for that page
                // again.
                pageNum = page;
            }
            // A null list becomes an empty one, so the view always receives a list.
            mView.handleNewsList(result.getList() != null ? result.getList() : Collections.emptyList());
        });
    }

    @Override
    public void requestAddSubscribe(String mediaId) {
        // Only the mediaId is sent, with no user id, and the view gets back the id it asked for.
        fetch(api().addFollowMedia(Collections.singletonMap("mediaId", mediaId)), "requestAddSubscribe", false,
                response -> mView.handleAddSubscribe(mediaId));
    }

    @Override
    public void requestDelSubscribe(String mediaId) {
        fetch(api().cancelFollowMedia(Collections.singletonMap("mediaId", mediaId)), "requestDelSubscribe", false,
                response -> mView.handleDelSubscribe(mediaId));
    }
}
