package com.dravator.basic.common.utils;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * @description: 缓存大小统计与清理（内部及外部 cache 目录，含图片缓存）
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /**
     * The size of both cache folders, formatted like "1.25MB".
     */
    public static String getCacheSize(Context context) {
        long size = FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir());
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /**
     * Deletes everything inside both cache folders; the folders stay.
     */
    public static void clearCache(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileUtils.deleteAllInDir(external);
        }
    }
}
