package com.zenbefen.android.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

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

    /** A new fragment of the class with the bundle as its arguments; null when the class is not there. */
    public static Fragment getFragment(String className, Bundle bundle) {
        try {
            Fragment fragment = Class.forName(className).asSubclass(Fragment.class).getDeclaredConstructor().newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            LogUtil.d("ReflectUtil", "no fragment " + className + ": " + e);
            return null;
        }
    }
}
