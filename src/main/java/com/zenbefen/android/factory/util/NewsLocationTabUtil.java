package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;

/** The local news tab is named after the located city, else the configured one. */
public class NewsLocationTabUtil {

    public static String getLocalColumnName() {
        Variable.MIX8_CITY_NAME = TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) ? Variable.CITY_NAME : Variable.LOCATION_CITY_NAME;
        return Variable.MIX8_CITY_NAME;
    }
}
