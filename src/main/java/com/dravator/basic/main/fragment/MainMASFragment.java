package com.dravator.basic.main.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.TitleBarStyleHelper;

@Route(path = "/main/MainMASFragment")
public class MainMASFragment extends MainFragment {

    @Override
    public void setupTitleBar() {

        // The nav style is applied to the search box before bindNavigation fills the bar.
        TitleBarStyleHelper.applyNavStyle(titleBar.searchContainer, appTheme, footIndex);

        titleBar.bindNavigation(appTheme, footIndex, this::onNavItemClick);
        titleBar.searchNavTopMiddle.setText("输入你想找的资讯试试");
        titleBar.titleLayout.setVisibility(View.GONE);
    }
}
