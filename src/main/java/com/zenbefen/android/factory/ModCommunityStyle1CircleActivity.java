/*
 * Hosts a ModCommunityStyle1CircleFragment over the whole content area and passes the activity's
 * bundle to it as arguments. Without a bundle, no fragment is created. In landscape, the back key
 * first switches to portrait; in portrait it calls goBack. Swipe callbacks go to the fragment, and
 * resume and pause are reported to ThirdStatisticsUtil.
 */
package com.zenbefen.android.factory;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;

public class ModCommunityStyle1CircleActivity extends BaseActivity {
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }

    private void getModuleDate() {
        // bundle is inherited from BaseActivity.
        if(bundle == null)
            return;
        gotoChild(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
        }
        // Returning false reports the key as not handled.
        return false;

    }

    @Override
    public void left2Right() {
        // mFragment stays null when no bundle arrived, hence the checks here and in right2Left.
        if (mFragment != null)
            mFragment.left2Right();
    }

    @Override
    public void right2Left() {
        if (mFragment != null)
            mFragment.right2Left();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ThirdStatisticsUtil.onResume(ModCommunityStyle1CircleActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(ModCommunityStyle1CircleActivity.this);
    }

    public void gotoChild(Bundle bundle) {
        mFragment =  new ModCommunityStyle1CircleFragment();
        mFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(android.R.id.content, mFragment);
        // Allowing state loss lets the replace go through even after the activity state was saved,
        // at the cost that the change may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
