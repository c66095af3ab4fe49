package com.zenbefen.android.util.json;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Fills a bean's text fields from the JSON object's values of the same names. */
public class CoreJsonUtil {

    public static void parseBeanFromJson(Object bean, JSONObject obj) {
        if (bean == null || obj == null) return;
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) continue;
                if (!obj.has(field.getName()) || obj.isNull(field.getName())) continue;
                try {
                    field.setAccessible(true);
                    field.set(bean, obj.optString(field.getName()));
                } catch (IllegalAccessException e) {
                    // a field that cannot be set keeps its value
                }
            }
        }
    }
}
