/*
 * Shows the user's column and turns a tap on its settings entry into an ARouter navigation to the
 * settings screen.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.me.R;

/** The 我的 column (/me/meFragment): the user's entries; 设置 opens the settings. */
@Route(path = "/me/meFragment")
public class MeFragment extends BaseFragment2 {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // The path string must match the settings activity's @Route path, since ARouter looks it
        // up only when the tap happens.
        view.findViewById(R.id.tv_setting).setOnClickListener(v ->
                ARouter.getInstance().build("/me/activity/SettingActivity").navigation(getContext()));
        return view;
    }
}
