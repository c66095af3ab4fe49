/*
 * Applies site configuration from a RequestSiteInfoResult to the shared AppThemeInstance and its
 * AppTheme. markThemeUpdate flags a pending theme update by comparing version strings.
 * saveSiteInfo copies the site fields into the theme singleton and sets some fields only on the
 * first save. It then writes a safe-mode flag to shared preferences.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

public class SiteInfoUtils {

    public static void markThemeUpdate(RequestSiteInfoResult requestSiteInfoResult) {
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (appTheme != null) {
            String curAppThemeVersion = appTheme.getVersion();
            String newAppThemeVersion = requestSiteInfoResult.getVersion();
            // Both versions must be non-empty and different; otherwise hasUpdate is left as it
            // was. String.compareTo compares them character by character, so current "1.2" and new
            // "1.3" set hasUpdate to true, and the reverse sets it to false.
            if (!TextUtils.isEmpty(curAppThemeVersion) && !TextUtils.isEmpty(newAppThemeVersion) && !TextUtils.equals(curAppThemeVersion, newAppThemeVersion)) {
                appTheme.hasUpdate = newAppThemeVersion.compareTo(curAppThemeVersion) > 0;
            }
        }
    }

    public static void saveSiteInfo(Context context, RequestSiteInfoResult siteInfo) {
        // Without an id nothing is written at all, including the safe-mode flag below.
        if (siteInfo != null && !TextUtils.isEmpty(siteInfo.getId())) {
            //存入站点信息
            AppThemeInstance.getInstance().setLogo(siteInfo.getLogo());
            AppThemeInstance.getInstance().setAdJsonPath(siteInfo.getAdJsonPath());
            AppThemeInstance.getInstance().setVersionJsonPath(siteInfo.getVersionJsonPath());
            AppThemeInstance.getInstance().setEjectJsonPath(siteInfo.getEjectJsonPath());
            AppThemeInstance.getInstance().setFloatJsonPath(siteInfo.getFloatJsonPath());
            AppThemeInstance.getInstance().setDownloadUrl(siteInfo.getDownloadUrl());
            AppThemeInstance.getInstance().setPrivacyStatementUrl(siteInfo.getPrivacyStatementUrl());
            AppThemeInstance.getInstance().setAgreementUrl(siteInfo.getAgreementUrl());
            AppThemeInstance.getInstance().setSiteStaticVersion(siteInfo.getSiteStaticVersion());
            AppThemeInstance.getInstance().setReporterCardStyle(siteInfo.getReporterCardStyle());
            AppThemeInstance.getInstance().setLesseeId(siteInfo.getLesseeId());
            AppThemeInstance.getInstance().setIsOpenPaiPai(siteInfo.getIsOpenPaiPai());
            AppThemeInstance.getInstance().setIsAndriodStoreCheck(siteInfo.getIsAndriodStoreCheck());
            AppThemeInstance.getInstance().setOpenMarket(siteInfo.getOpenMarket());
            AppThemeInstance.getInstance().setSiteVersion(siteInfo.getSiteVersion());
            AppThemeInstance.getInstance().setSiteInfoId(siteInfo.getId());
            AppThemeInstance.getInstance().setSiteInfoName(siteInfo.getName());
            AppThemeInstance.getInstance().setDescription(siteInfo.getDescription());
            AppThemeInstance.getInstance().setChannelsJson(siteInfo.getChannelsJson());
            AppThemeInstance.getInstance().setPayAbility(siteInfo.getPayAbility());
            AppThemeInstance.getInstance().setCarouselThemeColor(siteInfo.getThemeColor());
            AppThemeInstance.getInstance().updateModeInfo(siteInfo.getExpandInfo());
            AppThemeInstance.getInstance().setTopNewsInfo(siteInfo.getTopNewsInfo());
            AppThemeInstance.getInstance().setAppStyle(siteInfo.getAppStyle());
            AppThemeInstance.getInstance().setObjectStorage(siteInfo.getObjectStorage());
            AppThemeInstance.getInstance().setDefaultShareDesc(siteInfo.getDefaultShareDesc());
            AppThemeInstance.getInstance().setExtendConfigInfo(siteInfo.getExtendConfigInfo());
            // The theme object is used without a null check, so it must exist by the time site
            // info is saved.
            AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
            appTheme.setPlayBtPosition(siteInfo.getPlayBtPosition());
            appTheme.setListStyle(siteInfo.getListStyle());
            appTheme.setListviewRatio(siteInfo.getListviewRatio());
            appTheme.setListviewType(siteInfo.getListviewType());
            appTheme.setSplitLine(siteInfo.getSplitLine());
            appTheme.setCarouselType(siteInfo.getCarouselType());
            appTheme.setImageRadian(siteInfo.getImageRadian());

            // 判断本地是否已保存过站点信息
            boolean hasSiteInfo = AppThemeInstance.getInstance().isHasSiteInfo();
            // The else branch runs only on the first save, when no site info has been recorded. It
            // marks site info as present, so later calls do not reapply the micro app list, the
            // theme-mode switch or the Hpb fields here.
            if (hasSiteInfo) {
                appTheme.setPlayBtPosition(siteInfo.getPlayBtPosition());
            } else {
                // 更新到本地
                AppThemeInstance.getInstance().setHasSiteInfo(true);
                // 微应用缓存
                AppThemeInstance.getInstance().setMicroAppList(siteInfo.getMicroAppList());

                // 处于节日模式/蓝色模式时关闭
                if (AppThemeInstance.getInstance().isBlueOrFestiveMode()) {
                    // If blue or festive mode is active at the first save, theme mode is switched
                    // off in ConfigManager.
                    ConfigManager.getInstance().setThemeModeEnabled(false);
                }
                appTheme.setIsOpenHpb(siteInfo.getIsOpenHpb());
                appTheme.setHpbUrl(siteInfo.getHpbUrl());
            }

            // 安全模式开关
            boolean isOpenSafeMode = false;
            // Safe mode is on only for variant 51 when topNewsInfo exists and its protection flag
            // equals 1. Every other case stores false, which replaces any earlier true on each
            // save.
            if (SiteConfigHelper.isVariant51()) {
                if (siteInfo.getTopNewsInfo() != null) {
                    isOpenSafeMode = siteInfo.getTopNewsInfo().getEnableSystemSecurityProtection() == 1;
                }
            }
            SpUtils.saveBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", isOpenSafeMode);
        }
    }
}
