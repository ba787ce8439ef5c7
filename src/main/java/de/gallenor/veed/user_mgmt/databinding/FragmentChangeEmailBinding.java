/*
 * Binds the change-email form layout, whose root is a LinearLayout. inflate creates the layout and
 * passes its root to bind, which fetches the six children by id in a fixed order and either builds
 * a binding holding them all or throws with the name of the first absent one. The binding creates
 * no views of its own and keeps no state beyond these final references.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;

/**
 * Holds the views of fragment_change_email: the current address, the three input fields and the
 * action button.
 */
public final class FragmentChangeEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting the view it is given, so this type must match the
   * layout's root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentEmail;

  @NonNull
  public final CustomEditTextViewK customEditTextViewConfirmEmail;

  @NonNull
  public final CustomEditTextViewK customEditTextViewCurrentPassword;

  @NonNull
  public final CustomEditTextViewK customEditTextViewNewEmail;

  @NonNull
  public final FrameLayout keyboardFocusGetterFrameLayout;

  @NonNull
  public final LoadingButtonViewK loadingButtonPerformAction;

  private FragmentChangeEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentEmail,
      @NonNull CustomEditTextViewK customEditTextViewConfirmEmail,
      @NonNull CustomEditTextViewK customEditTextViewCurrentPassword,
      @NonNull CustomEditTextViewK customEditTextViewNewEmail,
      @NonNull FrameLayout keyboardFocusGetterFrameLayout,
      @NonNull LoadingButtonViewK loadingButtonPerformAction) {
    this.rootView = rootView;
    this.currentEmail = currentEmail;
    this.customEditTextViewConfirmEmail = customEditTextViewConfirmEmail;
    this.customEditTextViewCurrentPassword = customEditTextViewCurrentPassword;
    this.customEditTextViewNewEmail = customEditTextViewNewEmail;
    this.keyboardFocusGetterFrameLayout = keyboardFocusGetterFrameLayout;
    this.loadingButtonPerformAction = loadingButtonPerformAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes from the layout file are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView does the attaching, so root stays the
    // layout's own root rather than the parent, which is what bind expects. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    // Each failed lookup leaves the block with id set to that lookup's id; the return at the end
    // is reached only when all six were found. Example: with customEditTextViewNewEmail absent,
    // the three lookups before it succeed, the fourth breaks out, and the message names that id.
    missingId: {
      id = R.id.currentEmail;
      // Finds views among rootView's descendants; rootView itself does not count, and an id not
      // found there yields null.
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

      id = R.id.keyboardFocusGetterFrameLayout;
      FrameLayout keyboardFocusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFocusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.loadingButtonPerformAction;
      LoadingButtonViewK loadingButtonPerformAction = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonPerformAction == null) {
        break missingId;
      }

      return new FragmentChangeEmailBinding((LinearLayout) rootView, currentEmail,
          customEditTextViewConfirmEmail, customEditTextViewCurrentPassword,
          customEditTextViewNewEmail, keyboardFocusGetterFrameLayout, loadingButtonPerformAction);
    }
    // The resource name includes package and type, unlike the plain int, so the failure shows
    // which entry of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
