/*
 * Keeps app-wide playback and navigation state (current content and live ids, play position,
 * selected live, radio/TV and VOD beans, tab positions) on a static singleton that onCreate
 * assigns, and runs the app's startup work. onCreate registers one lifecycle callback, starts X5
 * in the main process only, then initialises modules, the scan host, XuanChengService,
 * notification channels and the daily analytics snapshot, in that order. Several initialisers do
 * real work only when isDisableSensitiveApi() returns true. agreeSensitiveCheckSDK runs the X5 and
 * XuanChengService steps again, so their gates are checked a second time.
 */
package com.dravator.basic.core;

import app.channel.AnalyticsCacheUtils;
import app.channel.PageStateManager;
import app.channel.X5Initializer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import tracker.ArticleTracker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.service.XuanChengService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.DeviceIdUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.client.ClientUtils;

import java.util.Date;
import java.util.HashMap;

import app.network.RequestInterceptor;

import location.LocationHelper;

import module.ModuleInitializer;

import lifecycle.AppLifecycleCallbacks;

public class CoreApplication extends BaseApplication {

    /**
     * Public fields, so other code may read and write them directly as well as through the getters
     * and setters below; removeMsg resets most of them together.
     */
    public RadioTelevisionBean radioTelevisionBean;
    public RTFLiveBean rtfLiveBean;
    public VodProgramBean vodProgramBean;
    public String contentId, currentLiveId;
    public long currentPosition;

    public int mainPageSelectPos;
    public int rftOutLiveSelectPos;
    public boolean systemSettingPageBackForStatistic;
    public AppLifecycleCallbacks lifecycleCallback;

    /**
     * Stays null until onCreate runs, and setGsInstance can replace it at any time; instance() and
     * getGsInstance() both return this same field.
     */
    public static CoreApplication sInstance;

    public static CoreApplication instance() {
        return sInstance;
    }

    /**
     * 为单例提供方法
     */
    public static CoreApplication getGsInstance() {
        return sInstance;
    }

    public static void setGsInstance(CoreApplication sInstance) {
        CoreApplication.sInstance = sInstance;
    }

    @Override
    public void agreeSensitiveCheckSDK() {
        // The superclass runs first; then X5 and XuanChengService are initialised again. Unlike
        // onCreate, this X5 call is not limited to the main process, though initX5 still checks
        // isDisableSensitiveApi().
        super.agreeSensitiveCheckSDK();
        initX5();
        initXuanChengService();
    }

    public String getContentId() {
        return contentId;
    }

    public String getCurrentLiveId() {
        return currentLiveId;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public int getMainPageSelectPos() {
        return mainPageSelectPos;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public int getRftOutLiveSelectPos() {
        return rftOutLiveSelectPos;
    }

    public RTFLiveBean getRtfLiveBean() {
        return rtfLiveBean;
    }

    public VodProgramBean getVodProgramBean() {
        return vodProgramBean;
    }

    @Override
    public void initAnalyticsOther() {
        // The "mobile_id" property is set on the tracker only when isDisableSensitiveApi() returns
        // true; otherwise nothing is set.
        if (isDisableSensitiveApi()) {
            ArticleTracker.getInstance().setProperty("mobile_id", DeviceIdUtils.getMobileId());
        }
    }

    @Override
    public void initStatistic() {
        super.initStatistic();
        if (isDisableSensitiveApi()) {
            // The map is passed to AppStatisticUtils even when empty. With no address info, init
            // still runs with zero entries. Latitude and longitude are turned into strings by
            // concatenation with "".
            HashMap map = new HashMap();
            AddressInfo addressInfo = LocationHelper.INSTANCE.getAddressInfo();
            if (addressInfo != null) {
                map.put("location_address", addressInfo.getAddress());
                map.put("location_latitude", "" + addressInfo.getLatitude());
                map.put("location_longitude", "" + addressInfo.getLongitude());
            }
            AppStatisticUtils.getInstance().init(this, map);
        }
    }

    public void initX5() {
        if (isDisableSensitiveApi()) {
            X5Initializer.INSTANCE.init(this);
        }
    }

    public boolean isSystemSettingPageBackForStatistic() {
        return systemSettingPageBackForStatistic;
    }

    /**
     * Stores an analytics snapshot at most once per calendar day. It returns early if
     * PageStateManager is disabled or the stored timestamp falls on today. Otherwise it caches the
     * data and stores the current time in milliseconds. For example, a stamp from 09:00 today
     * blocks a call at 15:00, and the first call on the next day runs the snapshot again.
     */
    public final void recordAnalyticsCacheTime() {
        if (!PageStateManager.isEnabled()) {
            return;
        }
        if (TimeUtils.isToday(SpUtils.get(this, "AnalyticsCacheKey"))) {//当前时间在上一个频率周期内，则不进行统计数据的转存
            return;
        }
        AnalyticsCacheUtils.cacheData();
        SpUtils.put(this, "AnalyticsCacheKey", new Date().getTime());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance is assigned only after super.onCreate returns, so instance() returns null
        // during the superclass's onCreate.
        sInstance = this;
        // The null check ensures at most one AppLifecycleCallbacks is created and registered, even
        // if onCreate runs again on the same object.
        if (lifecycleCallback == null) {
            lifecycleCallback = new AppLifecycleCallbacks();
            registerActivityLifecycleCallbacks(lifecycleCallback);
        }
        // X5 starts only when the current process name is the main process; other processes of the
        // app skip it here.
        if (isMainProcess(DensityUtils.getProcessName(getApplicationContext()))) {
            initX5();
        }
        initModules();
        initScanHost();
        initXuanChengService();
        createNotificationChannels();
        recordAnalyticsCacheTime();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The callback registered in onCreate is unregistered here. The Android platform calls
        // onTerminate only in emulated process environments, not on production devices.
        if (lifecycleCallback != null) {
            unregisterActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    /**
     * On API 26+ this creates a high-importance "message" channel that is public on the lock
     * screen, with vibration and the default notification sound. It adds a second "im_channel"
     * with the same settings only for variant 67 on OPPO ROMs. The platform accepts an existing
     * channel id and updates only its name and description, so running this on every launch does
     * not create duplicates.
     */
    public final void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "message";
            String description = "消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, description, importance);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.enableVibration(true);
            // Platform vibration patterns alternate off and on durations in milliseconds, starting
            // with a delay: wait 200, vibrate 200, wait 200, vibrate 200.
            mChannel.setVibrationPattern(new long[]{200, 200,
                    200, 200});
            Uri alarmSound = Settings.System.DEFAULT_NOTIFICATION_URI;
            mChannel.setSound(alarmSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
        if (SiteConfigHelper.isVariant67() && RomUtils.isOppo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = "im_channel";
                String description = "im通道";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, description, importance);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{200, 200,
                        200, 200});
                Uri alarmSound = Settings.System.DEFAULT_NOTIFICATION_URI;
                mChannel.setSound(alarmSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    public final void initModules() {
        ModuleInitializer.INSTANCE.init(this);
    }

    public final void initXuanChengService() {
        // Runs only in the main process and only for variant 59. It adds a RequestInterceptor to
        // the shared RetrofitManager, then resolves the service through ARouter. If no
        // implementation is found, the lookup yields null and the service steps are skipped.
        if (ProcessUtils.isMainProcess() && SiteConfigHelper.isVariant59()) {
            RetrofitManager.getInstance().addInterceptor(new RequestInterceptor());
            XuanChengService service = ARouter.getInstance().navigation(XuanChengService.class);
            if (service != null) {
                service.init(this);
                // The service's sensitive-API setup is an extra step after init and follows the
                // same isDisableSensitiveApi() gate used elsewhere in this class.
                if (isDisableSensitiveApi()) {
                    service.initSensitiveApi(this);
                }
            }
        }
    }

    /**
     * Resets content state to empty values. The beans become new empty objects rather than null,
     * so their getters return non-null objects afterwards. currentLiveId and mainPageSelectPos are
     * left as they are.
     */
    public void removeMsg() {
        contentId = "";
        currentPosition = 0;
        rtfLiveBean = new RTFLiveBean();
        radioTelevisionBean = new RadioTelevisionBean();
        vodProgramBean = new VodProgramBean();
        rftOutLiveSelectPos = 0;

    }

    public final void initScanHost() {
        // Passes the configured cloud O2O base URL to ClientUtils as the scan host; this runs on
        // every onCreate, in every process.
        ClientUtils.setScan020Host(AppFeatureConfig.getCloudO2OLocalBaseUrl());
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCurrentLiveId(String currentLiveId) {
        this.currentLiveId = currentLiveId;
    }

    public void setCurrentPosition(long mCurrentPosition) {
        this.currentPosition = mCurrentPosition;
    }

    public void setMainPageSelectPos(int mainPageSelectPos) {
        this.mainPageSelectPos = mainPageSelectPos;
    }

    public void setRadioTelevisionBean(RadioTelevisionBean radioTelevisionBean) {
        this.radioTelevisionBean = radioTelevisionBean;
    }

    public void setRftOutLiveSelectPos(int selectPos) {
        this.rftOutLiveSelectPos = selectPos;
    }

    public void setRtfLiveBean(RTFLiveBean rtfLiveBean) {
        this.rtfLiveBean = rtfLiveBean;
    }


    public void setSystemSettingPageBackForStatistic(boolean systemSettingPageBackForStatistic) {
        this.systemSettingPageBackForStatistic = systemSettingPageBackForStatistic;
    }

    public void setVodProgramBean(VodProgramBean vodProgramBean) {
        this.vodProgramBean = vodProgramBean;
    }
}
