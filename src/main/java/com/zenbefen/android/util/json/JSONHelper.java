package com.zenbefen.android.util.json;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/** Beans as maps of their fields. */
public class JSONHelper {

    /** The bean's non-static fields by name (null ones left out); the map's text is JSON. */
    public static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new JSONObject(new LinkedHashMap<>());
        if (bean == null) return map;
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) map.put(field.getName(), value);
                } catch (IllegalAccessException e) {
                    // left out
                }
            }
        }
        return map;
    }
}
