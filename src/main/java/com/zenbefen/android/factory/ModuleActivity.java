package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;

/**
 * A module's own page where its template is a fragment (Go2Util opens it for the module's sign):
 * the template's fragment (&lt;template&gt;Fragment) with the page's bundle as its arguments. Opened
 * with no sign (as the app's main page), it shows the home module.
 */
public class ModuleActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Bundle extra = getIntent().getBundleExtra(Go2Util.EXTRA);
        if (extra == null || extra.getString("sign") == null) { // opened as the app's main page: the home module
            extra = extra != null ? extra : new Bundle();
            extra.putString("sign", ConfigureUtils.getHomeSign());
        }
        String sign = extra.getString("sign");
        Fragment fragment = ReflectUtil.getFragment(Go2Util.PACKAGE + ConfigureUtils.getTemplate(sign) + "Fragment", extra);
        if (fragment == null) {
            CustomToast.showToast(this, "该功能暂未开放", CustomToast.FAILURE);
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
