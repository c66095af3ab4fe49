/*
 * Holds the app's theme and site configuration in one process-wide object, reached through
 * getInstance, which builds it once on first use. On construction it reads saved state: the last
 * mode record, then the theme JSON, then the privacy statement URL. The theme JSON comes from a
 * downloaded pending copy once all its icon files exist, else from the last adopted copy, else
 * from the bundled apptpl.json asset. Other classes push server data in through the setters, and
 * the getters turn theme codes, style flags and a time-bounded mode record into colours, styles
 * and on/off answers. Part of the state can be passed through a Parcel, with writes and reads kept
 * in the same field order.
 */
package com.dravator.basic.dao.appConfig;

import com.dravator.basic.dao.utils.AppFeatureConfig;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import json.JsonConverter;

import config.LocalConfig;

import paths.AppPaths;

import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.MetaDataUtils;
import com.dravator.basic.common.utils.AppInfoUtils;
import com.dravator.basic.common.utils.PackageInfoUtils;
import com.dravator.basic.common.utils.AssetUtils;
import user.UserManager;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.LogUtil;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.AppExtendConfigInfo;
import com.dravator.basic.dao.model.response.main.AppMicroData;
import com.dravator.basic.dao.model.response.main.AppStyleData;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class AppThemeInstance implements Parcelable {
    /**
     * 红色模式
     */
    public static final int RED = 2;
    /**
     * 蓝色模式
     */
    public static final int BLUE = 1;
    /**
     * 红白
     */
    public static final int RED_WHITE = 4;
    /**
     * 蓝白
     */
    public static final int BLUE_WHITE = 3;
    /**
     * 节日模式
     */
    public static final int FESTIVE_MODE = 2;
    /**
     * 庄重模式
     */
    public static final int SOLEMN_MODE = 1;
    /**
     * 庄重模式-首页模式
     */
    public static final int SOLEMN_HOME_MODE = 3;
    /**
     * 用户同意相关
     */
    public static final String AGREEMENT_URL = "agreementUrl";
    public static final String APP_MODE = "app_mode";
    /**
     * Preference key holding the JSON of the last ExpandInfoResponse; loadModeInfo reads it and
     * updateModeInfo rewrites it.
     */
    public static final String APP_MODE_LAST = "app_mode_last";
    /**
     * Preference key for a downloaded theme JSON that is waiting to be adopted; initAppTheme
     * empties it once the theme is taken.
     */
    public static final String APP_THEME = "APP_THEME";
    /**
     * Preference key for the theme JSON last adopted; initAppTheme falls back to it when no
     * complete pending theme is stored.
     */
    public static final String APP_THEME_LAST = "APP_THEME_LAST";
    public static final String PRIVACY_STATEMENT_URL = "PRIVACY_STATEMENT_URL";
    private static final String TAG = "AppThemeInstance";
    /**
     * Preference key for the version code at the last cache reset; a change of app version clears
     * both theme keys.
     */
    private static final String APP_VERSION_CODE = "app_version_code";

    /**
     * Rebuilds instances through the Parcel constructor; only the fields written in writeToParcel
     * survive the trip.
     */
    public static final Creator <AppThemeInstance> CREATOR = new Creator <AppThemeInstance>() {
        @Override
        public AppThemeInstance createFromParcel(Parcel in) {
            return new AppThemeInstance(in);
        }

        @Override
        public AppThemeInstance[] newArray(int size) {
            return new AppThemeInstance[size];
        }
    };
    /**
     * 配置asset文件
     */
    private static final String CONFIG_ASSET_PATH = "apptpl.json";
    /**
     * Static, so it is shared by every instance; the no-argument constructor overwrites it, while
     * the Parcel constructor leaves it as it was.
     */
    private static Context mContext;
    public String objectStorage;
    /**
     * Set only by initAppTheme; it stays null if no context was available at construction, and
     * most theme getters dereference it without a check.
     */
    private AppTheme mAppTheme;

    private String lesseeId;
    private String privacyStatementUrl;
    private String agreementUrl;
    private String adJsonPath;
    private String versionJsonPath;
    private String ejectJsonPath;
    private String floatJsonPath;
    private String securityCenter;

    private String siteVersion;

    private int payAbility;

    private List<String> openMarket;
    private int isAndriodStoreCheck; // 是否进行市场判断

    private int isOpenLive;
    private int isOpenPaiPai;
    private long siteStaticVersion;
    private List <ChannelJson> channelsJson;

    private String carouselThemeColor;

    private boolean hasSiteInfo;

    private boolean interceptNewsProperty;

    private String logo;
    private ExpandInfoResponse modeInfo;
    private String darkMode;
    private AppExtendConfigInfo extendConfigInfo;
    /**
     * True unless initAppTheme fell back to the bundled asset, so false means the app is running
     * on the built-in default theme.
     */
    private boolean hasUpdated = true;
    private List <AppMicroData> microAppList;

    private TopNewsInfo topNewsInfo;
    private String description;
    /**
     * 分享时候默认的分享内容
     */
    private String defaultShareDesc;
    /**
     * 记者信息样式
     */
    private int reporterCardStyle;

    private String downloadUrl;

    private String siteInfoId;
    private String siteInfoName;

    private AppStyleData appStyle;

    /**
     * An empty or missing saved record gives a default ExpandInfoResponse rather than null, so
     * getCurrentDarkMode still works before any server data arrives.
     */
    public void loadModeInfo() {
        String modeJson = SpUtils.getString(mContext, APP_MODE_LAST);
        if (TextUtils.isEmpty(modeJson)) {
            modeInfo = new ExpandInfoResponse();
        } else {
            modeInfo = JsonConverter.fromJson(modeJson, ExpandInfoResponse.class);
        }
    }

    /**
     * With isExpire 1 the mode holds only while the current time in milliseconds lies within
     * startTime and endTime, ends included: start 1000 and end 2000 give darkMode at 2000 and 0 at
     * 2001. With isExpire 0 it always holds; a null record or any other isExpire value gives 0.
     */
    public int resolveDarkMode(ExpandInfoResponse modeInfo) {
        if (null != modeInfo) {
            if (modeInfo.getIsExpire() == 1) {
                //在有有效期之内
                long currentTimeMillis = System.currentTimeMillis();
                long startTime = modeInfo.getStartTime();
                long endTime = modeInfo.getEndTime();
                if (currentTimeMillis >= startTime && currentTimeMillis <= endTime) {
                    return modeInfo.getDarkMode();
                }
            } else if (modeInfo.getIsExpire() == 0) {
                //无限期
                return modeInfo.getDarkMode();
            }
        }

        return 0;
    }

    /**
     * Loads saved state only when AppInfoUtils supplies a context; otherwise mAppTheme and
     * modeInfo stay null and the methods that use them will throw.
     */
    public AppThemeInstance() {
        mContext = AppInfoUtils.getContext();
        if (mContext != null) {
            LogUtil.info(TAG, "initData ");
            initData();
        }
    }

    /**
     * The nested holder class is initialised by the JVM on first access only, so the shared
     * instance is built lazily and once, after the application context exists.
     */
    public static class InstanceHolder {
        public static AppThemeInstance instance = new AppThemeInstance();

        public static AppThemeInstance getInstance() {
            return instance;
        }
    }

    /**
     * 用于读取配置
     */
    public static final AppThemeInstance getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored on the other. Neither mContext nor the saved preferences are touched here.
     */
    public AppThemeInstance(Parcel in) {
        mAppTheme = in.readParcelable(AppTheme.class.getClassLoader());
        extendConfigInfo = in.readParcelable(AppExtendConfigInfo.class.getClassLoader());
        hasUpdated = in.readByte() != 0;
        privacyStatementUrl = in.readString();
        agreementUrl = in.readString();
        isOpenPaiPai = in.readInt();
        securityCenter = in.readString();
        siteStaticVersion = in.readLong();
        channelsJson = in.createTypedArrayList(ChannelJson.CREATOR);
        isOpenLive = in.readInt();
        hasSiteInfo = in.readByte() != 0;
        adJsonPath = in.readString();
        versionJsonPath = in.readString();
        ejectJsonPath = in.readString();
        interceptNewsProperty = in.readByte() != 0;
        logo = in.readString();
        description = in.readString();
        lesseeId = in.readString();
        siteInfoId = in.readString();
        siteInfoName = in.readString();
        siteVersion = in.readString();
        isAndriodStoreCheck = in.readInt();
        reporterCardStyle = in.readInt();
        defaultShareDesc = in.readString();
    }

    public List <ChannelJson> getChannelsJson() {
        return channelsJson;
    }

    public void setChannelsJson(List <ChannelJson> channelsJson) {
        this.channelsJson = channelsJson;
    }

    public String getCarouselThemeColor() {
        return carouselThemeColor;
    }

    public void setCarouselThemeColor(String carouselThemeColor) {
        this.carouselThemeColor = carouselThemeColor;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }

    /**
     * 首页置顶信息 true 展示 false 不展示
     */
    public boolean hasSyChannel() {
        // True only when syIsOpen is the string "1" and the channel list is non-null and
        // non-empty; a missing topNewsInfo gives false.
        if (topNewsInfo != null) {
            boolean flag = TextUtils.equals(topNewsInfo.getSyIsOpen(), "1");
            if (flag) {
                List <TopNewsInfo.SyChannelBean> syChannel = topNewsInfo.getSyChannel();
                return syChannel != null && !syChannel.isEmpty();
            }
        }
        return false;
    }

    public List <AppMicroData> getMicroAppList() {
        return microAppList;
    }

    public void setMicroAppList(List <AppMicroData> microAppList) {
        this.microAppList = microAppList;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isHasUpdated() {
        return hasUpdated;
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return mAppTheme.getPersonalCenterConfig();
    }

    /**
     * A "carouselType" entry in the local configuration JSON overrides the theme's value.
     */
    public int getCarouselType() {
        if (LocalConfig.getInstance().getConfigJson().has("carouselType")) {
            return LocalConfig.getInstance().getConfigJson().get("carouselType").getAsInt();
        }
        return mAppTheme.getCarouselType();
    }

    /**
     * Order matters: the mode record is loaded first, and initAppTheme needs mContext and ends by
     * pushing the round-image flag, which reads mAppTheme. Of the two agreement-related URLs, only
     * privacyStatementUrl is restored from storage here.
     */
    public void initData() {
        loadModeInfo();
        initAppTheme();
        privacyStatementUrl = SpUtils.getString(mContext, PRIVACY_STATEMENT_URL);
    }


    public final void initAppTheme() {

        // A missing entry reads as -1, which never matches a real version code, so a first run
        // also clears both theme keys and records the version.
        int lastVersionCode = SpUtils.getInt(mContext, APP_VERSION_CODE, -1);
        int currentVersionCode = PackageInfoUtils.getVersionCode(mContext);
        if (lastVersionCode != currentVersionCode) {
            SpUtils.putString(mContext, APP_THEME, "");
            SpUtils.putString(mContext, APP_THEME_LAST, "");
            SpUtils.putInt(mContext, APP_VERSION_CODE, PackageInfoUtils.getVersionCode(mContext));
        }
        String newAppThemeStr = SpUtils.getString(mContext, APP_THEME);
        // Reset on every call; only the asset fallback below sets it to false.
        hasUpdated = true;
        if (!TextUtils.isEmpty(newAppThemeStr)) {
            AppTheme at = JsonConverter.fromJson(newAppThemeStr, AppTheme.class);
            boolean hasCompleteDownload = true;
            // a theme without icons has none to wait for
            if (at != null) {
                // Every non-empty icon entry must have its file on disk under the nav icon path of
                // the pending theme's own version, which is why getNavIconPath takes the version
                // as an argument.
                for (String attr : at.getAttrList() == null ? Collections.<String>emptyList() : at.getAttrList()) {
                    if (!TextUtils.isEmpty(attr)) {
                        String savePath = String.format("", getNavIconPath(at.getVersion()), File.separator, attr.substring(attr.lastIndexOf("/")));

                        // The first missing file stops the scan. The pending JSON is left in
                        // APP_THEME, so a later call can adopt it once its icons have arrived, and
                        // meanwhile the last adopted theme is used.
                        if (!new File(savePath).exists()) {
                            hasCompleteDownload = false;
                            LogUtil.info(TAG, "initAppTheme: hasCompleteDownload=" + hasCompleteDownload);
                            break;
                        }
                    }
                }
                if (hasCompleteDownload) {
                    mAppTheme = at;
                    // Promotes the pending theme: it is cleared as pending and saved as the last
                    // adopted copy, so the next start reads it from APP_THEME_LAST.
                    SpUtils.putString(mContext, APP_THEME, "");
                    SpUtils.putString(mContext, APP_THEME_LAST, newAppThemeStr);
                    return;
                }

            } else {
                LogUtil.info(TAG, "initAppTheme: newAppThemeStr==null");
            }

        }
        // Reached when there is no pending theme, it failed to parse, or its icons are incomplete.
        String lastAppTheme = SpUtils.getString(mContext, APP_THEME_LAST);
        if (TextUtils.isEmpty(lastAppTheme)) {
            LogUtil.info(TAG, "initAppTheme: lastAppTheme=" + lastAppTheme);
            //assetPath
            String defaultAppTheme = AssetUtils.readAsset(mContext, CONFIG_ASSET_PATH);

            // If the asset is empty as well, mAppTheme keeps whatever value it held before.
            if (!TextUtils.isEmpty(defaultAppTheme)) {
                mAppTheme = JsonConverter.fromJson(defaultAppTheme, AppTheme.class);
                hasUpdated = false;
                LogUtil.info(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
            }
        } else {
            mAppTheme = JsonConverter.fromJson(lastAppTheme, AppTheme.class);
            LogUtil.info(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
        }
        // Pushes the theme's round-image flag to the application; this needs mAppTheme to have
        // been set by one of the branches above.
        BaseApplication.instance().setRoundImg(isRoundImg());
    }

    public List <String> getGuidePageImg() {
        return mAppTheme.getGuidePageImg();
    }

    /**
     * 扩展业务图标存放文件夹
     */
    public String getNavIconDir() {
        return String.format("", AppPaths.rootDir, File.separator, "NavIcon", File.separator, mAppTheme.getVersion());
    }

    /** The look of the cards' rows (the local configuration's "cardStyle"). */
    public int getCardStyle() {
        return AppFeatureConfig.getCardStyle();
    }

    public AppTheme getAppTheme() {
        return mAppTheme;
    }

    public AppExtendConfigInfo getExtendConfigInfo() {
        return extendConfigInfo;
    }

    public void setExtendConfigInfo(AppExtendConfigInfo extendConfigInfo) {
        this.extendConfigInfo = extendConfigInfo;
    }

    /**
     * Takes the version explicitly so initAppTheme can check the icon folder of a theme that is
     * not yet adopted, while getNavIconDir uses the current theme's version.
     */
    public String getNavIconPath(String version) {
        return String.format("", AppPaths.rootDir, File.separator, "NavIcon", File.separator, version);
    }

    public boolean isRoundImg() {
        //圆角图片 1:圆角， 否则非圆形
        return mAppTheme.getImageRadian() == 1;
    }

    /**
     * 是否开启引导页
     *
     * @return true 开启 false 关闭
     */
    public boolean isGuideOpen() {
        return mAppTheme.getIsOpenGuide() == 1;
    }

    /**
     * 是否开启地区选择
     */
    public boolean isRegionShown() {
        if (appStyle != null) {
            int regionShow = appStyle.getShowRegion();
            return regionShow == 1;
        }
        return false;
    }

    /**
     * 是否开启广告
     *
     * @return true 开启 false 关闭
     */
    public boolean isBannerShown() {
        if (appStyle != null) {
            int bannerShow = appStyle.getBannerShowStyle();
            return bannerShow == 1;
        }
        return false;
    }

    public boolean isVideoRecommendOpen() {
        if (appStyle != null) {
            int videoRecommendOpen = appStyle.getOpenVideoRecommend();
            return videoRecommendOpen == 1;
        }
        return false;
    }

    /**
     * Resolved against the clock on each call, so a time-bounded mode switches on or off without
     * reloading modeInfo.
     */
    public int getCurrentDarkMode() {
        return resolveDarkMode(modeInfo);
    }

    /**
     * A null argument writes nothing. Otherwise the record is saved when storage is empty or when
     * it differs from the stored one, by ExpandInfoResponse.equals. If the stored JSON does not
     * parse, nothing is written. The final reload keeps modeInfo in step with storage in every
     * case.
     */
    public void updateModeInfo(ExpandInfoResponse modeInfo) {
        if (modeInfo != null) {
            String modeJson = SpUtils.getString(mContext, APP_MODE_LAST);
            if (TextUtils.isEmpty(modeJson)) {
                SpUtils.putString(mContext, APP_MODE_LAST, JsonConverter.toJson(modeInfo));
            } else {
                ExpandInfoResponse lastModeInfo = JsonConverter.fromJson(modeJson, ExpandInfoResponse.class);
                if (lastModeInfo != null) {
                    if (!modeInfo.equals(lastModeInfo)) {
                        //持久化到 APP_MODE_LAST
                        SpUtils.putString(mContext, APP_MODE_LAST, JsonConverter.toJson(modeInfo));
                    }
                }
            }
        }
        loadModeInfo();
    }


    public boolean isUserLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }


    public boolean isSystemSecurityProtectionEnabled() {
        // Only the site variant 51 reads this flag; every other variant gets false, and so does
        // variant 51 when topNewsInfo is unset.
        if (SiteConfigHelper.isVariant51()) {
            return topNewsInfo != null && topNewsInfo.getEnableSystemSecurityProtection() == 1;
        }
        return false;

    }

    public boolean isSolemnHomeMode() {
        return SOLEMN_HOME_MODE == getCurrentDarkMode();
    }

    public boolean isFestiveMode() {
        return FESTIVE_MODE == getCurrentDarkMode();
    }

    /**
     * Compares the resolved dark mode, not the theme colour code, with BLUE's value 1, which is
     * the same number as SOLEMN_MODE.
     */
    public boolean isBlueMode() {
        return BLUE == getCurrentDarkMode();
    }

    public boolean isBlueOrFestiveMode() {
        return isBlueMode() || isFestiveMode();
    }

    /**
     * True for both blue codes, BLUE and BLUE_WHITE; red and red-white give false.
     */
    public boolean isBlueOrWhiteTheme() {
        return (getThemeColorType() == BLUE_WHITE || getThemeColorType() == BLUE);
    }

    public boolean isWhiteThemeColor() {
        return (getThemeColorType() == BLUE_WHITE || getThemeColorType() == RED_WHITE);
    }

    /**
     * Maps the two blue variants to 0 and both red variants to 1; getThemeColorValue uses this to
     * pick the colour resource.
     */
    public int getThemeColorIndex() {
        if (getThemeColorType() == BLUE || getThemeColorType() == BLUE_WHITE) {
            return 0;
        }
        return 1;
    }

    public int getObjectStorageType() {
        // Stays 1 when objectStorage is null or matches none of the branches below.
        int type = 1;
        if (objectStorage != null) {
            int hashCode = objectStorage.hashCode();
            if (hashCode == 3343 && objectStorage.equals("")) {
                type = 3;
            } else if (hashCode == 3716 && objectStorage.equals("")) {
                type = 2;
            } else if (hashCode == 96670 && objectStorage.equals("")) {
                type = 1;
            }
        }
        return type;
    }

    public boolean isObjectStorageDefault() {
        return objectStorage != null && objectStorage.equals("");
    }


    public void setObjectStorage(String objectStorage) {
        this.objectStorage = objectStorage;
    }

    public void setAgreementUrl(String agreementUrl) {
        // A null argument is ignored, and storage is written only when the value changes, so
        // repeated server pushes of the same URL cost no write.
        if (agreementUrl != null) {
            if (!agreementUrl.equals(this.agreementUrl)) {
                SpUtils.putString(mContext, AGREEMENT_URL, agreementUrl);
                this.agreementUrl = agreementUrl;
            }
        }
    }

    public String getSafeCenterUrl() {
        // The base URL comes from this object's theme but the site id comes from the shared
        // singleton; the two agree when the method is called on the singleton.
        return getAppTheme().getBaseUrl() + "/html/safeCenter/safeCenter.html?sid=" + AppThemeInstance.getInstance().getAppTheme().getSiteId();
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public void setPrivacyStatementUrl(String privacyStatementUrl) {
        // Same rule as setAgreementUrl: null is ignored and only a changed value is saved, which
        // initData reads back on the next start.
        if (privacyStatementUrl != null) {
            if (!privacyStatementUrl.equals(this.privacyStatementUrl)) {
                SpUtils.putString(mContext, PRIVACY_STATEMENT_URL, privacyStatementUrl);
                this.privacyStatementUrl = privacyStatementUrl;
            }
        }
    }

    public boolean isPaiPaiOpen() {
        return isOpenPaiPai == 1;
    }

    public void setIsOpenPaiPai(int isOpenPaiPai) {
        this.isOpenPaiPai = isOpenPaiPai;
    }

    /**
     * The context parameter shadows the static field. With checking off (0) the answer is false.
     * Otherwise the result is true only when the configured siteVersion equals the app's version
     * name and openMarket lists the build's channel metadata value; for example, siteVersion
     * "5.2.0", app "5.2.0" and a listed channel give true. A null openMarket gives false.
     */
    public boolean isAndroidStoreChannel(Context mContext) {
        boolean result = false;
        if (isAndriodStoreCheck == 0) {
            //isAndriodStoreCheck = 0 表示不进行商店校验
            return result;
        }
        String cVersion = AppInfoUtils.getVersionName(mContext);
        String channel = MetaDataUtils.getMetaData("UMENG_CHANNEL");
        if (TextUtils.equals(siteVersion, cVersion)) {
            //当前版本为配置的审核版本
            if (openMarket != null) {
                //且当前渠道为开放的渠道
                if (openMarket.contains(channel)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void setAdJsonPath(String adJsonPath) {
        this.adJsonPath = adJsonPath;
    }

    public String getVersionJsonPath() {
        return versionJsonPath;
    }

    public void setVersionJsonPath(String versionJsonPath) {
        this.versionJsonPath = versionJsonPath;
    }

    public void setEjectJsonPath(String ejectJsonPath) {
        this.ejectJsonPath = ejectJsonPath;
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public boolean isHasSiteInfo() {
        return hasSiteInfo;
    }

    public void setHasSiteInfo(boolean hasSiteInfo) {
        this.hasSiteInfo = hasSiteInfo;
    }

    /**
     * Needs modeInfo, which loadModeInfo sets during construction; it throws if no context was
     * available then.
     */
    public boolean isHideSmsLogin() {
        return modeInfo.isHideSmsLogin();
    }

    public int getPayAbility() {
        return payAbility;
    }

    public void setPayAbility(int payAbility) {
        this.payAbility = payAbility;
    }

    public void setOpenMarket(List <String> openMarket) {
        this.openMarket = openMarket;
    }

    public void setIsAndriodStoreCheck(int isAndriodStoreCheck) {
        this.isAndriodStoreCheck = isAndriodStoreCheck;
    }

    /**
     * Any code other than the three listed, "redcolor" included, maps to RED. A null code throws,
     * since a switch on a null String raises NullPointerException.
     */
    public int getThemeColorType() {
        String code = mAppTheme.getStyle().getThemeColor().getCode();
        switch (code) {
            case "bluecolor":
                return BLUE;
            case "bluewhitecolor":
                return BLUE_WHITE;
            case "redwhitecolor":
                return RED_WHITE;
            default:
                return RED;
        }
    }

    /**
     * For "bluecolor" and "redcolor" the name is the hex form of getThemeColorValue, converted
     * back to an int by ColorUtils.parseColor; the white variants do not use that hex.
     */
    public int getThemeColorName() {
        String code = getAppTheme().getStyle().getThemeColor().getCode();
        String name = "";
        switch (code) {
            case "bluecolor":
                name = getThemeColorHex();
                break;
            case "bluewhitecolor":
                name = "";
                break;
            case "redwhitecolor":
                break;
            case "redcolor":
                name = getThemeColorHex();
                break;
            default:
                break;
        }
        return ColorUtils.parseColor(name);
    }

    public String getThemeColorHex() {
        return com.blankj.utilcode.util.ColorUtils.int2RgbString(getThemeColorValue());
    }

    /**
     * Only two colours exist: the blue resource for index 0 and the red one for everything else.
     * For example, "bluewhitecolor" gives BLUE_WHITE, index 0 and the blue colour.
     */
    public int getThemeColorValue() {
        if (getThemeColorIndex() == 0) {
            return ContextCompat.getColor(mContext, R.color.color_theme_blue);
        }
        return ContextCompat.getColor(mContext, R.color.color_theme_red);
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setSiteStaticVersion(long siteStaticVersion) {
        this.siteStaticVersion = siteStaticVersion;
    }

    public void setFloatJsonPath(String floatJsonPath) {
        this.floatJsonPath = floatJsonPath;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }

    public String getSiteInfoId() {
        return siteInfoId;
    }

    public void setSiteInfoId(String siteInfoId) {
        this.siteInfoId = siteInfoId;
    }

    public String getSiteInfoName() {
        return siteInfoName;
    }

    public void setSiteInfoName(String siteInfoName) {
        this.siteInfoName = siteInfoName;
    }

    public void setDefaultShareDesc(String shareContent) {
        defaultShareDesc = shareContent;
    }

    public String getDefaultShareDesc() {
        return defaultShareDesc;
    }

    /** Icons on the title bar: white on a theme-coloured bar, the theme colour on a white one. */
    public int getTitleBarIconColor() {
        return getTitleColor();
    }

    /**
     * 本人中心头部背景色
     */
    public int getTitleColor() {
        // The solid themes BLUE and RED give white, for use on a theme-coloured bar; the white
        // themes give the theme colour itself, so "redwhitecolor" yields the red resource.
        int color = getThemeColorValue();
        if (getThemeColorType() == BLUE || getThemeColorType() == RED) {
            color = ContextCompat.getColor(mContext, R.color.white);
        }
        return color;
    }

    public String getSiteId() {
        // Unlike most theme getters, this tolerates a missing theme and returns null.
        return mAppTheme == null ? null : mAppTheme.getSiteId();
    }

    public int getReporterCardStyle() {
        return reporterCardStyle;
    }

    public void setReporterCardStyle(int reporterCardStyle) {
        this.reporterCardStyle = reporterCardStyle;
    }

    public int getTopicDetailStyle() {
        // This and the other appStyle getters give 0 until setAppStyle supplies data;
        // getLivePreviewStyle and getCmtContent use their own defaults.
        return appStyle == null ? 0 : appStyle.getTopicDetailStyle();
    }

    /** How second-level title bars (the leaders' channels) are drawn: 1 and 3 as tabs. */
    public int getNavigationStyle() {
        return appStyle == null ? 0 : appStyle.getNavigationStyle();
    }

    public int getLeaderStyle() {
        return appStyle == null ? 0 : appStyle.getLeaderStyle();
    }

    public int getTfs1() {
        return appStyle == null ? 0 : appStyle.getTfs1();
    }

    public int getRegionLevel() {
        return appStyle == null ? 0 : appStyle.getRegionLevel();
    }

    /**
     * Each link in the chain must be non-null; there is no fallback here.
     */
    public String getDetailVoicePlay() {
        return mAppTheme.getStyle().getRft().getDetailVoicePlay();
    }

    public String getSearchFontColor() {
        // A non-empty esMatchFont from the news-list style takes priority; otherwise the top
        // navigation's search font colour is used.
        if (!TextUtils.isEmpty(mAppTheme.getStyle().getNewsList().getEsMatchFont())) {
            return mAppTheme.getStyle().getNewsList().getEsMatchFont();
        }
        return mAppTheme.getStyle().getTopNav().getSearchFontColor();
    }


    public int getShowNewsListReadCount() {
        return appStyle == null ? 0 : appStyle.getShowNewsListReadCount();
    }

    public int getRadioChannelStyle() {
        return appStyle == null ? 0 : appStyle.getRadioChannelStyle();
    }

    public int getHomeTitleChannelBackgroundColor() {
        // Without appStyle, the default from a fresh AppStyleData is used. A value that
        // Color.parseColor rejects is caught and logged, and like an empty value it gives
        // transparent.
        String color = appStyle==null? new AppStyleData().getHomeTitleChannelBackground() : appStyle.getHomeTitleChannelBackground();
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Color.TRANSPARENT;
    }

    public int getHorizontalVideoChannelStyle() {
        return appStyle == null ? 0 : appStyle.getHorizontalVideoChannelStyle();
    }

    public int getHomePageSpecialCarouselSetting() {
        return appStyle == null ? 0 : appStyle.getHomePageSpecialCarouselSetting();
    }

    public int getHomeTitleChannelStyle() {
        // These seven site variants always get -3, whatever appStyle says; every other variant
        // gets appStyle's value, or 0 when appStyle is unset.
        if (SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant45() || SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22() || SiteConfigHelper.isVariant66() || SiteConfigHelper.isVariant24() || SiteConfigHelper.isVariant63()) {
            return -3;
        }
        return appStyle == null ? 0 : appStyle.getHomeTitleChannelStyle();
    }

    /** The top navigation is light (a white theme): dark titles and icons on it. */
    public boolean isLightTopNav() {
        return isWhiteThemeColor();
    }

    /** Icons on a dark (theme-coloured) top navigation are drawn white. */
    public boolean isWhiteTopNavIcon() {
        return !isLightTopNav();
    }

    /** The site's full-screen channel style; 0 and -1 mean none. */
    public int getFullScreenStyle() {
        return appStyle == null ? 0 : appStyle.getFullScreenStyle();
    }

    /** O2O (local life) channels are hidden while this version is under a store's review. */
    public boolean isClientO2OHidden(Context context) {
        return isAndroidStoreChannel(context);
    }

    public int getLivePreviewStyle() {
        // The default here is 1, not 0 as in the other appStyle getters.
        return appStyle == null ? 1 : appStyle.getLivePreviewStyle();
    }

    public void setAppStyle(AppStyleData appStyle) {
        this.appStyle = appStyle;
    }

    public String getCmtContent() {
        // An empty string, not null, when no style data has been set.
        return appStyle == null ? "" : appStyle.getCmtContent();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly. objectStorage, payAbility,
        // openMarket, modeInfo, appStyle, topNewsInfo and the other fields left out here are not
        // carried across.
        dest.writeParcelable(this.mAppTheme, flags);
        dest.writeParcelable(this.extendConfigInfo, flags);
        dest.writeByte(this.hasUpdated ? (byte) 1 : (byte) 0);
        dest.writeString(this.privacyStatementUrl);
        dest.writeString(this.agreementUrl);
        dest.writeInt(this.isOpenPaiPai);
        dest.writeString(this.securityCenter);
        dest.writeLong(this.siteStaticVersion);
        dest.writeTypedList(this.channelsJson);
        dest.writeInt(this.isOpenLive);
        dest.writeByte(this.hasSiteInfo ? (byte) 1 : (byte) 0);
        dest.writeString(this.adJsonPath);
        dest.writeString(this.versionJsonPath);
        dest.writeString(this.ejectJsonPath);
        dest.writeByte(this.interceptNewsProperty ? (byte) 1 : (byte) 0);
        dest.writeString(this.logo);
        dest.writeString(this.description);
        dest.writeString(this.lesseeId);
        dest.writeString(this.siteInfoId);
        dest.writeString(this.siteInfoName);
        dest.writeString(this.siteVersion);
        dest.writeInt(this.isAndriodStoreCheck);
        dest.writeInt(this.reporterCardStyle);
        dest.writeString(this.defaultShareDesc);
    }

    /** The live pages leave out their chat room while no route table holds the chat page. */
    public boolean isChatRoomHidden(Context context) {
        // Hidden when the route lookup for the chat fragment path returns null; the context
        // argument plays no part in the answer.
        return app.channel.NewsJumpHelper.getRouteMeta("/rft/RftChatFragment") == null;
    }
}
