package com.dravator.basic.dao.utils;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the presenter of a screen: the class given as type argument of its generic superclass
 * (e.g. BaseActivity&lt;MainActivityPresenter&gt;), and its (Context, view) constructor.
 */
public class ReflectUtils {

    /** The constructor taking a Context and the screen itself, or null when there is none. */
    public static Constructor reflectConstructor(Class<?> screenClass) {
        for (Class<?> c = screenClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (!(arg instanceof Class)) {
                    continue;
                }
                for (Constructor<?> constructor : ((Class<?>) arg).getConstructors()) {
                    Class<?>[] params = constructor.getParameterTypes();
                    if (params.length == 2 && params[0].isAssignableFrom(Context.class)
                            && params[1].isAssignableFrom(screenClass)) {
                        return constructor;
                    }
                }
            }
        }
        return null;
    }
}
