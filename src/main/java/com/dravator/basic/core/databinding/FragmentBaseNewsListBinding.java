/*
 * Typed handles to the views of the news list layout. Either inflate form inflates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up the refresh layout,
 * list, scroll view and empty layout by id and wraps them. NewsCard2Fragment reaches these views
 * only through the binding's fields.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The news list page: the refreshable list, and over it the empty layout in its scroll view.
 */
public final class FragmentBaseNewsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseRoot;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final EmptyLayout emptyView;

  private FragmentBaseNewsListBinding(@NonNull RelativeLayout rootView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, @NonNull EmptyLayout emptyView) {
    this.rootView = rootView;
    // baseRoot is the same RelativeLayout as rootView; the root is exposed under both names.
    this.baseRoot = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.nestedScrollView = nestedScrollView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; it is added below instead. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_base_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseNewsListBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout, or the cast throws ClassCastException. The ids are looked
    // up without checks, so each one must exist in the layout.
    return new FragmentBaseNewsListBinding((RelativeLayout) rootView,
        rootView.findViewById(R.id.refreshLayout), rootView.findViewById(R.id.recyclerView),
        rootView.findViewById(R.id.nestedScrollView), rootView.findViewById(R.id.empty_view));
  }
}
