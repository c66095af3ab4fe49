/*
 * Fetches news data through Retrofit and derives tag labels for news list items. getChannelList
 * builds the channel JSON request and maps it through NewsContentParser. loadChannelContent,
 * loadArticleDetail and fetchIdsMap subscribe on the io scheduler, deliver on the main thread and
 * bind to the fragment's lifecycle before passing results to a callback. getContentTypeLabel
 * chooses a tag text from an item's content type and list pattern, and uses getStateLabel for
 * items with live data.
 */
package com.dravator.basic.dao.utils;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.IdsParam;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import api.NewsApi;

public class NewsUtils {
    /**
     * Returns a cold Observable: nothing is requested until someone subscribes, and the threading
     * is left to the caller.
     */
    public static Observable<NewsContentResult> getChannelList(String channelId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getChannelListJson(String.format("https://news.example/json/channel/%s/list.json", channelId))
                .map(NewsContentParser::parseContentResult);
    }

    public static void loadChannelContent(Fragment fragment, String channelId, final Function1<NewsContentResult, Unit> callback) {
        getChannelList(channelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindFromViewOrFragment(null, fragment)).subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsContentResult newsContentResult) {
                if (callback != null) {
                    callback.invoke(newsContentResult);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the callback gets an empty NewsContentResult rather than null, so
                // callers can treat an error like an empty channel.
                e.printStackTrace();
                if (callback != null) {
                    callback.invoke(new NewsContentResult());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static String getStateLabel(int state) {
        // State 1 gives the preview label, 2 the live-now label and 3 the replay label; any other
        // value falls back to the generic live label.
        switch (state) {
            case 1:
                return "预告";
            case 2:
                return "直播中";
            case 3:
                return "回放";
            default:
                return "直播";
        }
    }

    public static String getContentTypeLabel(NewsItemBean newsItemBean) {
        // Returns null when no branch matches, for example contentType 4 with listPattern 8. It
        // returns an empty string for contentType 2 under variant 08 with listPattern 3, so
        // callers must handle both values.
        int contentType = newsItemBean.getContentType();
        int listPattern = newsItemBean.getMListpattern();
        String label = null;
        if (contentType == 2) {
            if (SiteConfigHelper.isVariant08() && newsItemBean.getMListpattern() == 3) {
                return "";
            } else {
                label = "图集";
            }

        } else if ((contentType == 4 || contentType == 14)
                && (listPattern != 10 && listPattern != 8 && listPattern != 2 && listPattern != 1)) {
            label = "视频";
        } else if ((contentType == 5 || contentType == 15)
                && (listPattern != 10 && listPattern != 2 && listPattern != 1)) {
            label = "音频";
        } else if (contentType == 6
                && (listPattern == 1 || listPattern == 3 || listPattern == 4)) {
            label = "专题";
        } else if (contentType == 53
                && (listPattern != 10 && listPattern != 2 && listPattern != 5 && listPattern != 6)) {
            // Live items prefer a state label from the attached live bean, for example state 2
            // gives the live-now label. Without a bean the generic live label is used.
            LiveNewBean liveBean = newsItemBean.getNewLiveBean();
            if (liveBean != null) {
                return getStateLabel(liveBean.getLiveState());
            }
            label = "直播";
        } else if (contentType == 7
                && (listPattern != 10 && listPattern != 2 && listPattern != 5 && listPattern != 6)) {
            // Type 7 reads its state from NewsLiveBean.getState, whereas type 53 reads
            // LiveNewBean.getLiveState.
            NewsLiveBean liveBean = newsItemBean.getLiveBean();
            if (liveBean != null) {
                return getStateLabel(liveBean.getState());
            }
            label = "直播";
        } else if (contentType == 8
                && (listPattern != 10 && listPattern != 2)) {
            label = "投票";
        } else if (contentType == 9
                && (listPattern != 10 && listPattern != 2)) {
            label = "报名";
        } else if (contentType == 10
                && (listPattern != 10 && listPattern != 2)) {
            label = "问卷";
        }
        return label;
    }

    public static void loadArticleDetail(Fragment fragment, NewsItemBean item, final Function1<NewsArticleBean, Void> callback) {
        // The detail path is built from the article's create time formatted as yyyy/MM/dd plus the
        // item id, so item.getArticleBean() must not be null. Errors are ignored, so the callback
        // runs only on success.
        String created = TimeFormatUtils.formatTime(item.getArticleBean().getCreatetime(), "yyyy/MM/dd");
        RetrofitManager.getInstance().create(NewsApi.class).getArticleDetail(String.format("https://news.example/json/content/%s/%s.detailjson", created, item.getId()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindFromViewOrFragment(null, fragment)).subscribe(new Observer<NewsArticleBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsArticleBean article) {
                if (callback != null) {
                    callback.invoke(article);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 按内容id列表获取数据映射
     */
    public static void fetchIdsMap(Fragment fragment, List<NewsItemBean> dataList, final Function1<HashMap<String, String>, Void> callback) {
        // Ids a, b and c become "a,b,c" once the trailing comma is cut, and an empty list sends
        // "". The callback is only invoked when a map arrives; errors are ignored.
        StringBuilder contentIdStr = new StringBuilder();
        if (!dataList.isEmpty()) {
            for (NewsItemBean data : dataList) {
                contentIdStr.append(data.getId()).append(",");
            }
        }
        String ids = contentIdStr.length() > 0 ? contentIdStr.substring(0, contentIdStr.length() - 1) : "";
        RetrofitManager.getInstance().create(NewsApi.class).queryIdsMap(new IdsParam(ids).getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromViewOrFragment(null, fragment))
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HashMap<String, String> hashMap) {
                        if (callback != null) {
                            callback.invoke(hashMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
