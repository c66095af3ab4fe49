package com.dravator.basic.common.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * @description: 读取 assets 文件
 */
public final class AssetUtils {

    private static final String TAG = "AssetUtils";

    private AssetUtils() {
    }

    /**
     * The asset's text in UTF-8; "" when the asset is missing or unreadable.
     */
    public static String readAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return ConvertUtils.inputStream2String(in, "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "readAsset " + path, e);
            return "";
        }
    }
}
