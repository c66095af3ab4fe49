/*
 * Holds the five views of the channel layout as fields so callers reach them without findViewById.
 * inflate creates the layout and hands it to bind, which looks up each id in turn and builds the
 * binding only when all are present; otherwise it throws with the missing id's resource name.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds activity_channel_innermodule46: back, the channel bar (magicIndicator), the avatar, the
 * pages (vpContent) and the area of the load states (empty).
 */
public final class ActivityChannelInnermodule46Binding implements ViewBinding {
  /**
   * The inflated layout's root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final FrameLayout empty;

  private ActivityChannelInnermodule46Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView ivAvatar, @NonNull ViewPager vpContent,
      @NonNull FrameLayout empty) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.magicIndicator = magicIndicator;
    this.ivAvatar = ivAvatar;
    this.vpContent = vpContent;
    this.empty = empty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelInnermodule46Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelInnermodule46Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and added by hand below, so the returned view is the layout's own root,
    // not the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_channel_innermodule46, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelInnermodule46Binding bind(@NonNull View rootView) {
    // Keeps the id being checked, so after a break it names the missing view.
    int id;
    // A failed lookup breaks out of this block to the exception; reaching the return means all
    // five views were found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }
      id = R.id.empty;
      FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityChannelInnermodule46Binding((LinearLayout) rootView, ivBack, magicIndicator, ivAvatar,
          vpContent, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
