package com.dravator.basic.common.utils;

import android.content.ComponentCallbacks2;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;

/**
 * 页面销毁时释放内存资源。
 */
public class ResourceReleaser {

    /**
     * Called on the main thread when a page is destroyed: Glide drops half of its in-memory
     * images, the ones least recently used, so the closed page's pictures do not stay in memory.
     */
    public static void release() {
        Glide.get(Utils.getApp()).trimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }
}
