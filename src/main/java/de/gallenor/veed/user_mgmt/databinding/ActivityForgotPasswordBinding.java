/*
 * Binds the forgot-password screen, whose layout combines an app bar with a collapsing toolbar, an
 * email input inside a frame, a loading button, a scroll container and a text view below the email
 * action, all inside a CoordinatorLayout. inflate turns the layout resource into views and hands
 * the root to bind. bind finds all seven children by id before creating the binding, so no field
 * is ever null once an instance exists. A missing child ends the search at once and is reported by
 * resource name.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.ui.view.CollapsingToolbarK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * appBarLayout and collapsingToolbar are looked up independently; bind requires both but does
   * not check how they are nested.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarK collapsingToolbar;

  @NonNull
  public final CustomEditTextViewK customEditTextEmailInput;

  @NonNull
  public final FrameLayout frameLayoutWriteEmail;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final NestedScrollView nestedScrollViewChangeEmail;

  @NonNull
  public final TextView textViewActionUnderEmailAction;

  private ActivityForgotPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarK collapsingToolbar,
      @NonNull CustomEditTextViewK customEditTextEmailInput,
      @NonNull FrameLayout frameLayoutWriteEmail, @NonNull LoadingButtonViewK loadingButton,
      @NonNull NestedScrollView nestedScrollViewChangeEmail,
      @NonNull TextView textViewActionUnderEmailAction) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.customEditTextEmailInput = customEditTextEmailInput;
    this.frameLayoutWriteEmail = frameLayoutWriteEmail;
    this.loadingButton = loadingButton;
    this.nestedScrollViewChangeEmail = nestedScrollViewChangeEmail;
    this.textViewActionUnderEmailAction = textViewActionUnderEmailAction;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to derive layout params, and attaching is done separately below, so
    // the returned view is always the layout root that bind inspects.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // The seven lookups run top to bottom and stop at the first null. If frameLayoutWriteEmail is
    // absent, the three views found before it are dropped, the last three are never searched, and
    // the exception names frameLayoutWriteEmail.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarK collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.customEditTextEmailInput;
      CustomEditTextViewK customEditTextEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextEmailInput == null) {
        break missingId;
      }

      id = R.id.frameLayoutWriteEmail;
      FrameLayout frameLayoutWriteEmail = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWriteEmail == null) {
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

      id = R.id.textViewActionUnderEmailAction;
      TextView textViewActionUnderEmailAction = ViewBindings.findChildViewById(rootView, id);
      if (textViewActionUnderEmailAction == null) {
        break missingId;
      }

      // The cast runs after every child is found, so a root of the wrong type surfaces as
      // ClassCastException rather than a missing-view error.
      return new ActivityForgotPasswordBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, customEditTextEmailInput, frameLayoutWriteEmail, loadingButton,
          nestedScrollViewChangeEmail, textViewActionUnderEmailAction);
    }
    // Turns the failing integer id into its package:type/entry name, so the message reads for
    // example "Missing required view with ID: " followed by a name ending in id/loadingButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
