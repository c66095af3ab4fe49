package com.zenbefen.android.factory.member;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

/** The signed-in member's account data (points, gold, authorities). */
public class MemberManager {

    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN);
    }

    /** Forgets the member's account data (after a sign-out or a failed refresh). */
    public static void onUserInfoClear() {
        Variable.MEMBER_GOLD = "";
        Variable.GOLD_OR_JIFEN = "";
        Variable.USER_IDENTIFICATION = "";
        ConfigureUtils.mauthorityList.clear();
        ConfigureUtils.mAppFloatList.clear();
    }
}
