/*
 * Hosts ModVodStyle20ListFragment as the whole screen content and forwards the HomeEvent swipe
 * calls to it; toHome goes back. onCreate hands the activity's bundle to gotoChild, which builds
 * the fragment only when the bundle has a non-empty "sign" and passes the whole bundle to it as
 * arguments.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModVodStyle20ListActivity extends BaseActivity implements HomeEvent {

    private ModVodStyle20ListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getModuleDate();
    }

    private void getModuleDate() {
        // bundle is an inherited field; when it is null, nothing is added to the screen.
        if (bundle == null) return;

        gotoChild(bundle);
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        String sign = bundle.getString("sign");
        // Without a sign, no fragment is created and mFragment keeps its previous value, which may
        // be null.
        if (TextUtils.isEmpty(sign)) {
            return;
        }

        mFragment = new ModVodStyle20ListFragment();
        mFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        // Allows the replacement even after the activity's state has been saved; the change may
        // then be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {

    }
}
