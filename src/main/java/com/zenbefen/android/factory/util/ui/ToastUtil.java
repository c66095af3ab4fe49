package com.zenbefen.android.factory.util.ui;

import android.content.Context;

import com.zenbefen.android.util.CustomToast;

/** Short toasts of the factory's pages. */
public class ToastUtil {
    public static void showToast(Context context, String msg) {
        CustomToast.showToast(context, msg);
    }
}
