package com.dravator.basic.dao.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import config.LocalConfig;

/**
 * The app's feature switches and values. Each one is the key of the same name in the local
 * configuration (LocalConfig, asset local_config.json); a missing key gives the default here.
 * The "flavor" key names the client flavour ("t", "c", "r", "k", "n", "j" ...).
 */
public class AppFeatureConfig {

    private static final String MEDIA_CATEGORY_PREFIX = "media_";

    private static JsonElement value(String key) {
        JsonObject json = LocalConfig.getInstance().getConfigJson();
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e;
    }

    private static boolean bool(String key, boolean def) {
        JsonElement e = value(key);
        try {
            return e == null ? def : e.getAsBoolean();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static int integer(String key, int def) {
        JsonElement e = value(key);
        try {
            return e == null ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static float decimal(String key, float def) {
        JsonElement e = value(key);
        try {
            return e == null ? def : e.getAsFloat();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static String string(String key, String def) {
        JsonElement e = value(key);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsString();
    }

    private static boolean listContains(String key, String item) {
        JsonElement e = value(key);
        if (e == null || !e.isJsonArray() || item == null) {
            return false;
        }
        for (JsonElement i : e.getAsJsonArray()) {
            if (i.isJsonPrimitive() && TextUtils.equals(i.getAsString(), item)) {
                return true;
            }
        }
        return false;
    }

    // ---- flavours ----

    public static String getFlavor() {
        return string("flavor", "");
    }

    private static boolean isFlavor(String flavor) {
        return TextUtils.equals(getFlavor(), flavor);
    }

    public static boolean isTFlavor() {
        return isFlavor("t");
    }

    public static boolean isNotTFlavor() {
        return !isTFlavor();
    }

    public static boolean isNotTOrCFlavor() {
        return !isTFlavor() && !isFlavor("c");
    }

    public static boolean isRFlavor() {
        return isFlavor("r");
    }

    public static boolean isKFlavor() {
        return isFlavor("k");
    }

    public static boolean isNOrJFlavor() {
        return isFlavor("n") || isFlavor("j");
    }

    /** True when the flavour is listed under "recommendFlavors". */
    public static boolean isAnyRecommendFlavor() {
        return listContains("recommendFlavors", getFlavor());
    }

    /** True when the flavour is listed under "specialFlavors". */
    public static boolean isInSpecialFlavorSet() {
        return listContains("specialFlavors", getFlavor());
    }

    // ---- switches ----

    public static boolean isDisabledFeature() {
        return bool("disabledFeature", false);
    }

    public static boolean isAlwaysAllowed() {
        return bool("alwaysAllowed", false);
    }

    public static boolean isDefaultEnabled() {
        return bool("defaultEnabled", false);
    }

    public static boolean isOtherAppSkipAlertShown() {
        return bool("otherAppSkipAlertShown", false);
    }

    public static boolean isNewsViewShownOnNewsList() {
        return bool("newsViewShownOnNewsList", false);
    }

    public static boolean isNewsCommentCountShown() {
        return bool("newsCommentCountShown", false);
    }

    public static boolean isColorfulWeatherIconUsed() {
        return bool("colorfulWeatherIconUsed", false);
    }

    public static boolean isTabbarGifPlayForever() {
        return bool("tabbarGifPlayForever", false);
    }

    public static boolean isIntegralEnabled() {
        return bool("integralEnabled", false);
    }

    public static boolean isElderModeNeeded() {
        return bool("elderModeNeeded", false);
    }

    public static boolean isCategoryIndicatorShown() {
        return bool("categoryIndicatorShown", true);
    }

    public static boolean isAutoPlayVideoInNewsList() {
        return bool("autoPlayVideoInNewsList", false);
    }

    public static boolean useNewsLoadingStyle() {
        return bool("newsLoadingStyle", false);
    }

    public static boolean needShowVideoBlackList() {
        return bool("showVideoBlackList", false);
    }

    public static boolean needShowShortVideoBlackList() {
        return bool("showShortVideoBlackList", false);
    }

    /** Reading aloud goes on through the list a detail was opened from. */
    public static boolean isListVoiceEnabled() {
        return bool("listVoiceEnabled", false);
    }

    /** The list reading of the sites that read their lists only when the user asks. */
    public static boolean isListVoiceExtraEnabled() {
        return bool("listVoiceExtraEnabled", false);
    }

    /** The reading-aloud button shows a still picture while reading, not an animation. */
    public static boolean isStaticVoiceIcon() {
        return bool("staticVoiceIcon", false);
    }

    public static boolean isVoiceEnabled() {
        return bool("voiceEnabled", true);
    }

    public static boolean isVideoReportDelayed() {
        return bool("videoReportDelayed", false);
    }

    public static boolean isTopicTimeHidden() {
        return bool("topicTimeHidden", false);
    }

    public static boolean isStatisticNewsReadDelayed() {
        return bool("statisticNewsReadDelayed", false);
    }

    public static boolean isStatisticVideoNewsReadDelayed() {
        return bool("statisticVideoNewsReadDelayed", false);
    }

    public static boolean isSpecialTheme() {
        return bool("specialTheme", false);
    }

    public static boolean isServiceMiddleNavigation() {
        return bool("serviceMiddleNavigation", false);
    }

    public static boolean isScrollTrackEnabled() {
        return bool("scrollTrackEnabled", false);
    }

    public static boolean isProgramNameClickable() {
        return bool("programNameClickable", false);
    }

    public static boolean isProgramListShown() {
        return bool("programListShown", true);
    }

    public static boolean isListCommentBtnSkipToCommentPage() {
        return bool("listCommentBtnSkipToCommentPage", false);
    }

    public static boolean isHotCommentEnabled() {
        return bool("hotCommentEnabled", false);
    }

    public static boolean isForceBindPhone() {
        return bool("forceBindPhone", false);
    }

    public static boolean isFontSizeCompatibleTablets() {
        return bool("fontSizeCompatibleTablets", false);
    }

    public static boolean isCommentFilterEnabled() {
        return bool("commentFilterEnabled", false);
    }

    public static boolean isClientWebEnabled() {
        return bool("clientWebEnabled", false);
    }

    public static boolean isChatRoomShown() {
        return bool("chatRoomShown", true);
    }

    public static boolean isBlurBackgroundEnabled() {
        return bool("blurBackgroundEnabled", false);
    }

    public static boolean isAudioPlayEnabled() {
        return bool("audioPlayEnabled", false);
    }

    /** Reporting the user's daily-living module (OtherStatisticService.dailyLiving). */
    public static boolean isDailyLivingEnabled() {
        return bool("dailyLivingEnabled", false);
    }

    public static boolean isServiceVisitRecordEnabled() {
        return bool("serviceVisitRecordEnabled", false);
    }

    /** The user tasks (browse news, enable push) counted by the tasks server. */
    public static boolean isUserTaskEnabled() {
        return bool("userTaskEnabled", false);
    }

    /** Whether the channel's home button shows: type 0 is the plain full-screen video channel. */
    public static boolean shouldShowForType(int type) {
        return type == 0 ? bool("channelHomeBtnShown", false) : bool("channelHomeBtnShownNested", true);
    }

    /** Honor devices handle the web font size themselves. */
    public static boolean isNotHonorDevice() {
        return !"HONOR".equalsIgnoreCase(Build.MANUFACTURER) && !"HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isAllowedCommunityName(String alias) {
        return !TextUtils.isEmpty(alias) && listContains("communityAliases", alias);
    }

    // ---- media categories ("media_" + category id) ----

    public static boolean isMediaCategoryId(String code) {
        return code != null && code.startsWith(MEDIA_CATEGORY_PREFIX);
    }

    public static String stripMediaCategoryPrefix(String code) {
        return isMediaCategoryId(code) ? code.substring(MEDIA_CATEGORY_PREFIX.length()) : code;
    }

    // ---- values ----

    public static int getTopNewsStyle() {
        return integer("topNewsStyle", 1);
    }

    public static String getColumnCode() {
        return string("columnCode", "");
    }

    public static int getServiceNavigationType() {
        return integer("serviceNavigationType", 0);
    }

    /** Scale of the bitmap before blurring, in (0, 1]. */
    public static float getImageRatio() {
        return decimal("imageRatio", 0.25f);
    }

    public static int getTabbarStyle() {
        return integer("tabbarStyle", 0);
    }

    /** Whether the top news rows take the wide style (wider gaps at their ends). */
    public static boolean isWideTopNewsStyle() {
        return bool("wideTopNewsStyle", false);
    }

    /** Whether a topic card shows its cover behind its header. */
    public static boolean isTopicHeaderBgStyle() {
        return bool("topicHeaderBg", false);
    }

    /** The look of the cards' rows: 1 spaces them as cards. */
    public static int getCardStyle() {
        return integer("cardStyle", 0);
    }

    /** Whether the rows of the style cards take ViewStyleHelper's look. */
    public static boolean isCardRowStyled() {
        return bool("cardRowStyled", false);
    }

    /** Whether the cards leave out the news' source. */
    public static boolean isSourceHidden() {
        return bool("sourceHidden", false);
    }

    /** Whether the cards show the publish date (else the time, when showPublishTime). */
    public static boolean isPublishDateShown() {
        return bool("showPublishDate", false);
    }

    public static boolean isPublishTimeShown() {
        return bool("showPublishTime", true);
    }

    /** Whether the news lists fetch the site info (its safe-mode switch) when refreshed. */
    public static boolean isRequestSiteInfoEnabled() {
        return bool("requestSiteInfo", false);
    }

    public static int getNavStyleIndex() {
        return integer("navStyleIndex", 0);
    }

    public static int getCardRadius() {
        return integer("cardRadius", 0);
    }

    public static int getYwScrollType() {
        return integer("ywScrollType", 0);
    }

    public static String getWeatherConfig() {
        return string("weatherConfig", "");
    }

    public static int getVideoStyleIndex() {
        return integer("videoStyleIndex", 0);
    }

    /** Delays in seconds. */
    public static int getVideoReportDelay() {
        return integer("videoReportDelay", 0);
    }

    public static int getNewsReadDelayTime() {
        return integer("newsReadDelayTime", 0);
    }

    public static int getVideoNewsReadDelayTime() {
        return integer("videoNewsReadDelayTime", 0);
    }

    public static int getStraitCircleType() {
        return integer("straitCircleType", 0);
    }

    public static String getSlidingVerifyUrl() {
        return string("slidingVerifyUrl", "");
    }

    public static String getSheQuUserAgent() {
        return string("sheQuUserAgent", "");
    }

    public static int getMaxStickyCount() {
        return integer("maxStickyCount", 3);
    }

    public static int getDefaultZero() {
        return integer("defaultZero", 0);
    }

    public static String getCoinsUrl() {
        return string("coinsUrl", "");
    }

    public static String getCloudCountAppKey() {
        return string("cloudCountAppKey", "");
    }

    public static String getCloudCountTransferKey() {
        return string("cloudCountTransferKey", "");
    }

    public static String getCloudRyBaseUrl() {
        return string("cloudRyBaseUrl", "");
    }

    public static String getCloudMkBaseUrl() {
        return string("cloudMkBaseUrl", "");
    }

    public static String getCloudO2OLocalBaseUrl() {
        return string("cloudO2OLocalBaseUrl", "");
    }

    /** Alpha (0..1) by which the carousel colour is blended toward black. */
    public static float getCarouselMaskAlpha() {
        return decimal("carouselMaskAlpha", 0f);
    }

    /** A divider of "listItemSpacing" dp under every list item. */
    public static RecyclerView.ItemDecoration getListItemDecoration() {
        final int space = Math.round(decimal("listItemSpacing", 0.5f) * Resources.getSystem().getDisplayMetrics().density);
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, space);
            }
        };
    }

    private static final String[][] WEATHER_ICONS = {
            {"雷", "thunder"}, {"雪", "snow"}, {"雨", "rain"}, {"雾", "fog"}, {"霾", "haze"},
            {"沙", "sand"}, {"尘", "sand"}, {"阴", "overcast"}, {"云", "cloudy"}, {"晴", "sunny"}};

    /** The icon name of a weather text, e.g. "小雨" gives "weather_rain"; unknown text "weather_unknown". */
    public static String getWeatherIconName(String text) {
        if (!TextUtils.isEmpty(text)) {
            for (String[] icon : WEATHER_ICONS) {
                if (text.contains(icon[0])) {
                    return "weather_" + icon[1];
                }
            }
        }
        return "weather_unknown";
    }
}
