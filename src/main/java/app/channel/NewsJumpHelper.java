package app.channel;

import com.dravator.basic.dao.model.response.user.ServiceBean;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import android.provider.Settings;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import java.util.List;
import java.util.Map;
import api.ServiceApi;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.OneLoginService;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.EventBus;
import user.UserManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;

import java.util.ArrayList;

/**
 * Opens the screen of a news item: its content type names the detail screen (ARouter paths of the
 * route tables), and an article that is a link opens the link's web page.
 */
public class NewsJumpHelper {
    public static final String PATH_WEB_DETAIL = "/news/webDetail";
    public static final String PATH_PHOTO_DETAIL = "/news/photoDetail";
    public static final String PATH_VIDEO_DETAIL = "/news/videoDetail";
    public static final String PATH_AUDIO_DETAIL = "/news/AudioDetail";
    public static final String PATH_TOPIC_DETAIL = "/news/topicDetail";
    public static final String PATH_LIVE_DETAIL = "/news/liveDetail";
    public static final String PATH_NEW_LIVE = "/news/activity/LiveNewActivity";
    public static final String PATH_VOTE_DETAIL = "/news/voteDetail";
    public static final String PATH_MEDIA_NEWS_DETAIL = "/subscribe/contentDetailActivity";
    public static final String PATH_MEDIA_VIDEO_DETAIL = "/subscribe/videoDetailActivity";
    public static final String PATH_URL = "/main/url";
    public static final String PATH_ARTICLE_COMMENTS = "/news/NewsCommentsActivity";
    public static final String PATH_MEDIA_COMMENTS = "/subscribe/MCommentsActivity";
    public static final String PATH_MEDIA_DETAIL = "/subscribe/MediaDetailActivity";
    public static final String PATH_CHANNEL = "/main/InnerModule46ChannelActivity";
    public static final String PATH_LOGIN = "/onelogin/service/OneLoginService";

    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    /** True for a second click within half a second of the one before. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** The path of the screen that shows an item of this kind. */
    public static String getNewsPath(NewsItemBean item) {
        int contentType = item.getContentType();
        if (item.isArticle()) {
            switch (contentType) {
                case 2:
                    return PATH_PHOTO_DETAIL;
                case 4:
                    return PATH_VIDEO_DETAIL;
                case 5:
                    return PATH_AUDIO_DETAIL;
                default:
                    return PATH_WEB_DETAIL;
            }
        }
        if (contentType == 6) {
            return PATH_TOPIC_DETAIL;
        }
        if (contentType == 7) {
            return PATH_LIVE_DETAIL;
        }
        if (contentType == 53) {
            return PATH_NEW_LIVE;
        }
        if (item.isActivity()) {
            return PATH_VOTE_DETAIL;
        }
        if (item.isSubscribe()) {
            return contentType == 14 ? PATH_MEDIA_VIDEO_DETAIL : PATH_MEDIA_NEWS_DETAIL;
        }
        return PATH_WEB_DETAIL;
    }

    /** The link an article stands for (link type other than 0), null for a plain article. */
    public static String getLinkUrl(NewsItemBean item) {
        NewsArticleBean article = item.getArticleBean();
        if (item.isArticle() && article != null && article.getLinkType() != 0 && !TextUtils.isEmpty(article.getUrl())) {
            return article.getUrl();
        }
        return null;
    }

    /** The request that opens an item: its link's web page, an account's page, or the screen of its kind with the item. */
    public static Postcard buildNewsPostcard(NewsItemBean item, String channelId, String channelName) {
        String link = getLinkUrl(item);
        if (link != null) {
            return postcard(PATH_URL).withString("url", link).withString("title", item.getTitle());
        }
        if (item.getSubscribeBean() != null && item.getMediaBean() != null) {
            // an account (the followed list) opens its page
            return postcard(PATH_MEDIA_DETAIL).withString("mediaId", item.getMediaBean().getMediaId())
                    .withString("mediaName", item.getMediaBean().getMediaName());
        }
        String contentId = item.getContentType() == 6 && !TextUtils.isEmpty(item.getContentId()) ? item.getContentId() : item.getId();
        return postcard(getNewsPath(item))
                .withString("contentId", contentId)
                .withInt("contentType", item.getContentType())
                .withString("channelId", channelId != null ? channelId : item.getChannelId())
                .withString("channelName", channelName != null ? channelName : item.getChannelName())
                .withParcelable("newsItemBean", item)
                .withParcelable("topicBean", item.getTopicBean());
    }

    private static Postcard postcard(String path) {
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    public static void openNews(Context context, NewsItemBean item) {
        openNews(context, item, null, null, null);
    }

    public static void openNews(Context context, NewsItemBean item, AudioBean audioBean) {
        openNews(context, item, audioBean, null, null);
    }

    /** Opens the item (the audio bean of a list that plays it is the audio screen's own). */
    public static void openNews(Context context, NewsItemBean item, AudioBean audioBean, String channelId, String channelName) {
        if (item == null || isFastClick()) {
            return;
        }
        buildNewsPostcard(item, channelId, channelName).navigation(context);
    }

    public static void openNewsWithAudio(View view, Context context, NewsItemBean item, AudioBean audioBean, ChannelBean channel) {
        openNews(context, item, audioBean, channel != null ? channel.getId() : null, channel != null ? channel.getName() : null);
    }

    /** The comments of an article; the bean says whether comments are open and how many there are. */
    public static void openArticleComment(CommentActionBean bean, Context context, ChannelBean channel) {
        postcard(PATH_ARTICLE_COMMENTS).withParcelable("comment_article", bean).navigation(context);
    }

    public static void openMediaComment(CommentActionBean bean, Context context, ChannelBean channel) {
        postcard(PATH_MEDIA_COMMENTS).withParcelable("comment_article", bean).navigation(context);
    }

    public static void openNewsDetail(Context context, NewsItemBean item) {
        openNews(context, item);
    }

    public static void openNewsDetail(Context context, NewsItemBean item, AudioBean audioBean, String channelId, String channelName) {
        openNews(context, item, audioBean, channelId, channelName);
    }

    public static void startNewsDetail(Context context, NewsItemBean item, AudioBean audioBean, String channelId, String channelName) {
        openNews(context, item, audioBean, channelId, channelName);
    }

    public static void openNewsInChannel(Context context, NewsItemBean item, AudioBean audioBean, ChannelBean channel) {
        openNewsWithAudio(null, context, item, audioBean, channel);
    }

    public static void openNewsWithChannel(Context context, NewsItemBean item, AudioBean audioBean, String channelId, String channelName) {
        openNews(context, item, audioBean, channelId, channelName);
    }

    /** Opens the item that a view of a card shows. */
    public static void openNewsWithView(View view, Context context, NewsItemBean item, AudioBean audioBean, String channelId, String channelName) {
        openNews(context, item, audioBean, channelId, channelName);
    }

    public static void openNewsFromView(View view, Context context, NewsItemBean item, AudioBean audioBean, String channelId, String channelName) {
        openNews(context, item, audioBean, channelId, channelName);
    }

    /**
     * The video screen over a list of videos from an index; the list's paging (page size, page,
     * its kind) and the card it came from go along, so the screen can load more.
     */
    public static void openVideoDetail(ArrayList<NewsItemBean> list, int index, String channelId, String channelName,
                                       boolean fromComment, int pageSize, int pageNum, int listType, String styleCardId, String keyword) {
        if (list == null || index < 0 || index >= list.size() || isFastClick()) {
            return;
        }
        buildNewsPostcard(list.get(index), channelId, channelName)
                .withParcelableArrayList("newsList", list)
                .withInt("position", index)
                .withBoolean("fromComment", fromComment)
                .withInt("pageSize", pageSize)
                .withInt("pageNum", pageNum)
                .withInt("listType", listType)
                .withString("styleCardId", styleCardId)
                .withString("keyword", keyword)
                .navigation();
    }

    /** The short videos one a page, from an index; the list is all there is (one page). */
    public static void openShortVideoList(ArrayList<NewsItemBean> list, int index, String channelId, String channelName) {
        if (list == null || index < 0 || index >= list.size() || isFastClick()) {
            return;
        }
        NewsCache.INSTANCE.setPendingNews(list);
        postcard("/subscribe/MediaShortVideoListActivity").withInt("mPosition", index)
                .withInt("page_num", 1).withInt("pages", 1).navigation();
    }

    /** A web page. */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            postcard(PATH_URL).withString("url", url).navigation(context);
        }
    }

    /** A service opens its link. */
    public static void openService(Activity activity, ServiceBean service) {
        openUrl(activity, service.getUrl());
    }

    /** A channel's pop-up or floating advert opens its advert's link. */
    public static void openPopAdvert(Context context, PopDataBean data) {
        if (data != null && data.getAdvertBean() != null) {
            openUrl(context, data.getAdvertBean().getAdvertUrl());
        }
    }

    /** A web page in the web screen, its title taken from the page. */
    public static void openWebUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            postcard(PATH_URL).withParcelable("web_bean", new WebBean(13, null, url))
                    .withBoolean("getHtmlTitle", true).navigation(context);
        }
    }

    public static void navigate(String path) {
        postcard(path).navigation();
    }

    /** Back to the main screen, above which the other screens close. */
    public static void navigateToMain(Activity activity) {
        postcard("/main/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(activity);
    }

    /** A live of the live platform: its share page. */
    public static void openLiveNews(Context context, LiveNewBean live) {
        if (live != null) {
            openLiveRoom(context, live.getShareUrl());
        }
    }

    /** The leader detail page's path. */
    public static String getLeaderDetailPath() {
        return "/main/LeaderDetailActivity";
    }

    /** A live room is its share page. */
    public static void openLiveRoom(Context context, String url) {
        openUrl(context, url);
    }

    /** The first photo news of a carousel card. */
    public static void openPhotoCarousel(Context context, PhotoCarouselCardBean card) {
        if (card != null && card.getList() != null && !card.getList().isEmpty()) {
            openNews(context, card.getList().get(0));
        }
    }

    /** A media account's page. */
    public static void openMediaDetail(MediaBean media) {
        if (media != null) {
            postcard(PATH_MEDIA_DETAIL).withString("mediaId", media.getMediaId()).withString("mediaName", media.getMediaName()).navigation();
        }
    }

    public static void openSubscribeDetail(SubscribeBean subscribe) {
        if (subscribe != null) {
            postcard(PATH_MEDIA_DETAIL).withString("mediaId", subscribe.getId()).withString("mediaName", subscribe.getMediaName()).navigation();
        }
    }

    /** True while a tap comes too soon after the one before (see isFastClick). */
    public static boolean isActionBlocked() {
        return isFastClick();
    }

    /** A channel's screen: its child channels as pages. */
    public static void openChannel(Context context, String channelCode) {
        postcard(PATH_CHANNEL).withString("channelCode", channelCode).navigation(context);
    }

    /** A channel's child channels by its code; one without a code (a channel made in the app) is the one page. */
    public static void openChannel(Context context, ChannelBean channel) {
        if (channel != null) {
            postcard(PATH_CHANNEL).withString("channelCode", channel.getAlias()).withParcelable("channel", channel).navigation(context);
        }
    }

    /**
     * Login goes through the one-click login service: the user of its token (user/info) is stored,
     * as the main screen stores the user that the server gives, and the login is announced.
     */
    public static void openLogin(Context context) {
        OneLoginService service = (OneLoginService) postcard(PATH_LOGIN).navigation(context);
        if (service == null || !(context instanceof Activity)) return;
        service.oneLogin((Activity) context, (token, msg) -> {
            if (TextUtils.isEmpty(token)) {
                ToastUtils2.show(msg);
                return Unit.INSTANCE;
            }
            Map<String, String> params = new UserInfoParams().getMapNotNull();
            params.put("token", token);
            RetrofitManager.getInstance().create(ServiceApi.class).getUserInfo(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        UserManager.getInstance().setUserInfo(user);
                        EventBus.getDefault().post(new LoginSuccessEvent(user.getId()));
                    }, e -> ToastUtils2.show(context.getString(com.dravator.basic.core.R.string.network_request_error)));
            return Unit.INSTANCE;
        });
    }

    // ---- the main screen's and the web pages' jumps ----

    /** A link from the top navigation: an app path opens its screen, any other link the web screen. */
    public static void openLinkWithCallback(Context context, String link, NavCallback callback) {
        if (TextUtils.isEmpty(link)) return;
        if (link.startsWith("/")) {
            postcard(link).navigation(context, callback);
        } else {
            postcard(PATH_URL).withParcelable("web_bean", new WebBean(4, "", link)).withBoolean("getHtmlTitle", true).navigation(context, callback);
        }
    }

    /** The route of a path with its screen's class, or null when no table holds it. */
    public static RouteMeta getRouteMeta(String path) {
        Postcard postcard = postcard(path);
        try {
            LogisticsCenter.completion(postcard);
            return postcard;
        } catch (NoRouteFoundException e) {
            return null;
        }
    }

    /** The fragment a route names, with these arguments; null while no table holds the route. */
    public static Fragment createFragment(String path, Bundle bundle) {
        return getRouteMeta(path) == null ? null : (Fragment) postcard(path).with(bundle).navigation();
    }

    public static Class<?> findActivityClass(String path) {
        RouteMeta meta = getRouteMeta(path);
        return meta == null ? null : meta.getDestination();
    }

    public static void navigateTo(String path) {
        postcard(path).navigation();
    }

    public static void navigate(String path, Bundle bundle) {
        postcard(path).with(bundle).navigation();
    }

    /** The e-paper: the main screen's e-paper tab. */
    public static void openPaper() {
        openTool(null, AppTheme.ToolType.epaper);
    }

    /** Search from a column: the column's channel and the tab the user is on. */
    public static void openSearch(FootListBean column, int type, boolean isHomeNews) {
        postcard("/main/searchActivity")
                .withString("toolType", column != null ? column.getToolType() : null)
                .withString("channelId", column != null ? column.getChannelId() : null)
                .withInt("type", type)
                .withBoolean("is_home_news", isHomeNews)
                .navigation();
    }

    /** The news item of an id (a notification's, a web page's). */
    public static void openNews(Context context, String id) {
        if (TextUtils.isEmpty(id)) return;
        NewsItemBean item = new NewsItemBean();
        item.setId(id);
        openNews(context, item);
    }

    /** A notification opens the news item it names. */
    public static void jumpToNotify(Context context, NotifyMessage message) {
        if (message != null) openNews(context, message.getId());
    }

    /** A scheme link that is no meeting only brings the app to the front, where it already is. */
    public static void jumpToOpenApp(Context context, OpenAppBean bean) {
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Runs the action at once for a signed-in user; otherwise the login opens. */
    public static void runAfterLogin(Context context, Function0<Unit> action) {
        if (UserManager.getInstance().isLoggedIn()) {
            action.invoke();
        } else {
            openLogin(context);
        }
    }

    public static void logout(Activity activity) {
        UserManager.getInstance().setUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
    }

    /** A fly-card channel opens as its own screen. */
    public static void openFlyCard(Context context, ChannelBean channel) {
        postcard("/main/FlyCardActivity").withParcelable("channel", channel).navigation(context);
    }

    /** A top navigation link: an in-app path opens its screen, a web link the web screen. */
    public static void openOutLink(Context context, String link) {
        if (TextUtils.isEmpty(link)) return;
        if (link.startsWith("innerModule:") || link.startsWith("/")) {
            router.LinkRouter.INSTANCE.openInnerModule(context, link.startsWith("/") ? "innerModule:" + link : link);
        } else {
            openUrl(context, link);
        }
    }

    /** The site's services, the tools' page. */
    public static void openToolPage(Context context) {
        postcard("/main/activity/ServiceActivity").navigation(context);
    }

    /** Runs the action once the user is signed in; the login opens first when needed. */
    public static void loginThen(Context context, Function0<Unit> action) {
        runAfterLogin(context, action);
    }

    /** The main screen at the bottom tab of the tool (the first tab when the site has none). */
    public static void openTool(Context context, AppTheme.ToolType toolType) {
        int position = 0;
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        List<FootListBean> footList = theme == null ? null : theme.getFootList();
        if (footList != null) {
            for (int i = 0; i < footList.size(); i++) {
                if (toolType.name().equals(footList.get(i).getToolType())) {
                    position = i;
                    break;
                }
            }
        }
        postcard("/main/main").withInt("first_navigation_position", position).navigation(context);
    }

    /** A channel by its id and name, or by its code when it has one. */
    public static void openChannel(Context context, String channelId, String channelName, String channelCode) {
        postcard(PATH_CHANNEL).withString("channelCode", channelCode).withString("channelId", channelId)
                .withString("channelName", channelName).navigation(context);
    }
}
