package com.dravator.basic.common.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * The app's private cache directory.
     */
    public static File getCacheDir() {
        return Utils.getApp().getCacheDir();
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
