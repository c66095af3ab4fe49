/*
 * A news list entry that carries shared fields (title, channel, covers, counts, flags) plus nested
 * beans for particular kinds. Its checks sort an entry either by contentType ranges or by which
 * nested bean is non-null. The static isArticle and isSubscribe take a bare contentType, so a type
 * can be tested without an item, and the instance versions pass the item's own type. Int flags
 * become booleans only when equal to 1. The item, with its nested beans and leaderCardBeans,
 * crosses a Parcel as one Gson JSON string.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.google.gson.Gson;
import java.util.List;

/**
 * An item of a news list. contentType tells the kind, and the matching bean carries the details:
 * 1-5 articles (2 pictures, 4 video, 5 audio) in articleBean, 6 topics in topicBean, 7 and 53
 * lives in liveBean and newLiveBean, 8-10 activities (vote, sign-up, questionnaire), 11-19 media
 * content in mediaBean, 20 style cards in styleCardBean, 21 services, 22 and 23 radio and
 * television in radioTelevisionBean, 30 the reading-and-reward news in uarDataBean.
 */
public class NewsItemBean implements Parcelable {
    private String id;
    /**
     * Kept apart from id; the class never derives one from the other.
     */
    private String contentId;
    /**
     * Drives isArticle, isSubscribe, isActivity, isRadioAndTelevision and isNewLiveLink; the other
     * checks look only at nested beans.
     */
    private int contentType;
    private String title;
    private String txt;
    private String url;
    private String channelId;
    private String channelName;
    /**
     * Handed out only by getChannelCoverImg(String), when the channel matches; there is no plain
     * getter.
     */
    private String channelCoverImg;
    private String mCoverImg_s;
    private String carouselImg;
    private String carouselColor;
    private String publishTime;
    private String sourceName;
    private String tally;
    private String jsonPath;
    /**
     * fromSamePublishSite compares this with siteId.
     */
    private String publishSiteId;
    private String siteId;
    private int isTop;
    private int mListpattern;
    private int liveCount;
    private int commentCount;
    private int praiseCount;
    private int visitCount;
    private int signType;
    private int eedsBox;
    private int isFixed;
    private int isComment;
    private int ischeck;
    private int isShield;
    private int isRecommend;
    private int isNRR;
    /**
     * Set through setReadTime; this class has no getter for it.
     */
    private long readTime;
    /**
     * When this is non-null and the type is in the activity range, isActivityArticle is true.
     */
    private NewsArticleBean articleBean;
    private NewsTopicBean topicBean;
    private NewsLiveBean liveBean;
    /**
     * isNewLiveLink reads this bean's share URL.
     */
    private LiveNewBean newLiveBean;
    private MediaBean mediaBean;
    private StyleCardBean styleCardBean;
    private AdvertBean advertBean;
    private RadioTelevisionBean radioTelevisionBean;
    private TelevisionRadioProgramBean tvRadioProgramBean;
    private UarDataBean uarDataBean;
    private NewsRecommBean newsRecommBean;
    private SubscribeQABean subscribeQABean;
    private SubscribeBean subscribeBean;
    private ServiceBean serviceBean;
    /**
     * Items of the same type nested in an item; the list must not contain the item itself or one
     * of its ancestors, because Gson's toJson in writeToParcel would then recurse without end.
     */
    private List<NewsItemBean> leaderCardBeans;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    /** The page this item was listed on, when the list sets it (statistics of the page it opens). */
    private com.dravator.module_uar.bean.param.PageInfoBean pageInfoBean;

    /**
     * Written and read with the other fields in the JSON Parcel form, as the field is not
     * transient.
     */
    public com.dravator.module_uar.bean.param.PageInfoBean getPageInfoBean() {
        return pageInfoBean;
    }

    public void setPageInfoBean(com.dravator.module_uar.bean.param.PageInfoBean pageInfoBean) {
        this.pageInfoBean = pageInfoBean;
    }

    public String getTxt() {
        return txt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getCarouselImg() {
        return carouselImg;
    }

    public void setCarouselImg(String carouselImg) {
        this.carouselImg = carouselImg;
    }

    public String getCarouselColor() {
        return carouselColor;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTally() {
        return tally;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getMListpattern() {
        return mListpattern;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getEedsBox() {
        return eedsBox;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public NewsArticleBean getArticleBean() {
        return articleBean;
    }

    public void setArticleBean(NewsArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    public NewsTopicBean getTopicBean() {
        return topicBean;
    }

    public NewsLiveBean getLiveBean() {
        return liveBean;
    }

    public LiveNewBean getNewLiveBean() {
        return newLiveBean;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public StyleCardBean getStyleCardBean() {
        return styleCardBean;
    }

    public void setStyleCardBean(StyleCardBean styleCardBean) {
        this.styleCardBean = styleCardBean;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public TelevisionRadioProgramBean getTvRadioProgramBean() {
        return tvRadioProgramBean;
    }

    public UarDataBean getUarDataBean() {
        return uarDataBean;
    }

    public NewsRecommBean getNewsRecommBean() {
        return newsRecommBean;
    }

    public SubscribeQABean getSubscribeQABean() {
        return subscribeQABean;
    }

    public SubscribeBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public void setLeaderCardBeans(List<NewsItemBean> leaderCardBeans) {
        this.leaderCardBeans = leaderCardBeans;
    }

    public NewsItemBean() {
    }

    /**
     * Builds a minimal item with only id and contentType set; all other fields stay null or 0, so
     * every check based on a nested bean gives false.
     */
    public NewsItemBean(String id, int contentType) {
        this.id = id;
        this.contentType = contentType;
    }

    /**
     * Inclusive range 1 to 5: isArticle(5) is true, while isArticle(0) and isArticle(6) are false.
     */
    public static boolean isArticle(int contentType) {
        return contentType >= 1 && contentType <= 5;
    }

    /**
     * Inclusive range 11 to 19: 11 and 19 pass, while 10 and 20 do not.
     */
    public static boolean isSubscribe(int contentType) {
        return contentType >= 11 && contentType <= 19;
    }

    public boolean isArticle() {
        return isArticle(contentType);
    }

    public boolean isSubscribe() {
        return isSubscribe(contentType);
    }

    /**
     * Inclusive range 8 to 10.
     */
    public boolean isActivity() {
        return contentType >= 8 && contentType <= 10;
    }

    /**
     * Needs both conditions: type 9 with a null articleBean gives false.
     */
    public boolean isActivityArticle() {
        return isActivity() && articleBean != null;
    }

    /**
     * Decided by advertBean alone, not by contentType, so an item of any type can count as an
     * advert.
     */
    public boolean isAdvert() {
        return advertBean != null;
    }

    public boolean isNewLiveLink() {
        // All three must hold: type 53, a newLiveBean, and a share URL that is neither null nor
        // empty, since TextUtils.isEmpty treats both alike.
        return contentType == 53 && newLiveBean != null && !TextUtils.isEmpty(newLiveBean.getShareUrl());
    }

    public boolean isRadioAndTelevision() {
        // Only 22 and 23 match exactly; no range is checked.
        return contentType == 22 || contentType == 23;
    }

    public boolean isRadioAndTelevisionProgram() {
        // Goes only by tvRadioProgramBean being set, independent of the type check in
        // isRadioAndTelevision.
        return tvRadioProgramBean != null;
    }

    public boolean isPartyNews() {
        // True whenever uarDataBean is set, whatever contentType says.
        return uarDataBean != null;
    }

    public boolean isSubscribeQA() {
        // True whenever subscribeQABean is set, regardless of contentType.
        return subscribeQABean != null;
    }

    /**
     * This and the flag checks below compare with 1 only, so 0, 2 and -1 all give false.
     */
    public boolean isNRR() {
        return isNRR == 1;
    }

    public boolean isFixed() {
        return isFixed == 1;
    }

    public boolean isComment() {
        return isComment == 1;
    }

    public boolean isCheck() {
        return ischeck == 1;
    }

    public boolean isShield() {
        return isShield == 1;
    }

    public boolean isRecommend() {
        return isRecommend == 1;
    }

    /** The title, with its HTML marks removed when plain is true. */
    public String getTitle(boolean plain) {
        // Example: with plain true and title "<b>Hi</b>", Html.fromHtml strips the tag and "Hi" is
        // returned; a null title is returned as null without reaching fromHtml; with plain false,
        // the stored title comes back unchanged.
        return plain && title != null ? Html.fromHtml(title).toString() : title;
    }

    /** The cover that this item has in the given channel, null in any other channel. */
    public String getChannelCoverImg(String channelId) {
        // TextUtils.equals counts two nulls as equal, so when both channel ids are null the cover
        // is still returned.
        return TextUtils.equals(channelId, this.channelId) ? channelCoverImg : null;
    }

    /** The carousel picture, the list cover when the item has none of its own. */
    public String getCarouselImgUrl() {
        // Example: a null or empty carouselImg gives mCoverImg_s, which may itself be null;
        // carouselImg "a.jpg" gives "a.jpg".
        return TextUtils.isEmpty(carouselImg) ? mCoverImg_s : carouselImg;
    }

    /** True when the item was published by this site, or when it does not say by which. */
    public boolean fromSamePublishSite() {
        // Example: a null publishSiteId gives true; publishSiteId "A" with siteId "A" gives true;
        // "A" with "B" gives false, and "A" with a null siteId gives false.
        return TextUtils.isEmpty(publishSiteId) || TextUtils.equals(publishSiteId, siteId);
    }

    public int getMediaDetailPraiseCount() {
        // Returns 0 when mediaBean is missing, so callers need no null check.
        return mediaBean == null ? 0 : mediaBean.getPraiseCount();
    }

    public boolean mediaNewsIsPraise() {
        // Counts only when mediaBean is present and its isPraise is exactly 1.
        return mediaBean != null && mediaBean.getIsPraise() == 1;
    }

    @Override
    public int describeContents() {
        // Zero, since only a string is written.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves out null fields by default, so unset nested beans add nothing to the string
        // and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NewsItemBean> CREATOR = new Creator<NewsItemBean>() {
        @Override
        public NewsItemBean createFromParcel(Parcel in) {
            // Returns a new object graph parsed from the string; nested beans and leaderCardBeans
            // are fresh copies, not the sender's instances.
            return new Gson().fromJson(in.readString(), NewsItemBean.class);
        }

        @Override
        public NewsItemBean[] newArray(int size) {
            // An array of nulls of the given size.
            return new NewsItemBean[size];
        }
    };

}
