package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.VodBean;

import java.util.Map;

/** The vod modules' pages: a column's detail page by the module's template, a programme's comments. */
public class VodUtil {

    /** The detail page of the module's template ("ModVodStyle13" opens "ModVodStyle13Detail"). */
    public static String getVod13DetailName(Map<String, String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, "template", "ModVodStyle13") + "Detail";
    }

    /** The programme's comments; canCreate lets the user write one. */
    public static void goToComment(Context context, String sign, VodBean vod, boolean canCreate) {
        if (vod == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("content_id", vod.getId());
        bundle.putString("title", vod.getTitle());
        bundle.putString("column_id", vod.getColumn_id());
        Go2Util.goToComment(context, sign, canCreate, bundle);
    }
}
