/*
 * Inflates or binds activity_base_recycler_view and exposes its root and its recyclerView. The
 * refreshLayout field is the root itself seen through the RefreshLayout interface, not a separate
 * child view. bind looks up the recyclerView by id and throws at once when it is absent.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.core.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds activity_base_recycler_view: a SmartRefreshLayout root (refreshLayout) around a required
 * recyclerView.
 */
public final class ActivityBaseRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /** The root, a SmartRefreshLayout, through its interface. */
  @NonNull
  public final RefreshLayout refreshLayout;

  private ActivityBaseRecyclerViewBinding(@NonNull ViewGroup rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = (RefreshLayout) rootView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but attached only when
    // attachToParent is true. In that case parent must be non-null; the single-argument inflate
    // passes null and false.
    View root = inflater.inflate(R.layout.activity_base_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseRecyclerViewBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    // A missing recyclerView throws NullPointerException with the resource name of the id, instead
    // of leaving a null field.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The casts throw ClassCastException if the root is not a SmartRefreshLayout.
    return new ActivityBaseRecyclerViewBinding((ViewGroup) rootView, recyclerView);
  }
}
