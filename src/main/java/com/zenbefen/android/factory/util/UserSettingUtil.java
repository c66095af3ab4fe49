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
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * The user centre's settings: the cache, the news detail's font size and night mode, the push
 * switch (each stored and read back), signing out, and the about, rating, recommend and update
 * entries.
 */
public class UserSettingUtil {
    /** The stored settings: font size (the button's index in its group), night mode, notifications. */
    public static final String NEWS_DETAIL_FONT = "news_detail_font";
    public static final String NEWS_DETAIL_NIGHT = "news_detail_night";
    public static final String RECEIVE_NOTIFY = "is_receive_notify";

    private final Context mContext;
    private final FinalDb fdb;
    private final SharedPreferenceService sp;
    private final String sign;

    public interface LoginOutExtraActionListener {
        /** Runs once the user is signed out. */
        void loginOutExtraAction();
    }

    public UserSettingUtil(Context context, FinalDb fdb, SharedPreferenceService sp, String sign) {
        this.mContext = context;
        this.fdb = fdb;
        this.sp = sp;
        this.sign = sign;
    }

    // ---- the cache: the app's cache folders and the cached answers (DBListBean, DBDetailBean)

    private File[] cacheDirs() {
        return new File[]{mContext.getCacheDir(), mContext.getExternalCacheDir()};
    }

    public void getCacheSize(TextView view) {
        long size = 0;
        for (File dir : cacheDirs()) size += sizeOf(dir);
        view.setText(formatSize(size));
    }

    public void clearCacheSize(TextView view) {
        for (File dir : cacheDirs()) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) for (File child : children) deleteAll(child);
        }
        fdb.deleteByWhere(DBListBean.class, null);
        fdb.deleteByWhere(DBDetailBean.class, null);
        getCacheSize(view);
        CustomToast.showToast(mContext, "清除成功", CustomToast.SUCCESS);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += sizeOf(child);
        return size;
    }

    /** The file, or the folder with all it holds. */
    public static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    /** 0B, 12.0KB, 3.4MB ... */
    static String formatSize(long size) {
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    // ---- switches

    /** Checks the stored size's button (the second, normal, at first) and stores the one the user picks. */
    public void setNewsDetailFont(RadioGroup group, final RadioGroup.OnCheckedChangeListener listener) {
        int index = sp.get(NEWS_DETAIL_FONT, 1);
        if (index < group.getChildCount()) group.check(group.getChildAt(index).getId());
        group.setOnCheckedChangeListener((g, checkedId) -> {
            sp.put(NEWS_DETAIL_FONT, g.indexOfChild(g.findViewById(checkedId)));
            if (listener != null) listener.onCheckedChanged(g, checkedId);
        });
    }

    public void setNewsDetailNeight(CheckBox box) {
        box.setChecked(sp.get(NEWS_DETAIL_NIGHT, false));
        box.setOnCheckedChangeListener((b, isChecked) -> sp.put(NEWS_DETAIL_NIGHT, isChecked));
    }

    /** The push switch: stored, and the push turned on or off at once (read again at the next start). */
    public void setPushSwitcher2(CheckBox box) {
        box.setOnCheckedChangeListener((b, isChecked) -> {
            Variable.IS_RECEIVE_NOTIFY = isChecked;
            sp.put(RECEIVE_NOTIFY, isChecked);
            if (isChecked) PushManager.getInstance().turnOnPush(mContext);
            else PushManager.getInstance().turnOffPush(mContext);
        });
    }

    // ---- signing out

    /** Signs out, first at the module's api "loginout" where the app asks for it (loginoutNet), and then runs the extra action. */
    public void goLoginOut(final LoginOutExtraActionListener extra, Map<String, String> api_data, boolean loginoutNet) {
        final Runnable signOut = () -> LoginBaseUtil.loginOut(mContext, true, () -> {
            if (extra != null) extra.loginOutExtraAction();
        });
        String url = loginoutNet ? ConfigureUtils.getUrl(api_data, "loginout") : "";
        if (TextUtils.isEmpty(url)) {
            signOut.run();
            return;
        }
        DataRequestUtil.getInstance(mContext).request(url, response -> signOut.run(), error -> signOut.run());
    }

    // ---- pages

    /** The module's about link (attrs/aboutUsLink), else its About page with the app's about text. */
    public void goAboutUs() {
        String link = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/aboutUsLink", "");
        if (!TextUtils.isEmpty(link)) {
            Go2Util.goTo(mContext, "", link, "", null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ABOUT_TYPE", "1");
        bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant"));
        Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
    }

    /** The app's page in the market, to rate it. */
    public void goScoreAction() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(mContext, "未找到应用市场", CustomToast.FAILURE);
        }
    }

    public void goRecommendbyShare() {
        SpecialGo2Util.goRecommendbyShare(mContext, sign);
    }

    public void goCheckUpdate() {
        UpDateInfoUtil.checkUpdate(mContext);
    }
}
