package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The login's shared state: the pages to close once the account is cancelled. */
public class LoginConstant {
    public static final List<Activity> cancle_activities = new ArrayList<>();
}
