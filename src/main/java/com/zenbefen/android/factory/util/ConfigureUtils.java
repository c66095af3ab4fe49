package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.Set;
import java.util.Collections;

/**
 * The app's configuration, read from the asset {@value #CONFIG_FILE}: the app's attributes, its api
 * urls and its modules, each with its sign, template, attributes, colours and api urls.
 * <p>
 * A map holds one level of the configuration: plain values as text, objects and lists as their JSON
 * text, so that a path such as "attrs/colorScheme" walks into them (see {@link #getMultiValue}).
 */
public class ConfigureUtils {
    public static final String CONFIG_FILE = "configure.json";

    /** The whole configuration, one entry per top-level key. */
    public static Map<String, String> config_map = new HashMap<>();
    /** The app-wide api urls ("api" of the configuration). */
    public static Map<String, String> api_map = new HashMap<>();
    /** Each module's data by its sign. */
    private static final Map<String, Map<String, String>> module_map = new LinkedHashMap<>();
    /** The signs of the bottom menu ("menus"). */
    private static final List<String> menu_signs = new ArrayList<>();
    /** Authorities and float entries of the signed-in member, cleared on sign-out. */
    public static List<String> mauthorityList = new ArrayList<>();
    public static List<String> mAppFloatList = new ArrayList<>();

    /** Reads the configuration shipped in the assets. */
    public static void init(Context context) {
        init(context, CONFIG_FILE);
    }

    /** Reads a configuration asset (another app of the family has its own, see MultiAppsConfigureUtil). */
    public static synchronized void init(Context context, String file) {
        try (InputStream in = context.getAssets().open(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            load(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("ConfigureUtils", "no configuration: " + e);
        }
    }

    /** Takes the configuration from its JSON text. */
    public static synchronized void load(String json) {
        config_map = toMap(json);
        api_map = toMap(config_map.get("api"));
        module_map.clear();
        for (String module : toList(config_map.get("modules"))) {
            Map<String, String> data = toMap(module);
            module_map.put(data.get("sign"), data);
        }
        menu_signs.clear();
        menu_signs.addAll(toList(config_map.get("menus")));
    }

    private static void ensureLoaded() {
        if (config_map.isEmpty() && CoreUtils.getContext() != null) init(CoreUtils.getContext());
    }

    /** Whether another app of the family is in use (see MultiAppsConfigureUtil). */
    public static boolean isMultiAppModle() {
        return !MultiAppsConfigureUtil.IS_MAIN_MODULE;
    }

    /** Keeps the app of the family to open at the next start ("" for the app's own). */
    public static void saveCurrentAppId(Context context, String uuid) {
        SharedPreferenceService.getInstance(context).put("current_app_id", uuid == null ? "" : uuid);
    }

    /** Whether the module's pages are Flutter pages (its "native_ui" names a Flutter module). */
    public static boolean isFlutterModule(String sign) {
        return getMultiValue(getModuleData(sign), "native_ui", "").startsWith("Flutter");
    }

    /** The app's main page: the first page opened, else the launcher's page where it is in the app. */
    public static Class<?> getMainActivity() {
        List<Activity> activities = BaseApplication.getInstance().getActivities();
        if (!activities.isEmpty()) return activities.get(0).getClass();
        Intent launch = CoreUtils.getContext().getPackageManager().getLaunchIntentForPackage(CoreUtils.getContext().getPackageName());
        Class<?> launcher = launch != null && launch.getComponent() != null ? ReflectUtil.getClass(launch.getComponent().getClassName()) : null;
        return launcher != null ? launcher : Activity.class;
    }

    /** The daily check-in of the signed-in user ("api/checkin"); the answer's message is shown. */
    public static void checkInBase(final Context context, String sign) {
        LoginUtil.getInstance(context).goLogin(sign, c -> {
            String url = getUrl(api_map, "checkin");
            if (TextUtils.isEmpty(url)) return;
            DataRequestUtil.getInstance(context).post(url, response -> {
                if (ValidateHelper.isValidData(context, response)) {
                    CustomToast.showToast(context, getMultiValue(toMap(response), "msg", "签到成功"));
                }
            }, error -> ValidateHelper.showFailureError(context, error), new HashMap<>());
        });
    }

    /** One level of a JSON object: plain values as text, objects and lists as JSON text. */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) return map;
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = obj.get(key);
                map.put(key, value == JSONObject.NULL ? "" : value.toString());
            }
        } catch (JSONException e) {
            LogUtil.d("ConfigureUtils", "not an object: " + json);
        }
        return map;
    }

    private static List<String> toList(String json) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) list.add(array.get(i).toString());
        } catch (JSONException e) {
            LogUtil.d("ConfigureUtils", "not a list: " + json);
        }
        return list;
    }

    /** The pages' content views that app-wide view treatments leave alone. */
    public static final Set<View> ingoreViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static void addIngoreView(View view) {
        if (view != null) ingoreViews.add(view);
    }

    /** The data of the module with this sign, or null when the configuration has none. */
    public static Map<String, String> getModuleData(String sign) {
        ensureLoaded();
        return sign == null ? null : module_map.get(sign);
    }

    /** The template of the module with this sign, or "" when unknown. */
    public static String getTemplate(String sign) {
        return getMultiValue(getModuleData(sign), "template", "");
    }

    /** The module that the app opens on: the first of the bottom menu ("" when there is none). */
    public static String getHomeSign() {
        ensureLoaded();
        return menu_signs.isEmpty() ? "" : menu_signs.get(0);
    }

    /** A module that is not on the bottom menu is opened from elsewhere and has no menu under it. */
    public static boolean isMoreModule(String sign) {
        ensureLoaded();
        return !menu_signs.contains(sign);
    }

    /** The settings entries that the module fixes ("solidify"). */
    public static List<String> readModuleSolidify(Map<String, String> module_data) {
        return toList(getMultiValue(module_data, "solidify", ""));
    }

    /**
     * The value at a path of names separated by '/', each walking into the JSON object of the one
     * before: "attrs/colorScheme" is "colorScheme" of the map's "attrs". Missing or empty gives the
     * default.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        if (map == null || TextUtils.isEmpty(path)) return defaultValue;
        String[] names = path.split("/");
        String value = map.get(names[0]);
        for (int i = 1; i < names.length && value != null; i++) {
            value = toMap(value).get(names[i]);
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int defaultValue) {
        return ConvertUtils.toInt(getMultiValue(map, path, ""), defaultValue);
    }

    public static float getMultiFloatNum(Map<String, String> map, String path, float defaultValue) {
        return ConvertUtils.toFloat(getMultiValue(map, path, ""), defaultValue);
    }

    /** The colour at the path ("#RRGGBB" or "#AARRGGBB"); the default where it is missing or no colour. */
    public static int getMultiColor(Map<String, String> map, String path, String defaultColor) {
        Integer color = parseColor(getMultiValue(map, path, ""));
        if (color == null) color = parseColor(defaultColor);
        return color != null ? color : Color.TRANSPARENT;
    }

    /**
     * The colour (or number, for sizes) at path in the map, else at mainPath in the main map (the
     * app's attributes), else the default.
     */
    public static int getMultiColorByMain(Map<String, String> map, Map<String, String> mainMap, String path, String mainPath, String defaultValue) {
        String value = getMultiValueByMain(map, mainMap, path, mainPath, defaultValue);
        if (value.matches("\\d+")) return Integer.parseInt(value);
        Integer color = parseColor(value);
        if (color == null) color = parseColor(defaultValue);
        return color != null ? color : Color.TRANSPARENT;
    }

    /** The value at path in the map, else at mainPath in the main map's attributes, else the default. */
    public static String getMultiValueByMain(Map<String, String> map, Map<String, String> mainMap, String path, String mainPath, String defaultValue) {
        String value = getMultiValue(map, path, "");
        if (!TextUtils.isEmpty(value)) return value;
        return getMultiValue(mainMap, mainPath.startsWith("attrs/") ? mainPath : "attrs/" + mainPath, defaultValue);
    }

    public static int getMultiNumByMain(Map<String, String> map, Map<String, String> mainMap, String path, String mainPath, int defaultValue) {
        return ConvertUtils.toInt(getMultiValueByMain(map, mainMap, path, mainPath, ""), defaultValue);
    }

    /** A loading spinner in the layout (its only child). */
    public static void getLoadingGifView(Context context, android.widget.LinearLayout layout) {
        if (layout == null) return;
        layout.removeAllViews();
        layout.setGravity(android.view.Gravity.CENTER);
        layout.addView(new android.widget.ProgressBar(context));
    }

    private static Integer parseColor(String value) {
        if (TextUtils.isEmpty(value)) return null;
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The url at the path with the common request parameters. */
    public static String getUrl(Map<String, String> map, String path) {
        return getUrl(map, path, null);
    }

    public static String getUrl(Map<String, String> map, String path, Map<String, String> params) {
        String url = getMultiValue(map, path, "");
        return TextUtils.isEmpty(url) ? "" : getUrl(url, params);
    }

    public static String getUrl(String url) {
        return getUrl(url, null);
    }

    /**
     * The url with the common request parameters (see DataRequestUtil.getHttpParams) and then the
     * given ones added to its query; a parameter that the url has already keeps its value.
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) return url;
        Map<String, String> all = new LinkedHashMap<>();
        if (BaseApplication.getInstance() != null) {
            all.putAll(DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpParams());
        }
        if (params != null) all.putAll(params);
        Uri uri = Uri.parse(url);
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.contains("?");
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getKey() == null || e.getValue() == null || (uri.isHierarchical() && uri.getQueryParameter(e.getKey()) != null)) continue;
            sb.append(hasQuery ? '&' : '?').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            hasQuery = true;
        }
        return sb.toString();
    }

    /** Fills a loading layout with the app's loading indicator. */
    public static void getLoadingGifView(Context context, android.view.ViewGroup layout) {
        if (layout == null) return;
        layout.removeAllViews();
        layout.addView(new android.widget.ProgressBar(context));
    }
}
