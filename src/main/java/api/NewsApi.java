/*
 * Declares the Retrofit calls of the news client, each an RxJava Observable that sends its request
 * only when subscribed. GET calls take their parameters as a query map and POST calls as a
 * form-encoded field map, so the caller chooses every key. The @Url calls fetch the address they
 * are given. Calls that answer ResponseBody leave parsing to the caller; the rest are converted
 * into the named beans by the Retrofit instance's converter.
 */
package api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * News, channels, comments, the user actions (praise, collect, share) and the subscribed media of the news
 * client. Relative paths resolve against RetrofitManager's base URL; @Url methods take the JSON file
 * the site publishes.
 */
public interface NewsApi {

    // ---- static JSON published by the site
    @GET
    Observable<ActivityCountdownResult> getActivityCountdown(@Url String url);

    /** A channel's list file, parsed by the caller. */
    @GET
    Observable<ResponseBody> getChannelNews(@Url String url);

    /**
     * Unlike getChannelNews, this fetches the channel list file, again as the unparsed body.
     */
    @GET
    Observable<ResponseBody> getChannelListJson(@Url String url);

    /**
     * One article's published detail file, converted straight into a NewsArticleBean.
     */
    @GET
    Observable<NewsArticleBean> getArticleDetail(@Url String url);

    @GET
    Observable<PopDataBean> getPopNews(@Url String url);

    // ---- channels and news
    @GET("channel/info")
    Observable<ChannelInfoResponse> getChannelInfo(@QueryMap Map<String, String> params);

    /**
     * Channels as a ChannelListResult; getChannelDetail below fetches a single channel by its code
     * instead.
     */
    @GET("channel/list")
    Observable<ChannelListResult> getChannelList(@QueryMap Map<String, String> params);

    /** One channel (thumb, isshow ...) by its code. */
    @GET("channel/detail")
    Observable<ChannelBean> getChannelDetail(@Query("code") String code);

    /**
     * channel/contents, news/list, news/banner and news/search/type all answer NewsContentResult,
     * so the same result handling fits each of them.
     */
    @GET("channel/contents")
    Observable<NewsContentResult> getChannelAllContents(@QueryMap Map<String, String> params);

    @GET("news/list")
    Observable<NewsContentResult> getNewsList(@QueryMap Map<String, String> params);

    @GET("news/banner")
    Observable<NewsContentResult> getBannerList(@QueryMap Map<String, String> params);

    @GET("news/search/type")
    Observable<NewsContentResult> searchNewsByType(@QueryMap Map<String, String> params);

    /** The raw page of a site's news; the caller converts it. */
    @GET("news/site")
    Observable<ResponseBody> getNewsBySiteCode(@QueryMap Map<String, String> params);

    /**
     * Contents of a style card, in the same NewsContentResult shape as the lists above.
     */
    @GET("stylecard/contents")
    Observable<NewsContentResult> getStyleCardContents(@QueryMap Map<String, String> params);

    /**
     * One news item's detail from the server, unlike getArticleDetail, which reads a published
     * file.
     */
    @GET("news/detail")
    Observable<NewsDetailResult> getNewsDetail(@QueryMap Map<String, String> params);

    @GET("news/txt")
    Observable<GetArticlesTxtInfoResponse> getArticlesTxtInfo(@QueryMap Map<String, String> params);

    /**
     * The answer is decoded as a bare HashMap of strings, with no bean around it.
     */
    @GET("news/ids")
    Observable<HashMap<String, String>> queryIdsMap(@QueryMap Map<String, String> params);

    @GET("live/program")
    Observable<NewsLiveProgramResponse> getLiveProgramList(@QueryMap Map<String, String> params);

    @GET("topic/detail")
    Observable<TopicDetailJsonResponse> getTopicDetail(@QueryMap Map<String, String> params);

    /**
     * The home leader card and the full leader list below are separate calls with separate result
     * types.
     */
    @GET("leader/card")
    Observable<LeaderHomeCardBean> getLeaderCard(@QueryMap Map<String, String> params);

    @GET("leader/list")
    Observable<LeaderListResult> getLeaderList(@QueryMap Map<String, String> params);

    // ---- properties (read, praise and comment counts)
    @GET("news/properties")
    Observable<NewsPropertiesBean> getNewsProperties(@QueryMap Map<String, String> params);

    /**
     * Media items have their own properties path but answer the same NewsPropertiesBean as news.
     */
    @GET("media/properties")
    Observable<NewsPropertiesBean> getMediaProperties(@QueryMap Map<String, String> params);

    /**
     * Properties of several items at once; the basic variant below uses its own path with the same
     * result type.
     */
    @GET("news/properties/list")
    Observable<NewsPropertiesResult> getNewsPropertiesList(@QueryMap Map<String, String> params);

    @GET("news/properties/basic")
    Observable<NewsPropertiesResult> getBasicNewsPropertiesList(@QueryMap Map<String, String> params);

    // ---- user actions
    @FormUrlEncoded
    @POST("news/praise/add")
    Observable<NewsPraiseBean> addPraise(@FieldMap Map<String, String> params);

    /**
     * Cancelling answers the same NewsPraiseBean as adding, so one handler can read the state
     * after either call.
     */
    @FormUrlEncoded
    @POST("news/praise/cancel")
    Observable<NewsPraiseBean> cancelPraise(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("news/collect/add")
    Observable<NewsCollectBean> addCollect(@FieldMap Map<String, String> params);

    /**
     * Cancelling a collect answers the same NewsCollectBean as adding one.
     */
    @FormUrlEncoded
    @POST("news/collect/cancel")
    Observable<NewsCollectBean> cancelCollect(@FieldMap Map<String, String> params);

    /**
     * Share counting answers only a CommonResponse.
     */
    @FormUrlEncoded
    @POST("news/share/add")
    Observable<CommonResponse> addShareCount(@FieldMap Map<String, String> params);

    /**
     * Records app use; the answer is a BaseResponse, not a CommonResponse.
     */
    @FormUrlEncoded
    @POST("app/use/add")
    Observable<BaseResponse> addAppUseRecord(@FieldMap Map<String, String> params);

    // ---- comments of an article: a page of top-level comments (id, pageNum, pageSize) or of a
    // comment's replies (firstCommentId); adding one answers the new comment, praising one the comment
    @GET("comment/list")
    Observable<CommentListResult> getCommentList(@QueryMap Map<String, String> params);

    @GET("comment/child/list")
    Observable<CommentListResult> getChildCommentList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/add")
    Observable<CommentBean> addComment(@FieldMap Map<String, String> params);

    /**
     * Deleting answers only a CommonResponse, not the comment.
     */
    @FormUrlEncoded
    @POST("comment/delete")
    Observable<CommonResponse> deleteComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/praise/add")
    Observable<CommentBean> addCommentPraise(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comment/praise/cancel")
    Observable<CommentBean> cancelCommentPraise(@FieldMap Map<String, String> params);

    // ---- subscribed media
    @GET("media/news")
    Observable<NewsContentResult> getMediaNewsByCode(@QueryMap Map<String, String> params);

    @GET("media/attention/news")
    Observable<NewsContentResult> getAttentionNewsList(@QueryMap Map<String, String> params);

    @GET("media/hot")
    Observable<NewsContentResult> getHotList(@QueryMap Map<String, String> params);

    @GET("media/follow/list")
    Observable<NewsContentResult> getFollowList(@QueryMap Map<String, String> params);

    @GET("media/search")
    Observable<NewsContentResult> searchMediaNews(@QueryMap Map<String, String> params);

    /**
     * Recommended media and media by keyword answer SubscribeRecommendListResult instead of a news
     * list.
     */
    @GET("media/recommend")
    Observable<SubscribeRecommendListResult> getRecommendList(@QueryMap Map<String, String> params);

    @GET("media/keyword")
    Observable<SubscribeRecommendListResult> getMediaListByKeyword(@QueryMap Map<String, String> params);

    /**
     * The contents calls by type, category and relation share one result type and differ only in
     * path.
     */
    @GET("media/contents/type")
    Observable<NewsContentResult> getContentListByType(@QueryMap Map<String, String> params);

    @GET("media/contents/category")
    Observable<NewsContentResult> getContentListByCategory(@QueryMap Map<String, String> params);

    @GET("media/contents/relative")
    Observable<NewsContentResult> getContentListByRelative(@QueryMap Map<String, String> params);

    /**
     * Following and unfollowing answer only a CommonResponse.
     */
    @FormUrlEncoded
    @POST("media/follow/add")
    Observable<CommonResponse> addFollowMedia(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("media/follow/cancel")
    Observable<CommonResponse> cancelFollowMedia(@FieldMap Map<String, String> params);

    /**
     * Media collect answers the NewsCollectBean of news collect, on its own path.
     */
    @FormUrlEncoded
    @POST("media/collect/add")
    Observable<NewsCollectBean> addMediaCollect(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("media/collect/cancel")
    Observable<NewsCollectBean> cancelMediaCollect(@FieldMap Map<String, String> params);

    /**
     * Media praise answers NewsNRRPraiseData, not the NewsPraiseBean of news praise.
     */
    @FormUrlEncoded
    @POST("media/praise/add")
    Observable<NewsNRRPraiseData> addMediaPraise(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("media/praise/cancel")
    Observable<NewsNRRPraiseData> cancelMediaPraise(@FieldMap Map<String, String> params);
}
