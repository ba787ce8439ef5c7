/*
 * Binds the change-password screen, whose layout supplies a frame container, a network-connection
 * indicator and a top bar inside a CoordinatorLayout root. inflate builds the tree and passes its
 * root to bind. bind resolves the three children by id and throws a NullPointerException naming
 * the first one it cannot find.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.user_mgmt.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Exposed as a plain FrameLayout; this binding places nothing in it.
   */
  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final TopBarView topBarView;

  private ActivityChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentContainerView,
      @NonNull NetworkConnectionViewK networkConnectionView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.networkConnectionView = networkConnectionView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here, and the root is attached explicitly below, so
    // a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // If the layout lacks networkConnectionView, the first lookup succeeds, the second breaks out
    // and the exception reports that id, and topBarView is never looked up.
    missingId: {
      id = R.id.fragmentContainerView;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // CoordinatorLayout fails with ClassCastException.
      return new ActivityChangePasswordBinding((CoordinatorLayout) rootView, fragmentContainerView,
          networkConnectionView, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
