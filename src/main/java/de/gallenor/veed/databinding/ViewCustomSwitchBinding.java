/*
 * Wraps the view_custom_switch layout, whose root is a FrameLayout holding two TextView items and
 * a BezierCardView indicator. inflate here creates a standalone root instead of inflating into a
 * parent, optionally adds it to a parent, and passes that root to bind. bind looks up the three
 * children and throws with the first missing id's name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;

public final class ViewCustomSwitchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView firstItem;

  @NonNull
  public final TextView secondItem;

  @NonNull
  public final BezierCardView tabIndicator;

  private ViewCustomSwitchBinding(@NonNull FrameLayout rootView, @NonNull TextView firstItem,
      @NonNull TextView secondItem, @NonNull BezierCardView tabIndicator) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater lets parent supply layout params while attaching is decided
    // separately below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_custom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstItem;
      TextView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.secondItem;
      TextView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      BezierCardView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a FrameLayout; any other view type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ViewCustomSwitchBinding((FrameLayout) rootView, firstItem, secondItem, tabIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
