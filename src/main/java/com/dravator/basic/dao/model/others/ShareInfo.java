package com.dravator.basic.dao.model.others;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OPostImageCallback;

/**
 * What a share sheet shares: texts, links, images and the content it belongs to. type is the
 * content type (1004: a poster drawn by the web page's callback, 22: a VOD programme).
 */
public class ShareInfo {
    /** Query parameter that marks a share link as opened from a detail page. */
    public static final String DETAIL_PARAM = "detailId";

    public String id;
    public int type;
    public String shareTitle;
    public String shareUrl;
    public String sharePic;
    public String shareSummary;
    public String sharePoster;
    public String coverImg;
    public String coverImg_s;
    public String pubTime;
    /** List pattern of the content; it picks the poster's image ratio (4, 5, 8 ...). */
    public int mListPattern;
    public String channelId;
    public String channelName;
    public String mediaId;
    public int mediaCheckState;
    /** 1 when the user collected the content. */
    public int isCollect;
    public boolean hideReport;
    /** Mini program: id (user name), path, type ("1" test, "2" preview), icon and introduction. */
    public String minId;
    public String minPath;
    public String minType;
    public String miniIcon;
    public String miniIntroduction;
    public transient Bitmap bitmap;
    public transient O2OPostImageCallback localLifePostImageCallback;

    /** A share asked for by a web page through the JS bridge. */
    public static ShareInfo getShareInfo(ShareData data) {
        if (data == null) return null;
        ShareInfo info = new ShareInfo();
        info.shareTitle = data.getTitle();
        info.shareSummary = data.getDesc();
        info.shareUrl = data.getUrl();
        info.sharePic = data.getImageUrl();
        return info;
    }

    /** As above; the page draws the poster itself through the callback (type 1004). */
    public static ShareInfo getShareInfo(ShareData data, O2OPostImageCallback callback) {
        ShareInfo info = getShareInfo(data);
        if (info == null) info = new ShareInfo();
        info.type = 1004;
        info.localLifePostImageCallback = callback;
        return info;
    }

    public static ShareInfo getShareInfo(RTFLiveBean live) {
        if (live == null) return null;
        ShareInfo info = new ShareInfo();
        info.id = live.getId();
        info.shareTitle = live.getTitle();
        info.shareUrl = live.getShareUrl();
        info.sharePic = live.getCoverImg();
        info.coverImg = live.getCoverImg();
        info.channelName = live.getChannelName();
        return info;
    }

    /** An article of a list item (type 1, an ordinary article). */
    public static ShareInfo getShareInfo(NewsArticleBean article) {
        return getShareInfo(null, null, article);
    }

    public static ShareInfo getShareInfo(String channelId, String channelName, NewsArticleBean article) {
        if (article == null) return null;
        ShareInfo info = new ShareInfo();
        info.id = article.getId();
        info.type = 1;
        info.shareTitle = article.getTitle();
        info.shareUrl = article.getUrl();
        info.sharePic = article.getMCoverImg_s();
        info.coverImg = article.getMCoverImg_s();
        info.coverImg_s = article.getCoverImg_s();
        info.channelId = channelId;
        info.channelName = channelName;
        return info;
    }

    public static ShareInfo getShareInfo(String channelId, String channelName, ArticleDetailResult detail) {
        if (detail == null) return null;
        ShareInfo info = new ShareInfo();
        info.id = detail.getId();
        info.type = detail.getContentType();
        info.shareTitle = detail.getTitle();
        info.shareUrl = convertDetailShareUrl(detail.getUrl(), detail.getContentType(), detail.getId(),
                detail.getLinkType() == 1, detail.getOpenPraise());
        info.sharePic = detail.getMCoverImg_s();
        info.coverImg = detail.getMCoverImg_s();
        info.pubTime = detail.getPublishTime();
        info.isCollect = detail.getIsCollect();
        info.channelId = channelId;
        info.channelName = channelName;
        return info;
    }

    /**
     * The share link of a detail page: a link article (isLink) shares its link as it is; any other
     * gets the detail id, its content type and its praise switch appended, once.
     */
    public static String convertDetailShareUrl(String url, int contentType, String id, boolean isLink, int openPraise) {
        if (TextUtils.isEmpty(url) || isLink || url.contains(DETAIL_PARAM + "=")) return url;
        return url + (url.contains("?") ? "&" : "?") + DETAIL_PARAM + "=" + id
                + "&contentType=" + contentType + "&openPraise=" + openPraise;
    }

    /** shareUrl without the detail parameter (used for the poster's QR code). */
    public String getRemoveDetailParamShareUrl() {
        if (TextUtils.isEmpty(shareUrl) || !shareUrl.contains(DETAIL_PARAM + "=")) return shareUrl;
        String url = shareUrl.replaceAll("([?&])" + DETAIL_PARAM + "=[^&#]*&?", "$1");
        return url.replaceAll("[?&]$", "").replace("?#", "#").replace("&#", "#");
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public int getmListPattern() {
        return mListPattern;
    }

    public void setmListPattern(int mListPattern) {
        this.mListPattern = mListPattern;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getMediaCheckState() {
        return mediaCheckState;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public O2OPostImageCallback getLocalLifePostImageCallback() {
        return localLifePostImageCallback;
    }
}
