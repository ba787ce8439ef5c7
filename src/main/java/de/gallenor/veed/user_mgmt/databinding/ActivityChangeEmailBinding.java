/*
 * Holds typed references to every required view of the change-email screen: the current-address
 * text, three input fields, the action button, a scroll container, a connection indicator, a
 * second text view and the top bar. Callers get a binding from inflate, which builds the layout
 * and delegates to bind, or they call bind on a root they inflated themselves. bind checks all
 * nine children before constructing anything, so a returned binding never carries a null field.
 * getRoot hands back the same CoordinatorLayout that bind received.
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
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;

public final class ActivityChangeEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView currentEmail;

  @NonNull
  public final CustomEditTextViewK customEditTextViewConfirmEmail;

  @NonNull
  public final CustomEditTextViewK customEditTextViewCurrentPassword;

  @NonNull
  public final CustomEditTextViewK customEditTextViewNewEmail;

  @NonNull
  public final LoadingButtonViewK loadingButtonPerformAction;

  @NonNull
  public final NestedScrollView nestedScrollViewChangeEmail;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Private, so the only way to get an instance is through bind, after every argument has been
   * found.
   */
  private ActivityChangeEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView currentEmail, @NonNull CustomEditTextViewK customEditTextViewConfirmEmail,
      @NonNull CustomEditTextViewK customEditTextViewCurrentPassword,
      @NonNull CustomEditTextViewK customEditTextViewNewEmail,
      @NonNull LoadingButtonViewK loadingButtonPerformAction,
      @NonNull NestedScrollView nestedScrollViewChangeEmail,
      @NonNull NetworkConnectionViewK networkConnectionView, @NonNull TextView textView2,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.currentEmail = currentEmail;
    this.customEditTextViewConfirmEmail = customEditTextViewConfirmEmail;
    this.customEditTextViewCurrentPassword = customEditTextViewCurrentPassword;
    this.customEditTextViewNewEmail = customEditTextViewNewEmail;
    this.loadingButtonPerformAction = loadingButtonPerformAction;
    this.nestedScrollViewChangeEmail = nestedScrollViewChangeEmail;
    this.networkConnectionView = networkConnectionView;
    this.textView2 = textView2;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than the parent,
    // which is the view bind expects. The parent is still used to derive layout params.
    View root = inflater.inflate(R.layout.activity_change_email, parent, false);
    // If attachToParent is true and parent is null, this call throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if customEditTextViewNewEmail is absent, the three views found before it are
    // discarded and the message names that id.
    missingId: {
      id = R.id.currentEmail;
      TextView currentEmail = ViewBindings.findChildViewById(rootView, id);
      if (currentEmail == null) {
        break missingId;
      }

      id = R.id.customEditTextViewConfirmEmail;
      CustomEditTextViewK customEditTextViewConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextViewConfirmEmail == null) {
        break missingId;
      }

      id = R.id.customEditTextViewCurrentPassword;
      CustomEditTextViewK customEditTextViewCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextViewCurrentPassword == null) {
        break missingId;
      }

      id = R.id.customEditTextViewNewEmail;
      CustomEditTextViewK customEditTextViewNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextViewNewEmail == null) {
        break missingId;
      }

      id = R.id.loadingButtonPerformAction;
      LoadingButtonViewK loadingButtonPerformAction = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonPerformAction == null) {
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The cast happens only after every child has been found, so a root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityChangeEmailBinding((CoordinatorLayout) rootView, currentEmail,
          customEditTextViewConfirmEmail, customEditTextViewCurrentPassword,
          customEditTextViewNewEmail, loadingButtonPerformAction, nestedScrollViewChangeEmail,
          networkConnectionView, textView2, topBarView);
    }
    // getResourceName gives the package:type/entry form, ending for example in id/textView2, which
    // is more readable in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
