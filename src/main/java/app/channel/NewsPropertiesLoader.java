/*
 * Fetches view and read counts for news items from NewsApi through Retrofit and RxJava.
 * fetchVisitCount handles one item: it writes the count onto that item and announces it with an
 * EventBus ReadCountEvent. fetchNewsProperties handles a whole list and picks one of two batch
 * loaders from the site config. Each loader builds a comma-separated list of id_contentType tokens
 * on the io scheduler, skips the network when that list is empty, and hands a NewsPropertiesResult
 * to the callback on the main thread. No Disposable is kept, so nothing here cancels a request
 * once it has started.
 */
package app.channel;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.ReadCountEvent;
import com.dravator.basic.dao.model.params.IdParam;
import com.dravator.basic.dao.model.params.news.NewsPropertiesParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.ArrayList;
import java.util.List;

import api.NewsApi;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

public class NewsPropertiesLoader {

    /**
     * Does nothing unless the news list is set to show view counts. On success the read count is
     * stored on the passed item, and a ReadCountEvent carrying that item is posted to EventBus. On
     * failure the item is left unchanged.
     */
    public static void fetchVisitCount(NewsItemBean newsItemBean) {
        if (!AppFeatureConfig.isNewsViewShownOnNewsList()) {
            return;
        }
        io.reactivex.Observable<NewsPropertiesBean> request;
        // Subscribe items are looked up through the media properties endpoint using their own id;
        // all other items go to the news properties endpoint.
        if (newsItemBean.isSubscribe()) {
            request = RetrofitManager.getInstance().create(NewsApi.class).getMediaProperties(new IdParam(newsItemBean.getId()).getMapNotNull());
        } else {
            // Topics (content type 6) are looked up by their content id
            request = RetrofitManager.getInstance().create(NewsApi.class).getNewsProperties(new IdParam(newsItemBean.getContentType() == 6 ? newsItemBean.getContentId() : newsItemBean.getId()).getMapNotNull());
        }
        // The request runs on the io scheduler and is observed on the main thread, so the item is
        // changed and the event is posted on the main thread.
        request.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsPropertiesBean>() {
                    @Override
                    public void onNext(NewsPropertiesBean bean) {
                        newsItemBean.setVisitCount(bean.getReadCount());
                        EventBus.getDefault().post(new ReadCountEvent(newsItemBean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only printed: no event is posted and the callback-free
                        // caller gets no signal.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Both branches take the same arguments and report through the same callback; they differ in
     * which items they include, how topic ids are chosen and which endpoint they call.
     */
    public static void fetchNewsProperties(List<NewsItemBean> objects, Function1<NewsPropertiesResult, Unit> callback) {
        if (SiteConfigHelper.isVariant29()) {
            fetchNewsPropertiesBasic(objects, callback);
        } else {
            fetchNewsPropertiesWithExtras(objects, callback);
        }
    }

    /**
     * A null list is treated as empty. Example: item a1 of type 1, then a topic with contentId t9,
     * cover style 1 and covers c1 (type 2) and c2 (type 1), yields a1_1,t9_6,c1_2,c2_1.
     */
    public static void fetchNewsPropertiesWithExtras(List<NewsItemBean> objects, Function1<NewsPropertiesResult, Unit> callback) {
        io.reactivex.Observable.just(objects != null ? objects : new ArrayList<NewsItemBean>())
                .map(new io.reactivex.functions.Function<List<NewsItemBean>, NewsPropertiesParams>() {
                    @Override
                    public NewsPropertiesParams apply(List<NewsItemBean> listTypeItem) throws Exception {
                        StringBuilder contentIds = new StringBuilder();
                        for (NewsItemBean n : listTypeItem) {
                            // Adverts, activity articles and new live links add no token, and
                            // neither do their children.
                            if (n.isAdvert() || n.isActivityArticle() || n.isNewLiveLink()) {
                                continue;
                            } else {
                                int contentType = n.getContentType();
                                // A topic's own token uses its contentId, which matches the lookup
                                // fetchVisitCount does for the same content type.
                                contentIds.append(contentType == 6 ? n.getContentId() : n.getId())
                                        .append("_").append(contentType).append(",");

                                // Covers are added only when the cover style is 1, and unlike the
                                // card branch below they are not checked for duplicates.
                                if (contentType == 6 && n.getTopicBean() != null
                                        && n.getTopicBean().getCoverList() != null
                                        && !n.getTopicBean().getCoverList().isEmpty()
                                        && n.getTopicBean().getCoverStyle() == 1) {
                                    for (NewsItemBean item : n.getTopicBean().getCoverList()) {
                                        contentIds.append(item.getId()).append("_").append(item.getContentType()).append(",");
                                    }
                                } else if (contentType == 20 && n.getStyleCardBean() != null
                                        && n.getStyleCardBean().getCardType() == 3
                                        && n.getStyleCardBean().getContentList() != null
                                        && !n.getStyleCardBean().getContentList().isEmpty()) {
                                    List<NewsItemBean> list = n.getStyleCardBean().getContentList();
                                    for (NewsItemBean item : list) {
                                        String add = item.getId() + "_" + item.getContentType() + ",";
                                        // The leading comma makes the check match whole tokens
                                        // only. With "a1_1,b2_1," and add "b2_1,", the search text
                                        // ",a1_1,b2_1," contains ",b2_1," so the token is skipped;
                                        // a token such as "xb2_1," would not count as a match.
                                        if (!("," + contentIds).contains("," + add)) {
                                            contentIds.append(add);
                                        }
                                    }
                                }
                            }
                        }
                        String text = contentIds.toString();
                        // Drop the trailing comma
                        if (contentIds.length() > 0) {
                            // An empty builder is left as an empty string, which the flatMap below
                            // uses to skip the request.
                            text = contentIds.substring(0, contentIds.length() - 1);
                        }
                        NewsPropertiesParams params = new NewsPropertiesParams();
                        params.setContentIds(text);
                        return params;
                    }
                })
                .flatMap(new io.reactivex.functions.Function<NewsPropertiesParams, ObservableSource<NewsPropertiesResult>>() {
                    @Override
                    public ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams newsPropertiesParams) throws Exception {
                        // Emitting an empty result instead of calling the API still delivers
                        // exactly one value, so the callback runs even for an empty or fully
                        // skipped list.
                        if (TextUtils.isEmpty(newsPropertiesParams.getContentIds())) {
                            return io.reactivex.Observable.just(new NewsPropertiesResult());
                        } else {
                            // The comma-joined ids travel as request parameters built by
                            // getMapNotNull.
                            return RetrofitManager.getInstance().create(NewsApi.class).getNewsPropertiesList(newsPropertiesParams.getMapNotNull());
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsPropertiesResult>() {
                    @Override
                    public void onNext(NewsPropertiesResult result) {
                        // Runs on the main thread because of observeOn above.
                        callback.invoke(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Failures from both the id building and the network call end up here; the
                        // callback gets an empty result, so callers are reached on both the
                        // success and the error path.
                        callback.invoke(new NewsPropertiesResult());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Like the extras loader, but every entry contributes a token, including adverts and live
     * links. Topics are keyed by getId instead of their contentId, card content lists are not
     * expanded, no duplicates are removed, and the basic list endpoint is called.
     */
    public static void fetchNewsPropertiesBasic(List<NewsItemBean> objects, Function1<NewsPropertiesResult, Unit> callback) {
        io.reactivex.Observable.just(objects != null ? objects : new ArrayList<NewsItemBean>())
                .map(new io.reactivex.functions.Function<List<NewsItemBean>, NewsPropertiesParams>() {
                    @Override
                    public NewsPropertiesParams apply(List<NewsItemBean> listTypeItem) throws Exception {
                        StringBuilder contentIds = new StringBuilder();
                        for (NewsItemBean n : listTypeItem) {
                            // For a topic with id 7 this appends 7_6 even when its contentId
                            // differs.
                            contentIds.append(n.getId()).append("_").append(n.getContentType()).append(",");
                            if (n.getContentType() == 6 && n.getTopicBean() != null
                                    && n.getTopicBean().getCoverList() != null
                                    && !n.getTopicBean().getCoverList().isEmpty()
                                    && n.getTopicBean().getCoverStyle() == 1) {
                                // Covers are only expanded when the cover style is 1, the same
                                // rule the extras loader uses.
                                for (NewsItemBean item : n.getTopicBean().getCoverList()) {
                                    contentIds.append(item.getId()).append("_").append(item.getContentType()).append(",");
                                }
                            }
                        }
                        String text = contentIds.toString();
                        // Drop the trailing comma
                        if (contentIds.length() > 0) {
                            // Trims the final comma; for example "a_1,b_2," becomes "a_1,b_2".
                            text = contentIds.substring(0, contentIds.length() - 1);
                        }
                        NewsPropertiesParams params = new NewsPropertiesParams();
                        params.setContentIds(text);
                        return params;
                    }
                })
                .flatMap(new io.reactivex.functions.Function<NewsPropertiesParams, ObservableSource<NewsPropertiesResult>>() {
                    @Override
                    public ObservableSource<NewsPropertiesResult> apply(NewsPropertiesParams newsPropertiesParams) throws Exception {
                        // An empty id string skips the network and returns an empty result, so the
                        // callback still runs.
                        if (TextUtils.isEmpty(newsPropertiesParams.getContentIds())) {
                            return io.reactivex.Observable.just(new NewsPropertiesResult());
                        } else {
                            return RetrofitManager.getInstance().create(NewsApi.class).getBasicNewsPropertiesList(newsPropertiesParams.getMapNotNull());
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewsPropertiesResult>() {
                    @Override
                    public void onNext(NewsPropertiesResult result) {
                        callback.invoke(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On error the callback receives a fresh, empty NewsPropertiesResult
                        // instead of nothing.
                        callback.invoke(new NewsPropertiesResult());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}
