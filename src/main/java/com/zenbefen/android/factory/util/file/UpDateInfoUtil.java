package com.zenbefen.android.factory.util.file;

/**
 * The app's update: the request code of the install permission page and the apk that a download
 * left to install ("" while none was downloaded; this build downloads none, see UserSettingUtil).
 */
public class UpDateInfoUtil {
    public static final int INSTALL_PERMISS_CODE = 10086;
    private static String fileApkPath = "";

    public static String getFileApkPath() {
        return fileApkPath;
    }
}
