/*
 * View binding for xinhua_activity_fragment_container. Its root FrameLayout is also its only bound
 * view, so flContent and getRoot return the same object. inflate never attaches during inflation;
 * it adds the root to the parent only when asked and then hands it to bind.
 */
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;

/**
 * Binds xinhua_activity_fragment_container: a FrameLayout root (fl_content) that hosts one
 * fragment.
 */
public final class XinhuaActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  private XinhuaActivityFragmentContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // flContent is the root itself, so anything added to flContent is added directly to the root.
    this.flContent = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XinhuaActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XinhuaActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the single-argument inflate passes null
    // and false.
    View root = inflater.inflate(R.layout.xinhua_activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XinhuaActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new XinhuaActivityFragmentContainerBinding((FrameLayout) rootView);
  }
}
