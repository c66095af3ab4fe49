/*
 * Serves the subscription tabs. Media news is paged by a page number from the caller, with the map
 * built here. The hot, search, follow and recommend lists take params, and only the follow and
 * recommend lists get the signed-in user's id added. Each request goes through the inherited fetch
 * with a tag and a flag, and then to one view handler.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeNewsListWrapper;

import java.util.HashMap;
import java.util.Map;

import api.NewsApi;
import user.UserManager;

/** The subscription tabs: hot, followed, searched and recommended media, and the news of a media. */
public class SubscribeNewsListPresenter extends BasePresenter<SubscribeNewsListWrapper.View> implements SubscribeNewsListWrapper.Presenter {

    /**
     * Rows per page in the media news maps that page builds.
     */
    public static final int PAGE_SIZE = 20;

    public SubscribeNewsListPresenter(Context context, SubscribeNewsListWrapper.View view) {
        super(context, view);
    }

    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    private static Map<String, String> page(String mediaCode, int pageNum) {
        // A null mediaCode is sent as an empty string; e.g. code null and page 2 give mediaCode
        // "", pageNum "2" and pageSize "20".
        Map<String, String> map = new HashMap<>();
        map.put("mediaCode", mediaCode == null ? "" : mediaCode);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        return map;
    }

    /** The fields with the signed-in user, whose follows the server answers for. */
    private static Map<String, String> asUser(Map<String, String> map) {
        // The map passed in is changed and returned, and any userId already in it is replaced.
        map.put("userId", UserManager.getInstance().getUserId());
        return map;
    }

    @Override
    public void requestMediaNewsByCode(String mediaCode, int pageNum) {
        // Unlike JiaXiuMediaNewsPresenter, the caller keeps the page number here and no content
        // type is sent; the flag is true for page 1.
        fetch(api().getMediaNewsByCode(page(mediaCode, pageNum)), "requestMediaNewsByCode", pageNum == 1, mView::handleNewsList);
    }

    @Override
    public void requestAttentionNewsList(String mediaCode, int pageNum) {
        fetch(api().getAttentionNewsList(page(mediaCode, pageNum)), "requestAttentionNewsList", pageNum == 1, mView::handleNewsList);
    }

    @Override
    public void requestHotList(HotListParams params) {
        fetch(api().getHotList(params.getMapNotNull()), "requestHotList", params.pageNum == 1, mView::handleHotListResult);
    }

    @Override
    public void requestFollowList(FollowListParams params) {
        // Follows are asked as the signed-in user, while the hot and search lists carry no user
        // id.
        fetch(api().getFollowList(asUser(params.getMapNotNull())), "requestFollowList", params.pageNum == 1, mView::handleFollowListResult);
    }

    @Override
    public void requestSearchList(HotListParams params) {
        // The search takes HotListParams, the same type as the hot list, but calls
        // searchMediaNews.
        fetch(api().searchMediaNews(params.getMapNotNull()), "requestSearchList", params.pageNum == 1, mView::handleSearchListResult);
    }

    @Override
    public void requestRecommendList() {
        // The recommend list has no paging: a bare BaseParam map plus the user id, with the flag
        // always true.
        fetch(api().getRecommendList(asUser(new BaseParam().getMapNotNull())), "requestRecommendList", true, mView::handleRecommendListResult);
    }

    @Override
    public void getMediaListByKeyword(SearchMediaItemParams params) {
        fetch(api().getMediaListByKeyword(params.getMapNotNull()), "getMediaListByKeyword", true, mView::handleSearchDgMediaResult);
    }
}
