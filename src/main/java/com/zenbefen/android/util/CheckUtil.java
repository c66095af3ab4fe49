package com.zenbefen.android.util;

import android.text.TextUtils;

/** Checks of what a user types: a mainland mobile number, an ID card number. */
public class CheckUtil {

    public static boolean checkPHONE(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /** An 18-digit ID card number (the last may be X) whose check digit is right. */
    public static boolean checkID(String id) {
        if (TextUtils.isEmpty(id) || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
