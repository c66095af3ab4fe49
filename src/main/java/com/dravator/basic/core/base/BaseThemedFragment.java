/*
 * Gives the fragment's root view a background color after the parent class has created the view,
 * unless a subclass overrides isSettingBgColor to return false. The color follows the list style
 * read from the app theme singleton.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

/**
 * description ：其他列表基类
 */

public abstract class BaseThemedFragment<VB extends ViewBinding> extends BaseVideoFragment<VB> {

    //是否设置主题的背景色
    public boolean isSettingBgColor() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (isSettingBgColor()) {
            setBgColor();
        }
        return rootView;
    }

    /**
     * 设置背景
     */
    public void setBgColor() {
        // Style 2 selects the card background; every other value, for example 0 or 1, falls to the
        // default branch and gets the login/register background.
        int listStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle();
        switch (listStyle) {
            case 2:
                rootView.setBackgroundResource(R.color.color_card_bg);
                break;
            default:
                rootView.setBackgroundResource(R.color.login_register_bg);
                break;
        }
    }
}
