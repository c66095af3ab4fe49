package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** State shared by the login and account pages. */
public class LoginConstant {
    /** The pages to close once the account is cancelled. */
    public static final List<Activity> cancle_activities = new ArrayList<>();
}
