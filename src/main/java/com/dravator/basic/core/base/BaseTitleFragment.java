/*
 * Builds each page inside a shared title layout. onCreateView inflates the frame, keeps its title
 * bar and divider, inflates the subclass's binding against the content frame, adds its root there,
 * then calls initWidget and initData in that order. Unlike BaseRecyclerListFragment, no earlier
 * view is kept, so every onCreateView builds the views afresh.
 */
package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;

import binding.BindingInflater;

/**
 * A page under a title bar and its divider, its content the view binding of its type argument:
 * initWidget sets up the views, then initData loads.
 */
public abstract class BaseTitleFragment<VB extends ViewBinding> extends BaseFragment2 {

    public Context context;
    public VB viewBinding;
    public View titleBar;
    public View viewDivider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base_title, container, false);
        titleBar = root.findViewById(R.id.title_bar);
        viewDivider = root.findViewById(R.id.view_divider);
        FrameLayout content = root.findViewById(R.id.fl_title_content);
        // The binding takes the frame's layout params but is added to the frame only on the next
        // line.
        viewBinding = BindingInflater.inflate(this, inflater, content);
        content.addView(viewBinding.getRoot());
        // Runs after viewBinding is set and added, so initWidget can use it, and initData can rely
        // on what initWidget set up.
        initWidget(savedInstanceState);
        initData(savedInstanceState);
        return root;
    }

    public void initWidget(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }
}
