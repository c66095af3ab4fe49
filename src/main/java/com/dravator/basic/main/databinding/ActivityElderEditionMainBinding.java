/*
 * Holds three views of the elder edition layout as fields. inflate creates the layout and passes
 * it to bind, which checks the three ids in order and builds the binding only if each is found;
 * the first absent one stops the check with a NullPointerException naming it.
 */
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.main.R;

/**
 * Binds activity_elder_edition_main: the search bar, the grid of columns (recyclerView) and the
 * button back to the standard edition.
 */
public final class ActivityElderEditionMainBinding implements ViewBinding {
  /**
   * Cast from the bound view, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivSearchBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button btEnter;

  private ActivityElderEditionMainBinding(@NonNull LinearLayout rootView, @NonNull TextView ivSearchBar,
      @NonNull RecyclerView recyclerView, @NonNull Button btEnter) {
    this.rootView = rootView;
    this.ivSearchBar = ivSearchBar;
    this.recyclerView = recyclerView;
    this.btEnter = btEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityElderEditionMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityElderEditionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: with attachToParent the view is added afterwards, so bind
    // receives the layout's root.
    View root = inflater.inflate(R.layout.activity_elder_edition_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityElderEditionMainBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error message names the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_search_bar;
      TextView ivSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBar == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.bt_enter;
      Button btEnter = ViewBindings.findChildViewById(rootView, id);
      if (btEnter == null) {
        break missingId;
      }
      return new ActivityElderEditionMainBinding((LinearLayout) rootView, ivSearchBar, recyclerView, btEnter);
    }
    // getResourceName gives the full name, such as package:id/bt_enter, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
