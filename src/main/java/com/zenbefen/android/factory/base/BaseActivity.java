package com.zenbefen.android.factory.base;

import android.os.Bundle;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** A bare page that hosts a module's fragment full screen: the module's data by the sign in the intent's "extra". */
public class BaseActivity extends BaseFragmentActivity {
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleData();
    }

    @Override
    protected void getModuleData() {
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
    }

    public void goBack() {
        finish();
    }

    /** A swipe from the left edge; the hosted module's fragment may take it. */
    public void left2Right() {
    }

    /** A swipe from the right edge. */
    public void right2Left() {
    }
}
