package com.zenbefen.android.factory;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.InitUtil;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The factory's launcher: opens the home module (the first of the configuration's "menus") by its
 * sign, or the page of a link into the app (factory://&lt;sign&gt;[/&lt;Page&gt;][?params]), after
 * reporting the client's start (InitUtil.initMobile_client).
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUtil.initMobile_client(this, SharedPreferenceService.getInstance(this));
        Uri link = getIntent().getData();
        String join = link != null ? link.getEncodedSchemeSpecificPart().replaceFirst("^//", "") : ConfigureUtils.getHomeSign();
        Go2Util.goTo(this, join, null, null, null);
        finish();
    }
}
