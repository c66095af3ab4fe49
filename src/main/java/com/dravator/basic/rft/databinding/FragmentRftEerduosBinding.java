/*
 * Inflates the Eerduos radio-and-TV layout and keeps typed references to eight views under its
 * FrameLayout root. The constructor finds each view by id once, so callers read the fields instead
 * of searching the tree again.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.rft.R;
import com.dravator.carousel.CarouselView;

/**
 * Binds fragment_rft_eerduos: the channels' carousel and strip, the programme on air, the
 * featured programmes and the on-demand list under them.
 */
public final class FragmentRftEerduosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final CarouselView carousel;
  @NonNull
  public final LinearLayout rlChannelContainer;
  @NonNull
  public final RecyclerView channelRecyclerview;
  @NonNull
  public final TextView tvCurrentProgramName;
  @NonNull
  public final TextView tvProgramGuides;
  @NonNull
  public final LinearLayout rlFeaturedPrograms;
  @NonNull
  public final TextView tvFeaturedProgramsMore;
  @NonNull
  public final RecyclerView programRecyclerview;

  /**
   * Each lookup searches the tree below the root and uses one match, so these ids must be unique
   * within the layout.
   */
  private FragmentRftEerduosBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.carousel = rootView.findViewById(R.id.carousel);
    this.rlChannelContainer = rootView.findViewById(R.id.rl_channel_container);
    this.channelRecyclerview = rootView.findViewById(R.id.channel_recyclerview);
    this.tvCurrentProgramName = rootView.findViewById(R.id.tv_current_program_name);
    this.tvProgramGuides = rootView.findViewById(R.id.tv_program_guides);
    this.rlFeaturedPrograms = rootView.findViewById(R.id.rl_featured_programs);
    this.tvFeaturedProgramsMore = rootView.findViewById(R.id.tv_featured_programs_more);
    this.programRecyclerview = rootView.findViewById(R.id.program_recyclerview);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach false and adds the root itself only when asked. The binding therefore
   * always wraps the layout root, never the parent. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentRftEerduosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rft_eerduos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs the layout's root to be a FrameLayout, the type getRoot returns.
    return new FragmentRftEerduosBinding((FrameLayout) root);
  }
}
