/*
 * Static helpers shared across the factory: null-tolerant view setters, dp conversion, app and
 * device facts, network state, request headers, an in-memory cookie jar, a cache kept in the
 * "factory.db" database, and the signed-in user's globals. Several helpers take their context from
 * CoreUtils.getContext(), so that context has to be available before they run. save, find and
 * delete identify a cache row by its url field, and save keeps one row per url. getUserInfo
 * fetches the member record, copies it into the Variable statics through saveUserInfo, and stores
 * the bean as the only UserBean row.
 */
package com.zenbefen.android.factory.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The factory's helpers: views, sizes, the device and network, the cache database and the user. */
public class Util {
    /**
     * Created when the class loads and bound to the main looper, so anything posted through
     * getHandler runs on the UI thread whichever thread posts it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // ---- views and text

    public static boolean isEmpty(String s) {
        // The literal text "null" counts as empty, as do null and "".
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, so callers may pass views that a layout does not have.
        if (view != null) view.setVisibility(visibility);
    }

    public static void setText(TextView view, String text) {
        // Text that isEmpty rejects, including "null", is shown as "".
        if (view != null) view.setText(isEmpty(text) ? "" : text);
    }

    public static String getString(int resId) {
        // Resolved with the application-wide context from CoreUtils, not with an activity's.
        return CoreUtils.getContext().getString(resId);
    }

    /** dp to pixels. */
    public static int toDip(float dp) {
        // The same conversion as dip2px.
        return dip2px(dp);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.0, so 28.
        return (int) (dp * CoreUtils.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A plain text view for the action bar's menus. */
    public static TextView getNewTextView(Context context) {
        TextView view = new TextView(context);
        // The float overload of setTextSize takes scaled pixels, so this is 15sp.
        view.setTextSize(15);
        return view;
    }

    public static Handler getHandler(Context context) {
        // The context argument is not used; every caller gets the one main-thread handler.
        return handler;
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        // Focus comes first because the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the view's window; a view not attached to a window has a null
        // token here.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The image's url asking the image server for that size (its width and height parameters). */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        // Empty urls, "null" and anything not starting with "http" (https included) come back
        // unchanged, so local paths pass through.
        if (isEmpty(url) || !url.startsWith("http")) return url;
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build().toString();
    }

    public static String enCodeUtf8(String s) throws UnsupportedEncodingException {
        // null is encoded as ""; URLEncoder form-encodes, so a space becomes "+".
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    // ---- the app and the device

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest with no versionName gives null here, so that case returns "" just as a
            // failed lookup does.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getProgramName(Context context) {
        // loadLabel returns a CharSequence; String.valueOf turns it into plain text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getTypes() {
        return Build.MODEL;
    }

    public static String getDebug() {
        // The debug flag as the text "1" or "0".
        return Variable.IS_DEBUG ? "1" : "0";
    }

    /** The device's token: made once and kept in the settings. */
    public static String getDeviceToken(Context context) {
        // Cached in Variable.DEVICE_TOKEN, so the preferences are read at most once per process
        // while the token is set.
        if (TextUtils.isEmpty(Variable.DEVICE_TOKEN)) {
            SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
            String token = sp.get("device_token", "");
            if (TextUtils.isEmpty(token)) {
                // A random UUID without its dashes: 32 hex characters, kept under "device_token"
                // until the app's data is cleared.
                token = UUID.randomUUID().toString().replace("-", "");
                sp.put("device_token", token);
            }
            Variable.DEVICE_TOKEN = token;
        }
        return Variable.DEVICE_TOKEN;
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) CoreUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Compares full class names exactly; on recent Android releases getRunningServices reports
        // only the caller's own services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }

    // ---- network

    private static NetworkCapabilities capabilities(Context context) {
        // A missing manager, no active network or no capabilities all give null, which the callers
        // read as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm != null ? cm.getActiveNetwork() : null;
        return network != null ? cm.getNetworkCapabilities(network) : null;
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) CoreUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network or it is not connected.
        return cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static boolean isWifiActive(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static String getNetName(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) return "none";
        // Any active network without the Wi-Fi transport, ethernet included, is reported as
        // "CellNetwork".
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "WiFi" : "CellNetwork";
    }

    public static String getDns(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm != null ? cm.getActiveNetwork() : null;
        LinkProperties link = network != null ? cm.getLinkProperties(network) : null;
        // Only the first DNS server is returned, or "" when the active network lists none.
        if (link == null || link.getDnsServers().isEmpty()) return "";
        return link.getDnsServers().get(0).getHostAddress();
    }

    /**
     * Installs the downloaded apk; from Android 8 an app that may not install packages first opens
     * the setting that allows it (the page comes back with UpDateInfoUtil.INSTALL_PERMISS_CODE).
     */
    public static void checkIsAndroidO(Context context, String apkPath) {
        // Android 8 and later require the install permission. Only an Activity can start the
        // settings page for a result, so other contexts skip this step and try the install
        // directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls() && context instanceof android.app.Activity) {
            android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    android.net.Uri.parse("package:" + context.getPackageName()));
            ((android.app.Activity) context).startActivityForResult(intent, com.zenbefen.android.factory.util.file.UpDateInfoUtil.INSTALL_PERMISS_CODE);
            // The install is not started here; the activity's result handling receives
            // INSTALL_PERMISS_CODE.
            return;
        }
        // The authority must match the manifest's FileProvider entry (package name +
        // ".fileProvider"), or getUriForFile throws. The read grant lets the installer open the
        // content uri.
        android.content.Intent install = new android.content.Intent(android.content.Intent.ACTION_VIEW)
                .setDataAndType(androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new java.io.File(apkPath)), "application/vnd.android.package-archive")
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(install);
        } catch (android.content.ActivityNotFoundException e) {
            // Shown when no activity can handle the package install.
            com.zenbefen.android.util.CustomToast.showToast(context, "无法安装");
        }
    }

    /** The SIM's serial number, or "" where the app may not read it (Android 10 and later). */
    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getICCID(Context context) {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm != null ? tm.getSimSerialNumber() : null;
            return iccid == null ? "" : iccid;
        } catch (SecurityException | UnsupportedOperationException e) {
            // A missing permission or an unsupported device reads as "" rather than an error.
            return "";
        }
    }

    /** The device's IMEI, or "" where the app may not read it (Android 10 and later). */
    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getImei() : null;
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** The device's first IPv4 address that is not a loopback one. */
    public static String getPhoneIP(Context context) {
        return GetNetIp();
    }

    public static String GetNetIp() {
        try {
            // Interfaces are walked in the order the system lists them, so with Wi-Fi and mobile
            // data both up, whichever comes first wins. The catch also covers a null enumeration,
            // which Collections.list rejects with NullPointerException.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interfaces
        }
        // No interfaces, or only loopback and IPv6 addresses, gives "".
        return "";
    }

    public static String getRequestUserAgent() {
        // Gives "factory/<version> (Android <release>; <model>)"; before SystemPropertyUtil has
        // set APP_VERSION_NAME, the version part holds whatever that field held.
        return "factory/" + Variable.APP_VERSION_NAME + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** The headers of the factory's api requests (a new map each time, the caller may add to it). */
    public static Map<String, String> getRequestHeader(Context context) {
        // A fresh map on each call, so headers one caller adds never reach another request.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getRequestUserAgent());
        return headers;
    }

    /** The headers of the XingXiu live api: the live user and its secret. */
    public static Map<String, String> getXXRequestHeaders() {
        // Starts from the common headers, so User-Agent is sent as well.
        Map<String, String> headers = getRequestHeader(CoreUtils.getContext());
        headers.put("X-XX-User-Id", Variable.MOD_XX_USER_ID);
        headers.put("X-XX-Secret", Variable.MOD_XX_SECRET);
        headers.put("X-XX-Salt", Variable.MOD_XX_SALT);
        return headers;
    }

    public static Map<String, String> getSocketRequestHeaders() {
        // Socket connections send the same headers as the live api.
        return getXXRequestHeaders();
    }

    /** Keeps the cookies that the servers set, by host, for the app's run. */
    public static CookieJar getCookieJar(Context context) {
        return new CookieJar() {
            // The store belongs to this one jar: each getCookieJar call starts empty, and cookies
            // are shared only among clients given the same jar. The context argument is not used.
            private final Map<String, List<Cookie>> store = new HashMap<>();

            @Override
            public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                // Merges by cookie name: stored {a, b} with new {b', c} becomes {a, b', c}. Domain
                // and path are not compared when replacing.
                List<Cookie> kept = new ArrayList<>();
                List<Cookie> old = store.get(url.host());
                if (old != null) {
                    for (Cookie c : old) {
                        boolean replaced = false;
                        for (Cookie n : cookies) replaced |= n.name().equals(c.name());
                        if (!replaced) kept.add(c);
                    }
                }
                kept.addAll(cookies);
                // Filed under the exact host that answered, so a cookie set for a parent domain is
                // still found only for that host.
                store.put(url.host(), kept);
            }

            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> result = new ArrayList<>();
                List<Cookie> cookies = store.get(url.host());
                if (cookies != null) {
                    // Expired cookies are skipped on read but stay stored until a cookie with the
                    // same name replaces them. OkHttp gives session cookies the maximum expiry, so
                    // they pass; matches checks domain, path and the secure flag.
                    for (Cookie c : cookies) if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) result.add(c);
                }
                return result;
            }
        };
    }

    /** Whether the context is no activity, or an activity that is neither finishing nor destroyed. */
    public static boolean isActivityRun(Context context) {
        // A null context gives false; any context that is not an Activity gives true.
        if (!(context instanceof android.app.Activity)) return context != null;
        android.app.Activity activity = (android.app.Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The time (seconds, or ms) as "MM-dd HH:mm" within this year, else with its year. */
    public static String getTimeHasNowYear(long time) {
        // Values below 1e11 are taken as seconds: a 10-digit seconds value is multiplied by 1000,
        // while millisecond values have 13 digits and pass unchanged.
        long ms = time < 100000000000L ? time * 1000 : time;
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(ms);
        // Both years are taken in the default time zone, so a time near New Year can fall on
        // either side.
        boolean thisYear = then.get(java.util.Calendar.YEAR) == java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        return com.zenbefen.android.util.DataConvertUtil.timestampToString(ms, thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /** The list cut into lists of size items each (the last may hold fewer). */
    public static List<List> splitList(List<?> list, int size) {
        List<List> parts = new ArrayList<>();
        // size must be positive. Five items with size 2 give [0,1], [2,3], [4]; a null or empty
        // list gives an empty result.
        for (int i = 0; list != null && i < list.size(); i += size) {
            // Each part is copied, so it is not a view that later changes to the source list would
            // affect.
            parts.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return parts;
    }

    // ---- the cache database: api answers kept by the url that fetched them

    public static FinalDb getFinalDb() {
        return FinalDb.create(CoreUtils.getContext(), "factory.db");
    }

    /** Keeps the data under the url in a bean of the class (its fields url, data and save_time). */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        try {
            // The class needs an accessible no-argument constructor. Reflection failures come out
            // as IllegalArgumentException.
            Object bean = clazz.newInstance();
            setField(bean, "url", url);
            setField(bean, "data", data);
            setField(bean, "save_time", String.valueOf(System.currentTimeMillis()));
            // Deleting before saving keeps at most one row per url in this class's table, so find
            // returns the latest data.
            fdb.deleteByWhere(clazz, "url = ?", url);
            fdb.save(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " is no cache bean", e);
        }
    }

    /** The bean kept under the url, or null. */
    public static <T> T find(FinalDb fdb, Class<T> clazz, String url) {
        // Matches the url exactly; when several rows match, the first one returned is used.
        List<T> beans = fdb.findAllByWhere(clazz, "url = ?", url);
        return beans.isEmpty() ? null : beans.get(0);
    }

    public static void delete(FinalDb fdb, Class<?> clazz, String url) {
        fdb.deleteByWhere(clazz, "url = ?", url);
    }

    private static void setField(Object bean, String name, String value) throws IllegalAccessException {
        // Walks up the superclasses so inherited fields are found too. When no class declares the
        // name, nothing is set and no error is raised.
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(bean, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    /** Shows the html in the web view. */
    public static void setWebViewData(android.webkit.WebView webView, String html) {
        // With a null base url, relative links in the html do not resolve against any site.
        if (webView != null) webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** Lets the gallery see a saved picture. */
    public static void updateGallery(Context context, String path) {
        // A null MIME type lets the scanner infer it from the file's extension.
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    // ---- the user

    /** Makes the bean the signed-in user of the app's run. */
    public static void saveUserInfo(UserBean bean) {
        // A null bean leaves the current user's globals untouched.
        if (bean == null) return;
        Variable.SETTING_USER_ID = nonNull(bean.getId());
        Variable.SETTING_USER_TOKEN = nonNull(bean.getAccess_token());
        // The nick name is preferred. When it is empty or "null", the member name is used, and
        // every value is stored as "" rather than null.
        Variable.SETTING_USER_NAME = nonNull(isEmpty(bean.getNick_name()) ? bean.getMember_name() : bean.getNick_name());
        Variable.SETTING_USER_AVATAR = nonNull(bean.getAvatar());
        Variable.SETTING_USER_MOBILE = nonNull(bean.getMobile());
        Variable.SETTING_USER_TYPE = nonNull(bean.getType());
        Variable.IS_BIND_MOBILE = ConvertUtils.toBoolean(bean.getIs_bind_mobile());
        Variable.MEMBER_GOLD = nonNull(bean.getGold());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** Signs the user out (see LoginBaseUtil.loginOut), without a toast. */
    public static void loginOut(Context context) {
        LoginBaseUtil.loginOut(context, false, null);
    }

    /** Refreshes the signed-in user from the member api ("api/userInfo/detail"). */
    public static void getUserInfo(final Context context, final LoadUserInfoListener listener, final boolean showToast) {
        // Without a configured "userInfo/detail" url, the listener gets error at once and no
        // request is made.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/detail");
        if (TextUtils.isEmpty(url)) {
            listener.error();
            return;
        }
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid answer and a body that does not parse into a UserBean both end in
                // error.
                UserBean bean = ValidateHelper.isValidData(context, response, showToast)
                        ? JsonUtil.getJsonBean(response, UserBean.class) : null;
                if (bean == null) {
                    listener.error();
                    return;
                }
                // When the answer has no token, the current one is kept, so saveUserInfo does not
                // clear the session.
                if (isEmpty(bean.getAccess_token())) bean.setAccess_token(Variable.SETTING_USER_TOKEN);
                saveUserInfo(bean);
                FinalDb db = getFinalDb();
                // All earlier UserBean rows are removed first, so the table holds only this user.
                db.deleteByWhere(UserBean.class, null);
                db.save(bean);
                listener.success(bean);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.error();
            }
        });
    }

    /** The user info of an app that signs in first; the same member api, with its errors shown. */
    public static void getXinHuaUserInfo(Context context, LoadUserInfoListener listener) {
        // The same request with showToast set to true.
        getUserInfo(context, listener, true);
    }
}
