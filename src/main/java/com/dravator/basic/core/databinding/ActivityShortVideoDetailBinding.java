/*
 * View binding for a layout whose root view is itself the fragment container: bind does no child
 * lookups and stores the root in both rootView and fragmentContainer.
 */
package com.dravator.basic.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;

public final class ActivityShortVideoDetailBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityShortVideoDetailBinding(@NonNull FragmentContainerView rootView,
                                          @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root the parent's layout
    // params; the view is added by hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_short_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoDetailBinding bind(@NonNull View rootView) {
    // The explicit check gives a named NullPointerException; a root that is not a
    // FragmentContainerView fails instead at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer_ = (FragmentContainerView) rootView;

    return new ActivityShortVideoDetailBinding((FragmentContainerView) rootView, fragmentContainer_
        );
  }
}
