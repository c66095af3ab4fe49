/*
 * Inflates or wraps the flash hot-rank layout and holds typed references to its three views. Both
 * inflate methods go through bind, which looks each view up by id in a fixed order. The binding is
 * built only when all three are found; otherwise bind throws with the first missing id's name.
 */
package com.dravator.basic.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.news.R;

/**
 * Binds activity_flash_hot_rank: a ConstraintLayout root holding ivBack, ivText and
 * flFragmentContainer.
 */
public final class ActivityFlashHotRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final FrameLayout flFragmentContainer;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private ActivityFlashHotRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
                                      @NonNull ImageView ivText, @NonNull FrameLayout flFragmentContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivText = ivText;
    this.flFragmentContainer = flFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashHotRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashHotRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand, so bind always gets the layout root
    // rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_flash_hot_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashHotRankBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the missing view's id
    // and skips the return. The code after the block runs only on a miss.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout.
      return new ActivityFlashHotRankBinding((ConstraintLayout) rootView, ivBack, ivText, flFragmentContainer);
    }
    // Turns the id into its resource name, in the form package:id/iv_text, so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
