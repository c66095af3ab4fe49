/*
 * Shows a single text label as the fragment's whole view; tapping it routes to "/main/main"
 * through ARouter.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseFragment2;

/** The quick way home that floats over the main screen: a tap opens the home screen. */
public class QinLaiNavigationFragment extends BaseFragment2 {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView home = new TextView(inflater.getContext());
        home.setText("首页");
        // The tapped view's own context drives the navigation, so the listener holds no reference
        // to the fragment or its activity.
        home.setOnClickListener(v -> ARouter.getInstance().build("/main/main").navigation(v.getContext()));
        return home;
    }
}
