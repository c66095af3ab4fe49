package com.dravator.basic.common.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 网络文件在本地的对应文件。
 */
public class UrlFileUtils {

    /**
     * The local file name for a url: the MD5 of the url, keeping the extension of its last path
     * segment, so different urls never share a file.
     */
    public static String getFileName(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String segment = path.substring(path.lastIndexOf('/') + 1);
        int dot = segment.lastIndexOf('.');
        return Md5Utils.md5(url) + (dot >= 0 ? segment.substring(dot) : "");
    }

    public static boolean isFileExists(String url, File dir) {
        return !TextUtils.isEmpty(url) && new File(dir, getFileName(url)).isFile();
    }
}
