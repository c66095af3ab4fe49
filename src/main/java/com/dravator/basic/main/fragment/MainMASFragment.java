package com.dravator.basic.main.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.TitleBarStyleHelper;

@Route(path = "/main/MainMASFragment")
public class MainMASFragment extends MainFragment {

    @Override
    public void setupTitleBar() {

        // The nav style is applied to middleLayout before bindData fills the bar.
        TitleBarStyleHelper.applyNavStyle(titleBar.middleLayout, appTheme, footIndex);

        titleBar.bindData(appTheme, footIndex, this::onNavItemClick);
        titleBar.rightButton.setText("输入你想找的资讯试试");
        titleBar.extraLayout.setVisibility(View.GONE);
    }
}
