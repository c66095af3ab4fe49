/*
 * View binding for the activity_short_video_detail_media layout: a RelativeLayout root holding
 * back and share image views, a top FrameLayout, an empty-state view, a refresh layout and a
 * ViewPager2. inflate builds the view tree and hands it to bind, which looks up each required
 * child by ID and returns a binding only when all of them are found.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;

public final class ActivityShortVideoDetailMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EmptyLayout emptyView;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityShortVideoDetailMediaBinding(@NonNull RelativeLayout rootView,
                                               @NonNull ImageView back,
                                               @NonNull EmptyLayout emptyView,
                                               @NonNull FrameLayout layoutTop,
                                               @NonNull SmartRefreshLayout refreshLayout,
                                               @NonNull ImageView share,
                                               @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.emptyView = emptyView;
    this.layoutTop = layoutTop;
    this.refreshLayout = refreshLayout;
    this.share = share;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoDetailMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoDetailMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching gives the root the parent's layout params; it
    // is added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_short_video_detail_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoDetailMediaBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the labeled block, it
    // still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.layout_top;
      FrameLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child is found; a layout with a
      // different root type fails here with ClassCastException.
      return new ActivityShortVideoDetailMediaBinding((RelativeLayout) rootView, back, emptyView,
          layoutTop, refreshLayout, share, viewPager);
    }
    // Example: if no view with ID view_pager is found, the message ends with that ID's full
    // resource name, in the form package:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
