/*
 * Hosts one moments detail fragment that fills the activity's whole content area. The fragment is
 * created in onCreate and given the activity's bundle as its arguments. Left and right swipe
 * events from HomeEvent are passed on to it. Going home or back from landscape first turns the
 * screen to portrait, and only a back action made in portrait leaves the screen.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;

public class ModMomentsStyle1DetailActivity extends BaseSimpleActivity implements HomeEvent {

    /**
     * Created once in getDetailFragment during onCreate; the swipe handlers still check it for
     * null before forwarding.
     */
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDetailFragment();
    }

    private void getDetailFragment() {
        mFragment = new ModMomentsStyle1DetailFragment();
        // Hand the activity's inherited launch bundle on to the fragment
        mFragment.setArguments(bundle);
        // gotoChild ignores its argument and only shows mFragment, so mFragment has to be assigned
        // before this call.
        gotoChild(null);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void toHome() {
        // Routed through goBack so that the landscape-to-portrait rule applies here too.
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replacing android.R.id.content puts the fragment in place of the activity's whole
        // content view, with no layout file of its own.
        transaction.replace(android.R.id.content, mFragment);
        // Unlike commit(), this does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void left2Right() {
        if (null != mFragment) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (null != mFragment) {
            mFragment.right2Left();
        }
    }

    @Override
    public void goBack() {
        // In landscape, a back action only requests portrait and the activity stays open; the next
        // back action, now in portrait, finishes through super.goBack().
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {

    }
}
