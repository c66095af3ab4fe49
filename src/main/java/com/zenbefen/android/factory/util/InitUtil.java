/*
 * Sets up networking, fonts, QR encoding, analytics, login state and optional SDKs at app start,
 * storing the results in the global Variable and ThirdPlatVariable fields. preInit runs the first
 * group of steps and delayInit runs the rest in a fixed order. initAppUpdate runs first in
 * delayInit and sets the first-install and first-open flags that cloudWatchParams later turns into
 * a report code. Most optional SDKs are found by class name through reflection, so when a class is
 * absent the exception is caught and that step is skipped. initBase, initLocation,
 * initMobile_client and initCloudWatch are public and can be called on their own.
 */
package com.zenbefen.android.factory.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.baidu.location.BDLocation;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.exception.CrashHandler;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.monitorreport.MonitorReportService;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.interceptor.TokenInterceptor;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.MediaSelectorUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class InitUtil {

    /**
     * 600 * 1000 ms is 600000 ms, or ten minutes, and initOkHttp uses it for the connect, write
     * and read timeouts alike.
     */
    private static long DEFAULT_TIMEOUT_MS = 600 * 1000;

    /**
     * None of these calls is wrapped in try here, so an unchecked exception in one step stops
     * every step after it.
     */
    public static void preInit(Context context) {

        CrashHandler.getInstance().init(context);
        initMediaSelector();
        initFont(context);
        // initOkHttp casts the context to Application, so preInit must be given the Application
        // instance.
        initOkHttp(context);
        initQRConfig();
        perInitUmeng(context);
        perInitBaidu(context);
    }

    /**
     * initLocation is the only call caught here. initADCSP, initUniApp and initTLWallet cast the
     * context to Application and catch their own failures, so a non-Application context only
     * disables those SDKs.
     */
    public static void delayInit(Context context) {
        initAppUpdate(context);
        initPushConfig();
        initBaiduMap(context);
        // This is the only step here that is handed getApplicationContext() instead of the context
        // as passed.
        initYouZan(context.getApplicationContext());
        try {
            initLocation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initUser(context);
        initVariableParams(context);
        AudioService.reSetAudioSharedPreference();
        initSinaWeiBo(context);
        initAdHub(context);
        initADCSP(context);
        initRongIM(context);
        initGeYan(context);
        initYouLiao();
        initIBGP2P(context);
        startMonitorReport(context);
        initUniApp(context);
        initNewsReport(context);
        ThirdStatisticsUtil.initThirdStatistics(context);
        OpenInstallUtil.initOpenInstall(context);
        initX5Web(context);
        initWeex(context);
        initFacebook(context);
        initMAgent(context);
        initTLWallet(context);
        initSak(context);
        initDoraemonKit(context);
        initFlutter();
    }

    /**
     * Builds one shared OkHttpClient for OkGo. The cookie jar is added only when Util returns one,
     * body logging only in debug builds, and the TokenInterceptor always.
     */
    private static void initOkHttp(Context context) {
        CookieJar cookieJar = Util.getCookieJar(context);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        //1.Log信息拦截器
        if (Variable.IS_DEBUG) {//调试模式下才开启
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("HOGE_OKGO");
            //log打印级别，决定了log显示的详细程度
            loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            loggingInterceptor.setColorLevel(Level.INFO);//log颜色级别，决定了log在控制台显示的颜色
            builder.addInterceptor(loggingInterceptor);//添加OkGo默认debug日志
        }
        // Interceptors run in the order they are added, so in debug builds the logging interceptor
        // comes before the token interceptor in the chain.
        builder.addInterceptor(new TokenInterceptor());
        //3.超时时间设置
        builder.connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);      //全局的连接超时时间
        builder.writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);        //全局的写入超时时间
        builder.readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS);         //全局的读取超时时间
        // The cast throws ClassCastException unless the context is the Application.
        OkGo.getInstance().init((Application) context)                       //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)       //全局统一缓存模式，默认不使用缓存，可以不传 根据需求缓存
                .setCacheTime(-1)
                //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3);    //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
    }

    private static void initMediaSelector() {
        // Adapts the media selector's loader interface to HGLImageLoader. The maxWidth argument is
        // not passed on.
        MediaSelectorUtil.initWithImageLoader(new ImageLoader() {
            @Override
            public void loadImage(Context context, ImageView imageView, String imagePath, int maxWidth) {
                HGLImageLoader.loadingImg(context, imagePath, imageView);
            }
        });
    }

    /**
     * Checks that the font asset exists by opening it and then closing it. Calligraphy's default
     * font is set only when that open succeeds.
     */
    private static void initFont(Context context) {
        try {
            // The asset is opened through CoreUtils.getContext(), but the path string is read from
            // the context that was passed in.
            InputStream fontStream = CoreUtils.getContext().getAssets().open(
                    context.getResources().getString(R.string.font_path));
            Variable.HAS_NEW_FONT = fontStream != null;
            if (fontStream != null) {
                fontStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // AssetManager.open throws FileNotFoundException, an IOException, when the asset is
            // missing, so this branch is how a missing font turns the flag off.
            Variable.HAS_NEW_FONT = false;
        }
        if (!Variable.HAS_NEW_FONT)
            return;
        LogUtil.d("Variable.HAS_NEW_FONT?>>>>>>>>" + Variable.HAS_NEW_FONT);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(context.getResources().getString(R.string.font_path))
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    private static void initQRConfig() {
        // HINTS is a static map, so level M error correction applies to every QR code encoded
        // after this call.
        QRCodeEncoder.HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
    }

    /***
     * umeng基础配置前置初始化
     *
     * @param context
     */
    private static void perInitUmeng(Context context) {
        // The app key and channel come from manifest meta-data and are logged before they are
        // passed to UMConfigure.preInit.
        String appkey = ResourceUtils.getMetaData("UMENG_APPKEY");
        String channel = ResourceUtils.getMetaData("UMENG_CHANNEL");
        LogUtil.d("UMConfigure", "appkey:" + appkey);
        LogUtil.d("UMConfigure", "channel:" + channel);
        UMConfigure.preInit(context, appkey, channel);
    }

    /***
     * 百度基础配置前置初始化
     *
     * @param context
     */
    private static void perInitBaidu(Context context) {
        ThirdStatisticsReflectUtil.initBaiduMTJ(context, false);
    }

    /**
     * Loads system properties through the shared-preference service. Screen properties are
     * computed only while DESITY is still exactly 1.0f.
     */
    public static void initBase(Context context) {
        SystemPropertyUtil.initSystemProperties(context, SharedPreferenceService.getInstance(context));

        if (Variable.DESITY == 1.0f) {
            ScreenUtil.initScreenProperties(context);
        }
    }

    /**
     * The monitor report is initialised in every process that calls this, but the background job
     * is queued only in the main process.
     */
    private static void startMonitorReport(Context context) {
        DataRequestUtil.getInstance(context).initMonitorReport();
        //在此判断处于哪个进程
        String processName = SystemUtils.getProcessName(context);
        // When the process name can't be read, no job is queued.
        if (TextUtils.isEmpty(processName))
            return;
        //包名相同说明处于程序的主进程
        if (!TextUtils.isEmpty(processName) && TextUtils.equals(processName, Util.getPackageName(context))) {
            // Queues the job with job id 1002 and an empty Intent.
            MonitorReportService.enqueueWork(context, new Intent(), 1002);
        }
    }

    /**
     * Calls the static init(Context, String) with a null receiver. Any failure, such as a missing
     * class, a missing method or an exception thrown inside init, is ignored without logging.
     */
    private static void initRongIM(Context context) {
        try {
            Class rongIMClientClass = Class.forName("io.rong.imlib.RongIMClient");
            Method method = rongIMClientClass.getMethod("init", Context.class, String.class);
            method.invoke(null, context, Variable.RONGIM_APPKEY);
        } catch (Exception e) {
            //mRongIm不可用不做处理
        }
    }

    private static void initYouLiao() {
        // A missing config entry yields "", so the feeds SDK may receive empty credentials. It is
        // initialised with BaseApplication's instance, not the context that was passed in.
        String newsFeedsAppKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompNewsFeedsSDK/appKey", "");
        String newsFeedsAppSecret = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/CompNewsFeedsSDK/appSecret", "");
        HogeNewsFeedUtil.initNewsFeeds(BaseApplication.getInstance(), newsFeedsAppKey, newsFeedsAppSecret);
    }

    /**
     * Compares the stored version name with the current one. Nothing stored means first install
     * and first open: IS_FIRST_INSTAL and IS_FIRST_OPEN are both true. Stored "2.0" with current
     * "2.1" gives install false and open true, and "2.1" is saved. Equal values set both flags
     * false. Saving the version means the next launch is not treated as a first open.
     */
    private static void initAppUpdate(Context context) {

        SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
        String lastVersionName = sp.get("APP_VERSION_NAME", "");

        if (TextUtils.isEmpty(lastVersionName)) {
            Variable.IS_FIRST_INSTAL = true;
            Variable.IS_FIRST_OPEN = true;
            sp.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
        } else {
            Variable.IS_FIRST_INSTAL = false;
            if (!TextUtils.equals(Variable.APP_VERSION_NAME, lastVersionName)) {
                Variable.IS_FIRST_OPEN = true;
                sp.put("APP_VERSION_NAME", Variable.APP_VERSION_NAME);
            } else {
                Variable.IS_FIRST_OPEN = false;
            }
        }

    }

    private static void initPushConfig() {
        PushUtil.initPush();
    }

    /**
     * Failures here are ignored silently, so builds without the map SDK start normally.
     */
    private static void initBaiduMap(Context context) {
        try {
            //初始化百度地图
            Class sdkInitializerClass = Class.forName("com.baidu.mapapi.SDKInitializer");
            Method method = sdkInitializerClass.getMethod("initialize", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            //不支持百度地图不做处理
        }
    }

    /**
     * Unlike the map step, a failure here prints its stack trace.
     */
    private static void initYouZan(Context context) {
        try {
            Class compYouZanUtil = Class.forName("com.zenbefen.android.factory.youzan.CompYouZanUtil");
            Method method = compYouZanUtil.getMethod("init", String.class);
            method.invoke(null, ThirdPlatVariable.YOUZAN_APPID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initLocation(final Context context) {
        // The only thing a successful fix triggers is the local column name lookup. A failed fix
        // is ignored.
        LocationUtil.getLocation(context, false, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                NewsLocationTabUtil.getLocalColumnName();
            }

            @Override
            public void onReceiveLocationFail() {
            }
        });
    }

    private static void initGeYan(Context context) {
        try {
            // Init is skipped when the app id or key is empty or either equals "111111".
            if (TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPID) ||
                    TextUtils.isEmpty(ThirdPlatVariable.GEYAN_APPKEY) ||
                    TextUtils.equals(ThirdPlatVariable.GEYAN_APPID, "111111") ||
                    TextUtils.equals(ThirdPlatVariable.GEYAN_APPKEY, "111111")) {
                return;
            }
            // This reflective call is reached only after the id and key checks above pass.
            Class geYanUtil = Class.forName("com.zenbefen.android.factory.geyan.GeYanUtil");
            Method method = geYanUtil.getMethod("initGeYan", Context.class, String.class, String.class);
            method.invoke(null, context, ThirdPlatVariable.GEYAN_APPID, ThirdPlatVariable.GEYAN_APPKEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored user, then checks the session. A missing forced mobile binding logs the
     * user out. Otherwise the profile is refreshed online, through one of two endpoints chosen by
     * the startAppLoginFirst config value.
     */
    private static void initUser(final Context context) {
        List<UserBean> beans = Util.getFinalDb().findAll(UserBean.class);
        //读数据库  用户信息
        if (beans != null && beans.size() > 0) {
            // Only the first stored row is used when the database holds several users.
            UserBean bean = beans.get(0);
            Util.saveUserInfo(bean);//读数据库的时候把用户信息赋值全局变量
        }

        // SETTING_USER_TOKEN is read after saveUserInfo has run, so it reflects the stored user.
        if (beans != null && beans.size() > 0 && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // When binding is required ("1") and the mobile is not bound, the user is logged out
            // and nothing is fetched.
            if (TextUtils.equals(Variable.IS_FORCE_MOBILE_BIND, "1") && !Variable.IS_BIND_MOBILE) {
                Util.loginOut(context);
            } else {
                // When startAppLoginFirst is "1", an error from the fetch logs the user out and
                // clears member info. A success only saves the returned bean.
                if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", ""))) {
                    Util.getXinHuaUserInfo(context, new LoadUserInfoListener() {
                        @Override
                        public void success(UserBean bean) {
                            Util.saveUserInfo(bean);
                        }

                        @Override
                        public void error() {
                            Util.loginOut(context);
                            MemberManager.onUserInfoClear();
                        }
                    });
                } else {
                    Util.getUserInfo(context, new LoadUserInfoListener() {

                        @Override
                        public void success(UserBean bean) {
                            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE
                                    && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                                    && TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                            }
                        }

                        @Override
                        public void error() {
                            // The user is cleared only when a token is still present, the mobile
                            // is unbound, and IS_FORCE_MOBILE_BIND is neither empty nor "0". For
                            // example, unbound with "2" clears, while "0" or "" keeps the session.
                            // The globals are read when the callback fires, not when the request
                            // was sent.
                            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !Variable.IS_BIND_MOBILE
                                    && !TextUtils.equals("0", Variable.IS_FORCE_MOBILE_BIND)
                                    && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)) {
                                MemberManager.onUserInfoClear();
                            }
                        }
                    }, false);
                }

            }
        }
    }

    private static void initFlutter(){
        try {
            // Calls the no-argument static initFlutter. All failures are ignored silently.
            Class flutterUtil = Class.forName("com.zenbefen.android.factory.flutter.FlutterUtil");
            Method method = flutterUtil.getMethod("initFlutter");
            method.invoke(null);
        } catch (Exception e) {

        }
    }

    public static void initMobile_client(Context c, SharedPreferenceService sp) {
        // Sends the shared startup parameters plus a debug flag to the configured
        // mobile_client_api URL. It then always reports to the stat-collect endpoint as well.
        HashMap<String, Object> params = cloudWatchParams(c);
        checkKeyValue(params,"debug",Util.getDebug());
        String url = ConfigureUtils.getUrl(ConfigureUtils.config_map, "mobile_client_api");
        DataRequestUtil.getInstance(c).post(url, null, null, params);
        //cw统计
        initCloudWatch(c);
    }

    public static void initCloudWatch(Context c) {
        // When no collection domain is configured, nothing is sent.
        if (TextUtils.isEmpty(Variable.STATCOLLECT_DOMAIN))
            return;
        // A domain D gives the URL D/log/v1/appstart/.
        String cwUrl = Variable.STATCOLLECT_DOMAIN + "/log/v1/appstart/";
        HashMap<String, Object> params = cloudWatchParams(c);
        checkKeyValue(params, "pushclient", "1");
        DataRequestUtil.getInstance(c).post(cwUrl, null, null, params);
    }

    /**
     * Builds a fresh map on each call. Every entry goes through checkKeyValue, so absent values
     * leave their key out of the map instead of sending it empty.
     */
    private static HashMap<String, Object> cloudWatchParams(Context c){
        SharedPreferenceService.getInstance(c);
        HashMap<String, Object> params = new HashMap<>();
        checkKeyValue(params,"device_token", Util.getDeviceToken(c));
        checkKeyValue(params,"customer_id", Variable.CUSTOMER_ID);
        checkKeyValue(params,"appid", Variable.ANDROID_ID);
        checkKeyValue(params,"system", Util.getSystem());
        checkKeyValue(params,"types", Util.getTypes());
        checkKeyValue(params,"program_type","Android");
        checkKeyValue(params,"program_version", Util.getVersionName(c));
        checkKeyValue(params,"program_name", Util.getProgramName(c));
        // The insta code is 1 on first install, 2 on the first open after a version change, and 0
        // otherwise. For a new install, IS_FIRST_INSTAL is true, so the code is 1 even though
        // IS_FIRST_OPEN is also true.
        checkKeyValue(params,"insta", Variable.IS_FIRST_INSTAL ? 1 : (Variable.IS_FIRST_OPEN ? 2 : 0));
        checkKeyValue(params,"ip", Util.getPhoneIP(c));
        checkKeyValue(params,"network",Util.isWifiActive(c) ? "WiFi" : "CellNetwork");
        checkKeyValue(params, "member_id", Variable.SETTING_USER_ID);
        return params;
    }

    /**
     * Skips an entry whose key is empty, whose value is null, or whose toString() is empty. For
     * example, Integer 0 becomes "0" and is kept, while "" is dropped.
     */
    private static void checkKeyValue(HashMap<String, Object> params, String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null || TextUtils.isEmpty(value.toString()))
            return;
        else
            params.put(key, value);
    }

    /**
     * 新闻统计初始化
     */
    private static void initNewsReport(Context context) {
        // onAppStart is called before initStatistics receives its configuration bundle.
        HGLNewsReport.onAppStart();
        Bundle data = new Bundle();
        data.putString("socketUrl", Variable.SOCKETSTATISTICURL);
        data.putString("cloudUrl", Variable.CLOUDSTATISTICURL);
        // The suffix is appended to whatever STATCOLLECT_DOMAIN holds, without the empty check
        // that initCloudWatch makes.
        data.putString("statcollectDomain", Variable.STATCOLLECT_DOMAIN + "/log/v1/content/");
        data.putString("statcollectKey", Variable.CUSTOMER_KEY);
        data.putString("statcollectId", Variable.CUSTOMER_ID);
        data.putString("thirdpartyParams", ThirdPlatVariable.THIRD_PARTY_CONFIG);
        // The customer id is sent under both statcollectId and customerId.
        data.putString("customerId", Variable.CUSTOMER_ID);
        data.putString("sendDataPlatform", Variable.SEND_DATA_PLATFORM);
        HGLNewsReport.initStatistics(context, data);
    }

    private static void initVariableParams(Context context) {
        // Defaults to false when the preference has never been saved.
        Variable.NO_WIFI_NO_PIC = SharedPreferenceService.getInstance(context).get("No_Wifi_No_Pic", false);
    }

    /**
     * Builds an AuthInfo object from the consumer key, redirect URL and scope list, creates the
     * API object through the factory, then calls registerApp on it. All of this goes through
     * reflection, so the step compiles without the SDK.
     */
    private static void initSinaWeiBo(Context context) {
        try {
            Class AuthInfoClass = Class.forName("com.sina.weibo.sdk.auth.AuthInfo");
            Constructor AuthInfoConstructor = AuthInfoClass.getConstructor(Context.class, String.class, String.class, String.class);
            Object authInfo = AuthInfoConstructor.newInstance(context, ThirdPlatVariable.SINA_SUNSUMER_KEY, ThirdPlatVariable.SINA_REDIRECT_URL, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo");

            Object wbApi = ReflectUtil.invokeByStaticMethod("com.sina.weibo.sdk.openapi.WBAPIFactory", "createWBAPI", new Class[]{Context.class}, new Object[]{context});

            Class IWBAPIClass = Class.forName("com.sina.weibo.sdk.openapi.IWBAPI");
            // registerApp is looked up on the IWBAPI interface, because the factory's return type
            // is known only as Object.
            Method method = IWBAPIClass.getMethod("registerApp", Context.class, AuthInfoClass);
            method.invoke(wbApi, context, authInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
        }

    }

    private static void initAdHub(Context context) {
        // When IS_OPEN_ADHUB is off, the SDK is never loaded.
        if (!Variable.IS_OPEN_ADHUB) {
            return;
        }
        try {
            Class adHubUtilsClass = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method method = adHubUtilsClass.getMethod("initAdHub", Context.class, String.class);
            method.invoke(null, context, Variable.ADHUB_APPID);
        } catch (InvocationTargetException ex) {
            LogUtil.d("此处接收被调用方法内部未被捕获的异常");
            ex.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initADCSP(Context context) {
        try {
            Class adCspUtilClass = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            Method method = adCspUtilClass.getMethod("initSdk", Application.class);
            method.invoke(null, (Application) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initIBGP2P(Context context) {
        // The P2P service is started only when a mobile number has been set.
        if (TextUtils.isEmpty(Variable.SETTING_USER_MOBILE)) {
            return;
        }
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.SDKUtils", "startP2PService", new Class[]{Context.class, String.class}, new Object[]{context, Variable.SETTING_USER_MOBILE});
        LogUtil.d("IBG_USER_ID_FIRST_INIT_SERVICE --> " + Variable.SETTING_USER_MOBILE);
    }

    private static void initUniApp(Context context) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.util.UniAppInitUtil");
            Method method = c.getMethod("initUniApp", Application.class);
            method.invoke(null, (Application) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initWeex(Context context) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.util.WeexUtils");
            Method method = c.getMethod("init", Application.class);
            // Method.invoke checks the argument type when it runs, so a context that is not an
            // Application throws IllegalArgumentException, which is swallowed here with no log.
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    private static void initX5Web(Context context) {

        // These TBS settings must be applied before initX5Environment is called.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean loaded) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + loaded);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(context, cb);
    }

    private static void initFacebook(Context context) {
        try {
            Class c = Class.forName("com.facebook.FacebookSdk");
            Method method = c.getMethod("sdkInitialize", Context.class);
            // Missing SDK classes and init errors are ignored silently.
            method.invoke(null, context);
        } catch (Exception e) {
        }
    }

    private static void initMAgent(Context context) {
        try {
            Class c = Class.forName("com.stonesun.newssdk.NewsAgent");
            Method method = c.getMethod("init", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initTLWallet(Context context) {
        try {
            Class c = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method method = c.getMethod("initTLWallet", Application.class);
            method.invoke(null, (Application) context);
        } catch (Exception e) {
            // Only the exception message is logged, under the tag "eeeee".
            LogUtil.e("eeeee", e.getMessage());
        }
    }

    private static void initSak(Context context) {
        try {
            Class sak = Class.forName("com.wanjian.sak.SAK");
            Class config = Class.forName("com.wanjian.sak.config.Config");
            Method method = sak.getMethod("init", Application.class, config);
            // A null is passed for the Config parameter.
            method.invoke(null, context, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DoraemonKit 初始化
     * @param context
     */
    private static void initDoraemonKit(Context context) {
        try {
            Class c = Class.forName("com.didichuxing.doraemonkit.DoraemonKit");
            // Looks up install(Application, String) by reflection. Any failure prints its stack
            // trace.
            Method method = c.getMethod("install", Application.class, String.class);
            method.invoke(null, context, "YOUR_DORAEMONKIT_PRODUCT_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
