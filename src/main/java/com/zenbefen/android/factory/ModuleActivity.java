package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.comp.factory.ActivityPutFactory;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ReflectUtil;

/**
 * A module's own page where its template is a fragment (Go2Util opens it for the module's sign):
 * hosts the template's fragment (&lt;template&gt;Fragment, in this package or its fragment package) full screen with the page's bundle as its
 * arguments, as the modules' own hosts do. Opened with no sign (as the app's main page), it shows
 * the home module. The server's activity puts of the scene "home" (a floating image, a dialog, a red
 * packet) show over the module.
 */
public class ModuleActivity extends BaseActivity implements HomeEvent {
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout root = new RelativeLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.module_content);
        root.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        if (savedInstanceState != null) return;
        Bundle extra = bundle != null ? new Bundle(bundle) : new Bundle();
        if (TextUtils.isEmpty(extra.getString("sign"))) extra.putString("sign", ConfigureUtils.getHomeSign());
        gotoChild(extra);
        if (mFragment == null) {
            CustomToast.showToast(this, "该功能暂未开放", CustomToast.FAILURE);
            finish();
            return;
        }
        ActivityPutFactory.request(this, extra.getString("sign"), null, "home", root);
    }

    @Override
    public void gotoChild(Bundle bundle) {
        String template = ConfigureUtils.getTemplate(bundle.getString("sign"));
        Fragment fragment = ReflectUtil.getFragment(Go2Util.PACKAGE + template + "Fragment", bundle);
        // a page fragment of the fragment package (ModLivePlayFragment)
        if (fragment == null) fragment = ReflectUtil.getFragment(Go2Util.PACKAGE + "fragment." + template + "Fragment", bundle);
        if (fragment == null) return;
        mFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.module_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void left2Right() {
        if (mFragment instanceof BaseSimpleFragment) ((BaseSimpleFragment) mFragment).left2Right();
    }

    @Override
    public void right2Left() {
        if (mFragment instanceof BaseSimpleFragment) ((BaseSimpleFragment) mFragment).right2Left();
    }

    @Override
    public void toHome() {
        Go2Util.goMainPage(this);
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {
    }
}
