package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.ReflectUtil;

/** Starts the OpenInstall SDK where it is present (install attribution); else nothing. */
public class OpenInstallUtil {

    public static void initOpenInstall(Context context) {
        ReflectUtil.invokeByStaticMethod("com.fm.openinstall.OpenInstall", "init", new Class[]{Context.class}, new Object[]{context});
    }
}
