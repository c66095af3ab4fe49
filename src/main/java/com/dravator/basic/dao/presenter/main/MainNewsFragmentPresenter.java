/*
 * requestChannelResult reads the stored copy first when params.useCache is set, and goes to the
 * network only when no copy is found. A network answer is stored under "channel_list_" plus the
 * parent id before the view gets it, so pid 12 is saved as channel_list_12 and the next cached
 * request for it is served from storage. requestHomeData runs three requests together and gives
 * the view one HomeMergeData once all three have answered.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;
import com.google.gson.Gson;

import java.util.Collections;

import api.NewsApi;
import io.reactivex.Observable;

/** The channels of a home column, kept as a stored copy per parent id. */
public class MainNewsFragmentPresenter extends BasePresenter<MainNewsFragmentWrapper.View> implements MainNewsFragmentWrapper.Presenter {

    private static final String CACHE_KEY = "channel_list_";

    public MainNewsFragmentPresenter(Context context, MainNewsFragmentWrapper.View view) {
        super(context, view);
    }

    private NewsApi api() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    @Override
    public void requestChannelResult(ChannelListParams params) {
        if (params.useCache && context != null) {
            String json = SpUtils.getString(context, CACHE_KEY + params.pid);
            // A missing or empty copy falls through to the network. A stored copy is delivered at
            // once on the calling thread, and no request is made.
            if (!TextUtils.isEmpty(json)) {
                mView.handleChannelResult(new Gson().fromJson(json, ChannelListResult.class));
                return;
            }
        }
        // isRefresh is the opposite of useCache, so an uncached reload reports its errors as a
        // refresh.
        fetch(api().getChannelList(params.getMapNotNull()), "requestChannelResult", !params.useCache, result -> {
            cacheChannelResult(params, result);
            mView.handleChannelResult(result);
        });
    }

    @Override
    public void cacheChannelResult(ChannelListParams params, ChannelListResult result) {
        // A null result is not stored, so an earlier copy for the same pid stays in place.
        if (context != null && result != null) {
            SpUtils.putString(context, CACHE_KEY + params.pid, new Gson().toJson(result));
        }
    }

    @Override
    public void requestHomeData(String bannerCode, String secondChannelCode, String channelCode) {
        Observable<NewsContentResult> banner = api().getBannerList(Collections.singletonMap("channelCode", bannerCode));
        Observable<ChannelListResult> second = api().getChannelList(Collections.singletonMap("code", secondChannelCode));
        Observable<ChannelListResult> channels = api().getChannelList(Collections.singletonMap("code", channelCode));
        // zip waits for all three answers. If any one fails, the whole call fails, and the view
        // gets a single handleError under requestHomeData with no partial data.
        fetch(Observable.zip(banner, second, channels, HomeMergeData::new), "requestHomeData", true, mView::handleHomeResult);
    }

    /** The parts of a home page, fetched together. */
    public static class HomeMergeData {

        private final NewsContentResult bannerResult;
        private final ChannelListResult secondChannelResult;
        private final ChannelListResult channelResult;

        public HomeMergeData(NewsContentResult bannerResult, ChannelListResult secondChannelResult, ChannelListResult channelResult) {
            this.bannerResult = bannerResult;
            this.secondChannelResult = secondChannelResult;
            this.channelResult = channelResult;
        }

        public NewsContentResult getBannerResult() {
            return bannerResult;
        }

        public ChannelListResult getSecondChannelResult() {
            return secondChannelResult;
        }

        public ChannelListResult getChannelResult() {
            return channelResult;
        }
    }
}
