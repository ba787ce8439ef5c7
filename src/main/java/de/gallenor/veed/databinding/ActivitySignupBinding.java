/*
 * Gives typed access to the sign-up layout, whose only required child is a ViewPager under a
 * ConstraintLayout root. It follows the same path as the settings binding: inflate without
 * attaching, optionally add the root to the parent, then look up the pager and throw with its
 * resource name if it is absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager viewPagerSignUp;

  private ActivitySignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager viewPagerSignUp) {
    this.rootView = rootView;
    this.viewPagerSignUp = viewPagerSignUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // A missing required view ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.viewPagerSignUp;
      ViewPager viewPagerSignUp = rootView.findViewById(id);
      if (viewPagerSignUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and it
      // runs only after the pager lookup has succeeded.
      return new ActivitySignupBinding((ConstraintLayout) rootView, viewPagerSignUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
