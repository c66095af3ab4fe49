package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.statistics.HGLNewsReport;

import java.util.HashMap;

/** The user centre's statistics: which menu of the settings the user opened. */
public class UserCenterReportUtil {

    public static void reportSettingMenu(Context context, String menuName) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("event", "setting_menu");
        record.put("menu_name", menuName);
        HGLNewsReport.sendNewsReportWithDict(record);
    }
}
