/*
 * Hosts a ModVodStyle19DetailFragment that fills the whole content area, built from the activity's
 * bundle when it is created. Swipe gestures are passed to that fragment once it exists, and toHome
 * goes back.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModVodStyle19DetailActivity extends BaseActivity implements HomeEvent {
    private ModVodStyle19DetailFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }

    private void getModuleDate() {
        // Without a bundle no fragment is added and the activity shows nothing.
        if (bundle == null) {
            return;
        }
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
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // A bundle without a sign is ignored, leaving any earlier fragment in place;
        // commitAllowingStateLoss lets the replace go through even after the state has been saved.
        if (TextUtils.isEmpty(bundle.getString("sign"))) {
            return;
        }
        mFragment = new ModVodStyle19DetailFragment();
        mFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {

    }

}
