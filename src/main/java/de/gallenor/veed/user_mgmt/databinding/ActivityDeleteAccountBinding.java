/*
 * Binds the delete-account screen: a text view, a loading button, a scroll container, a
 * network-connection indicator and a top bar, all under a CoordinatorLayout root. Both inflate
 * overloads end in bind, which is also the entry point for a root inflated elsewhere. bind looks
 * up the five children in field order and builds the binding only once all of them are present.
 * Otherwise it throws with the resource name of the first missing id.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.user_mgmt.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView deleteAccountText;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final NestedScrollView nestedScrollViewChangeEmail;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final TopBarView topBarView;

  private ActivityDeleteAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView deleteAccountText, @NonNull LoadingButtonViewK loadingButton,
      @NonNull NestedScrollView nestedScrollViewChangeEmail,
      @NonNull NetworkConnectionViewK networkConnectionView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.deleteAccountText = deleteAccountText;
    this.loadingButton = loadingButton;
    this.nestedScrollViewChangeEmail = nestedScrollViewChangeEmail;
    this.networkConnectionView = networkConnectionView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root, which bind needs.
    // Passing the parent still gives the root matching layout params.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    // addView runs only on request, and a null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // Each failed lookup leaves its id in id before breaking out. For example, if loadingButton is
    // absent, deleteAccountText was already found but is dropped, and the message names
    // loadingButton.
    missingId: {
      id = R.id.deleteAccountText;
      TextView deleteAccountText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountText == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewChangeEmail;
      NestedScrollView nestedScrollViewChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewChangeEmail == null) {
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

      // Reached only when all five lookups succeeded; the cast then requires the root itself to be
      // a CoordinatorLayout.
      return new ActivityDeleteAccountBinding((CoordinatorLayout) rootView, deleteAccountText,
          loadingButton, nestedScrollViewChangeEmail, networkConnectionView, topBarView);
    }
    // Resolving the id to its resource name needs the id to exist in the root's resources, which
    // holds for ids taken from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
