package com.dravator.basic.dao.model.params;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Base of the request params. The fields of a subclass (static and transient ones left out) are
 * the request's query or form fields, named by their @SerializedName or else by the field name.
 */
public class BaseParam {

    /** Every field; a null value is sent as "". */
    public HashMap<String, String> getMap() {
        return toMap(false);
    }

    /** The fields that hold a value; null ones are left out. */
    public HashMap<String, String> getMapNotNull() {
        return toMap(true);
    }

    private HashMap<String, String> toMap(boolean skipNull) {
        HashMap<String, String> map = new HashMap<>();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                SerializedName name = field.getAnnotation(SerializedName.class);
                String key = name != null ? name.value() : field.getName();
                if (map.containsKey(key)) continue; // a subclass field hides its parent's
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        map.put(key, String.valueOf(value));
                    } else if (!skipNull) {
                        map.put(key, "");
                    }
                } catch (IllegalAccessException ignored) {
                    // setAccessible(true) makes every field readable
                }
            }
        }
        return map;
    }
}
