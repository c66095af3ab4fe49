/*
 * Holds the views of the substation layout, whose root is itself the refresh layout. bind only
 * casts the root, and the constructor looks up the six other views with findViewById without
 * checking them, so a field is null when its id is absent from the layout. inflate creates the
 * layout unattached and adds it to the parent only when asked.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A substation's page: in the app bar its carousel, its fixed channels' grid and the tab strip of
 * its other channels, whose pages the pager below shows; all of it refreshable.
 */
public final class ActivitySubstationDetailBinding implements ViewBinding {
  /**
   * Kept both as rootView for getRoot and as refreshLayout for callers; the two fields are the
   * same object.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CommonCarouselView<NewsItemBean> carouselView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View vDivider;

  @NonNull
  public final SlidingTabLayout slidingTab;

  @NonNull
  public final ViewPager viewPager;

  @SuppressWarnings("unchecked")
  private ActivitySubstationDetailBinding(@NonNull SmartRefreshLayout rootView) {
    this.rootView = rootView;
    this.refreshLayout = rootView;
    // findViewById searches the root's whole subtree, so views nested inside the app bar are found
    // without walking each level.
    this.appBar = rootView.findViewById(R.id.appBar);
    this.carouselView = rootView.findViewById(R.id.carouselView);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.vDivider = rootView.findViewById(R.id.vDivider);
    this.slidingTab = rootView.findViewById(R.id.slidingTab);
    this.viewPager = rootView.findViewById(R.id.viewPager);
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubstationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubstationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout's root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_substation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubstationDetailBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException if the root is not a SmartRefreshLayout.
    return new ActivitySubstationDetailBinding((SmartRefreshLayout) rootView);
  }
}
