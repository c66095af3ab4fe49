/*
 * Holds the header, tab and page views of the layout as fields. bind casts the root to
 * RelativeLayout and the constructor finds the eight children by id in the root's subtree; nothing
 * is checked, so an id missing from the layout leaves its field null.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * MainBSGCFragment's column: the header (site icon, the columns' tabs, the avatar), the channel
 * tabs and the channels' pages, with the empty view over them.
 */
public final class FragmentMainBsgcBinding implements ViewBinding {
  /**
   * The bound view itself, returned by getRoot; it is not one of the looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clHeader;

  @NonNull
  public final ImageView ivBaoshan;

  /**
   * One of two MagicIndicator fields; each needs its own id, magicIndicator or channelIndicator,
   * or both lookups would return the same view.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final MagicIndicator channelIndicator;

  @NonNull
  public final ImageView ivAddChannel;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final EmptyLayout emptyView;

  private FragmentMainBsgcBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.clHeader = rootView.findViewById(R.id.clHeader);
    this.ivBaoshan = rootView.findViewById(R.id.ivBaoshan);
    this.magicIndicator = rootView.findViewById(R.id.magicIndicator);
    this.ivPerson = rootView.findViewById(R.id.ivPerson);
    this.channelIndicator = rootView.findViewById(R.id.channelIndicator);
    this.ivAddChannel = rootView.findViewById(R.id.ivAddChannel);
    this.viewPager = rootView.findViewById(R.id.viewPager);
    this.emptyView = rootView.findViewById(R.id.emptyView);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBsgcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBsgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own view; when attachToParent is true
    // the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_main_bsgc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBsgcBinding bind(@NonNull View rootView) {
    // Only a RelativeLayout root passes this cast.
    return new FragmentMainBsgcBinding((RelativeLayout) rootView);
  }
}
