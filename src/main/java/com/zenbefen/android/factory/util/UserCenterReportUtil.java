package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.HashMap;

/** The user centre's statistics records. */
public class UserCenterReportUtil {

    /** The user used the settings entry of that name. */
    public static void reportSettingMenu(Context context, String menuName) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("op_type", "setting_menu");
        record.put("menu_name", menuName);
        HGLNewsReport.sendNewsReportWithDict(record);
    }
}
