package com.zenbefen.android.util;

import java.lang.reflect.Method;

/** Calls into optional modules by name; a missing class or method gives null. */
public class ReflectUtil {

    /** The class of that name, or null where the module is not in the app. */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Object invokeByStaticMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(null, args);
        } catch (Exception e) {
            LogUtil.d("ReflectUtil", className + "." + methodName + " not available: " + e);
            return null;
        }
    }
}
