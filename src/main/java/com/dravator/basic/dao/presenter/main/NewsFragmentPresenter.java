/*
 * Loads the data of a channel page for NewsFragmentWrapper.View. Each request builds its
 * parameters, hands an Observable from NewsApi or a logic class to the inherited fetch with a tag
 * and a flag that is true only on page 1, and passes the answer to one of the view's handlers. Two
 * answers start a second request. A news page from requestNewsData can lead to the live programmes
 * of its items. A page from requestNewsListResult leads to the properties request. The class adds
 * no fields of its own, so every call stands alone apart from what BasePresenter holds.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.NewsApi;

/** A channel page: its banner, news list, child channels, style cards and live programmes. */
public class NewsFragmentPresenter extends BasePresenter<NewsFragmentWrapper.View> implements NewsFragmentWrapper.Presenter {

    /**
     * Rows per news page for the list requests built in requestNewsData.
     */
    public static final int PAGE_SIZE = 20;

    public NewsFragmentPresenter(Context context, NewsFragmentWrapper.View view) {
        super(context, view);
    }

    /**
     * The service is asked of RetrofitManager on each call; no instance is stored in a field here.
     */
    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    @Override
    public void requestNewsData(ChannelBean channel, int pageNum) {
        // The interface entry asks for the banner only with page 1 and always asks for the list,
        // with no guide merge and no live-programme follow-up; e.g. pageNum 3 becomes
        // requestNewsData(false, true, false, false, channel, 3).
        requestNewsData(pageNum == 1, true, false, false, channel, pageNum);
    }

    /**
     * banner: the channel's banner news; list: the page of news (merged with the programme guide when
     * mergeEpg); liveProgram: then the programmes on air for the listed items.
     */
    public void requestNewsData(boolean banner, boolean list, boolean mergeEpg, boolean liveProgram, ChannelBean channel, int pageNum) {
        if (banner) {
            // The banner request carries only the channel id and no page number, so the banner
            // flag alone decides whether it is sent again.
            fetch(api().getBannerList(Collections.singletonMap("channelId", String.valueOf(channel.getId()))),
                    "requestBanner", pageNum == 1, mView::handleBannerResult);
        }
        if (list) {
            // The page is addressed both by channel id and by the channel's json path, with a
            // fixed size of PAGE_SIZE.
            NewsContentListParams params = new NewsContentListParams();
            params.channelId = channel.getId();
            params.jsonPath = channel.getJsonPath();
            params.pageNum = pageNum;
            params.pageSize = PAGE_SIZE;
            // The tag is the logic's class name, the same tag that requestNewsListResult uses for
            // its list.
            fetch(RequestNewsListResultLogic.request(params), RequestNewsListResultLogic.class.getName(), pageNum == 1, result -> {
                if (mergeEpg) {
                    mView.handleMergeEPGNewsListResult(result);
                } else {
                    mView.handleNewsListResult(result);
                }
                // The programmes can only be asked after the list arrives because their ids come
                // from its items, and the view has already received the list by then.
                if (liveProgram) {
                    requestLiveProgram(result);
                }
            });
        }
    }

    private void requestLiveProgram(NewsContentResult result) {
        // Ids of the page's items, joined by commas into the channelIds field; e.g. items "a" and
        // "b" give "a,b".
        List<String> ids = new ArrayList<>();
        if (result.getList() != null) {
            for (NewsItemBean item : result.getList()) {
                ids.add(item.getId());
            }
        }
        // A null or empty page sends nothing, so the view gets no programme callback for it.
        if (ids.isEmpty()) {
            return;
        }
        NewsLiveProgramParams params = new NewsLiveProgramParams();
        params.setChannelIds(TextUtils.join(",", ids));
        // The flag is false whatever page the list was.
        fetch(api().getLiveProgramList(params.getMapNotNull()), "requestLiveProgram", false, mView::handleNewsLiveProgramList);
    }

    @Override
    public void requestLeaderCardData() {
        fetch(api().getLeaderCard(new BaseParam().getMapNotNull()), "requestLeaderCardData", false, mView::handleLeaderCardData);
    }

    /**
     * True when a page holds nothing for the sticky header: no item on top, and no secretary's or
     * mayor's article.
     */
    public boolean isNoStickyNews(NewsContentResult result) {
        // A missing result or list counts as having nothing for the header.
        if (result == null || result.getList() == null) {
            return true;
        }
        for (NewsItemBean item : result.getList()) {
            String tally = item.getTally();
            // An item qualifies when isTop is 1 or more, or when it is not recommended and its
            // tally holds either marker; e.g. isTop 0, recommend false and a tally with the first
            // marker returns false at once.
            if (item.getIsTop() >= 1 || (!item.isRecommend() && tally != null && (tally.contains("书记稿") || tally.contains("市长稿")))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void requestNewsListResult(NewsContentListParams params) {
        // Unlike requestNewsData, this path always follows the page with the properties request,
        // after the view has the page.
        fetch(RequestNewsListResultLogic.request(params), RequestNewsListResultLogic.class.getName(), params.pageNum == 1, result -> {
            mView.handleNewsListResult(result);
            requestNewsProperties(result);
        });
    }

    /**
     * The counts of the listed items ("id_contentType"); the view that holds the page until they come
     * learns that they came, or not, under the logic's name (handleError's first argument true on success).
     */
    private void requestNewsProperties(NewsContentResult result) {
        // Each key joins id and content type with an underscore, e.g. id 12 and type 3 give
        // "12_3"; the keys are then joined by commas.
        List<String> ids = new ArrayList<>();
        if (result.getList() != null) {
            for (NewsItemBean item : result.getList()) {
                ids.add(item.getId() + "_" + item.getContentType());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        NewsPropertiesParams params = new NewsPropertiesParams();
        params.setContentIds(TextUtils.join(",", ids));
        String tag = RequestNewsPropertiesLogic.class.getName();
        // The properties body is not forwarded; only the tag, code 0 and an empty message reach
        // the view.
        fetch(RequestNewsPropertiesLogic.request(params), tag, false, properties -> mView.handleError(true, tag, 0, ""));
    }

    @Override
    public void requestChannelInfo(ChannelInfoParams params) {
        // Channel info is a single request whose flag is always false.
        fetch(RequestChannelInfoLogic.request(params), RequestChannelInfoLogic.class.getName(), false, mView::handleChannelInfo);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // Child channels are looked up from the params' fields as given, tagged by the method
        // name.
        fetch(api().getChannelList(params.getMapNotNull()), "requestChannelListByCode", false, mView::handleChannelListByCode);
    }

    @Override
    public void requestStyleCardContents(StyleCardContentsParams params) {
        // The flag follows the style card params' pageNum being 1.
        fetch(api().getStyleCardContents(params.getMapNotNull()), "requestStyleCardContents", params.pageNum == 1,
                mView::handleStyleCardContents);
    }

    @Override
    public void requestChannelAllContents(ChannelBean channel, GetChannelAllContentsParams params) {
        // The channel argument is not read here, and the page reaches the same handler as the news
        // list.
        fetch(GetChannelAllContentsLogic.request(params), GetChannelAllContentsLogic.class.getName(), params.pageNum == 1,
                mView::handleNewsListResult);
    }

    @Override
    public void requestChannelAllContentsRx(ChannelBean channel, int pageNum, int pageSize) {
        // The params are built from the channel: its id, its alias as the channel code, then the
        // page and the size, so this path shares the tag and the page-1 flag of
        // requestChannelAllContents.
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelId(channel.getId());
        params.setChannelCode(channel.getAlias());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        requestChannelAllContents(channel, params);
    }
}
