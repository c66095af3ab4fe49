package com.zenbefen.android.factory.util.file;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.util.Map;

/**
 * The app's update: the api "app_update" names the newest version and its package; a newer one is
 * downloaded and installed (Util.checkIsAndroidO).
 */
public class UpDateInfoUtil {
    /** The request code of the install permission page. */
    public static final int INSTALL_PERMISS_CODE = 10086;
    private static String fileApkPath = "";

    /** The downloaded package waiting to be installed, "" before a download. */
    public static String getFileApkPath() {
        return fileApkPath;
    }

    public static void checkUpdate(final Context context) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "app_update");
        if (TextUtils.isEmpty(url)) {
            CustomToast.showToast(context, "已是最新版本");
            return;
        }
        DataRequestUtil.getInstance(context).request(url, response -> {
            Map<String, String> info = ConfigureUtils.toMap(response);
            String apk = ConfigureUtils.getMultiValue(info, "download_url", "");
            if (TextUtils.isEmpty(apk) || !isNewer(ConfigureUtils.getMultiValue(info, "version", ""), Util.getVersionName(context))) {
                CustomToast.showToast(context, "已是最新版本");
                return;
            }
            CustomToast.showToast(context, "正在下载新版本");
            File dir = new File(context.getExternalFilesDir(null), "update");
            DataRequestUtil.getInstance(context).downLoad(apk, dir.getPath(), "update.apk", file -> {
                fileApkPath = file.getPath();
                Util.checkIsAndroidO(context, fileApkPath);
            }, null, null);
        }, null);
    }

    /** Whether the version ("1.2.10") is above the current one, compared part by part. */
    static boolean isNewer(String version, String current) {
        String[] a = version.split("\\."), b = (current == null ? "" : current).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? ConvertUtils.toInt(a[i]) : 0, y = i < b.length ? ConvertUtils.toInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }
}
