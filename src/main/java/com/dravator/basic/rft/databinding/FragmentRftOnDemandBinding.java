/*
 * Inflates the radio on-demand layout under a RelativeLayout root and keeps typed references to
 * its eight views. The constructor finds each view by id once.
 */
package com.dravator.basic.rft.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.rft.R;
import com.dravator.basic.rft.widget.RadioDetailPlayer;

/**
 * Binds fragment_rft_on_demand: a radio programme's cover over its blurred copy, its title and
 * time, the player, the play list button and the volume panel.
 */
public final class FragmentRftOnDemandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final ImageView ivBlurBg;
  @NonNull
  public final ImageView ivImg;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvTime;
  /**
   * The field's type is the module's own player view, so the view declared under this id must be a
   * RadioDetailPlayer or the assignment fails at construction.
   */
  @NonNull
  public final RadioDetailPlayer player;
  @NonNull
  public final TextView tvPlayList;
  @NonNull
  public final LinearLayout volumeView;
  @NonNull
  public final ProgressBar volumeProgressbar;

  /**
   * Each field is looked up once, here, by the id named after it.
   */
  private FragmentRftOnDemandBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.ivBlurBg = rootView.findViewById(R.id.iv_blur_bg);
    this.ivImg = rootView.findViewById(R.id.iv_img);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    this.tvTime = rootView.findViewById(R.id.tv_time);
    this.player = rootView.findViewById(R.id.player);
    this.tvPlayList = rootView.findViewById(R.id.tv_play_list);
    this.volumeView = rootView.findViewById(R.id.volume_view);
    this.volumeProgressbar = rootView.findViewById(R.id.volume_progressbar);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach false and adds the root itself when asked, so the binding wraps the
   * layout root. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentRftOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rft_on_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs the layout's root to be a RelativeLayout.
    return new FragmentRftOnDemandBinding((RelativeLayout) root);
  }
}
