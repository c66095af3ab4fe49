package com.zenbefen.android.factory.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The user centre's settings: the cache (its size, emptied), the article text size and night mode
 * (stored), the push switch, logging out, about, rating, recommending and the update check.
 */
public class UserSettingUtil {
    /** The article text size: the index of the size picked (0 small ... 3 biggest). */
    public static final String NEWS_DETAIL_FONT = "news_detail_font";
    public static final String NEWS_DETAIL_NIGHT = "news_detail_night";
    public static final String RECEIVE_NOTIFY = "is_receive_notify";

    /** What the page does once the user is logged out. */
    public interface LoginOutExtraActionListener {
        void loginOutExtraAction();
    }

    private final Context context;
    private final FinalDb fdb;
    private final SharedPreferenceService sp;
    private final String sign;
    private final Map<String, String> moduleData;

    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sp, String sign) {
        this.context = context;
        this.fdb = fdb;
        this.sp = sp;
        this.sign = sign;
        moduleData = ConfigureUtils.getModuleData(sign);
    }

    /** Shows the size of the app's caches. */
    public void getCacheSize(TextView view) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        view.setText(size < 1024 * 1024 ? String.format(Locale.US, "%.1fKB", size / 1024f)
                : String.format(Locale.US, "%.1fMB", size / 1024f / 1024f));
    }

    /** Empties the caches and the lists kept for offline (DBListBean), then shows the size left. */
    public void clearCacheSize(TextView view) {
        empty(context.getCacheDir());
        empty(context.getExternalCacheDir());
        fdb.deleteByWhere(DBListBean.class, null);
        getCacheSize(view);
        CustomToast.showToast(context, "清除缓存成功");
    }

    private static long size(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += size(child);
        return size;
    }

    private static void empty(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            empty(child);
            child.delete();
        }
    }

    /** Checks the stored text size among the group's buttons and stores the one picked. */
    public void setNewsDetailFont(final RadioGroup group, final RadioGroup.OnCheckedChangeListener then) {
        int stored = Math.min(sp.get(NEWS_DETAIL_FONT, 1), group.getChildCount() - 1);
        if (stored >= 0) group.check(group.getChildAt(stored).getId());
        group.setOnCheckedChangeListener((g, checkedId) -> {
            sp.put(NEWS_DETAIL_FONT, g.indexOfChild(g.findViewById(checkedId)));
            if (then != null) then.onCheckedChanged(g, checkedId);
        });
    }

    /** The night mode switch, stored. */
    public void setNewsDetailNeight(CheckBox box) {
        box.setChecked(sp.get(NEWS_DETAIL_NIGHT, false));
        box.setOnCheckedChangeListener((b, checked) -> sp.put(NEWS_DETAIL_NIGHT, checked));
    }

    /** The push switch: stored, and push turned on or off with it. */
    public void setPushSwitcher2(CheckBox box) {
        box.setOnCheckedChangeListener((b, checked) -> {
            Variable.IS_RECEIVE_NOTIFY = checked;
            sp.put(RECEIVE_NOTIFY, checked);
            if (checked) PushManager.getInstance().turnOnPush(context);
            else PushManager.getInstance().turnOffPush(context);
        });
    }

    /** Logs out, first at the server (api "loginout") where the app asks for it. */
    public void goLoginOut(final LoginOutExtraActionListener listener, Map<String, String> api, boolean net) {
        if (!net) {
            LoginBaseUtil.loginOut(context, true, listener::loginOutExtraAction);
            return;
        }
        DataRequestUtil.getInstance(context).post(ConfigureUtils.getUrl(api, "loginout"),
                response -> LoginBaseUtil.loginOut(context, true, listener::loginOutExtraAction),
                error -> ValidateHelper.showFailureError(context, error), new HashMap<>());
    }

    /** The about page: the module's link (attrs/aboutUsLink), else its About page. */
    public void goAboutUs() {
        String link = ConfigureUtils.getMultiValue(moduleData, "attrs/aboutUsLink", "");
        if (!TextUtils.isEmpty(link)) Go2Util.goTo(context, "", link, "", null);
        else Go2Util.startDetailActivity(context, sign, "About", null, null);
    }

    /** The app's page in the market, to rate it. */
    public void goScoreAction() {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(context, "未找到应用市场");
        }
    }

    /** Shares the app's download page (attrs/recommendLink) with its name. */
    public void goRecommendbyShare() {
        Bundle bundle = new Bundle();
        bundle.putString("title", Util.getProgramName(context));
        bundle.putString("content", ConfigureUtils.getMultiValue(moduleData, "attrs/recommendText", ""));
        bundle.putString("content_url", ConfigureUtils.getMultiValue(moduleData, "attrs/recommendLink", ""));
        Go2Util.goShareActivity(context, sign, bundle, null);
    }

    /** Asks the server (api "version") for the latest version and tells whether this one is it. */
    public void goCheckUpdate() {
        Map<String, String> api = ConfigureUtils.toMap(moduleData != null ? moduleData.get("api") : null);
        DataRequestUtil.getInstance(context).request(ConfigureUtils.getUrl(api, "version"), response -> {
            try {
                JSONObject latest = new JSONObject(response);
                String version = latest.optString("version_name");
                if (TextUtils.isEmpty(version) || version.equals(Util.getVersionName(context))) {
                    CustomToast.showToast(context, "已是最新版本");
                } else {
                    CustomToast.showToast(context, "发现新版本 V" + version);
                }
            } catch (Exception e) {
                ValidateHelper.showFailureError(context, response);
            }
        }, error -> ValidateHelper.showFailureError(context, error));
    }
}
