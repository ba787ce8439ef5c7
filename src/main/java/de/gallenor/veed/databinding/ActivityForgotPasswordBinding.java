/*
 * Gives typed access to the views of the activity_forgot_password layout, whose top view is a
 * CoordinatorLayout. The inflate overloads inflate that layout, add it to a parent only on
 * request, and call bind. bind finds all seven child views by id and passes them in order to the
 * private constructor. The first id not found makes bind throw a NullPointerException naming it,
 * so no binding is built with a null view.
 */
package de.gallenor.veed.databinding;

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

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CollapsingToolbar;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to CoordinatorLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbar collapsingToolbar;

  @NonNull
  public final CustomEditTextView customEditTextEmailInput;

  @NonNull
  public final FrameLayout frameLayoutWriteEmail;

  @NonNull
  public final LoadingButtonView loadingButton;

  @NonNull
  public final NestedScrollView nestedScrollViewChangeEmail;

  @NonNull
  public final TextView textViewActionUnderEmailAction;

  /**
   * Private; only bind constructs it, after checking each view for null.
   */
  private ActivityForgotPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbar collapsingToolbar,
      @NonNull CustomEditTextView customEditTextEmailInput,
      @NonNull FrameLayout frameLayoutWriteEmail, @NonNull LoadingButtonView loadingButton,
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's top view rather than parent.
    // Attaching is done on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    // Example: if customEditTextEmailInput is absent, the third lookup breaks out with id set to
    // its id, and the code after the block names it in the exception.
    missingId: {
      id = R.id.appBarLayout;
      // The generic findViewById result is cast on assignment, so a view of the wrong class under
      // this id throws ClassCastException.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbar collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.customEditTextEmailInput;
      CustomEditTextView customEditTextEmailInput = rootView.findViewById(id);
      if (customEditTextEmailInput == null) {
        break missingId;
      }

      id = R.id.frameLayoutWriteEmail;
      FrameLayout frameLayoutWriteEmail = rootView.findViewById(id);
      if (frameLayoutWriteEmail == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewChangeEmail;
      NestedScrollView nestedScrollViewChangeEmail = rootView.findViewById(id);
      if (nestedScrollViewChangeEmail == null) {
        break missingId;
      }

      id = R.id.textViewActionUnderEmailAction;
      TextView textViewActionUnderEmailAction = rootView.findViewById(id);
      if (textViewActionUnderEmailAction == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root cast throws
      // ClassCastException if the view is not a CoordinatorLayout.
      return new ActivityForgotPasswordBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, customEditTextEmailInput, frameLayoutWriteEmail, loadingButton,
          nestedScrollViewChangeEmail, textViewActionUnderEmailAction);
    }
    // Reached only through a break; id holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
