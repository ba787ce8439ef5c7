/*
 * Binds the change-password layout, whose LinearLayout root holds one required FrameLayout.
 * inflate creates the layout and calls bind, which finds that child by id and either wraps both
 * views in a binding or throws NullPointerException with the child's resource name.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.user_mgmt.R;

/**
 * Holds the views of fragment_change_password: one container for the nested forgot-password sheet.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerView;

  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to parent;
    // attaching then happens only through addView, and only when asked.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fragmentContainerView;
      // Only descendants of rootView are searched, so a root that itself carries this id does not
      // count.
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a view of another type throws
      // ClassCastException here instead of the NullPointerException below.
      return new FragmentChangePasswordBinding((LinearLayout) rootView, fragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
