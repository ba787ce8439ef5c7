/*
 * View binding for fragment_check_email, with no dirty flags or rebinds. inflate always inflates
 * detached, adds the root to the parent only when asked, and then passes it to bind. bind looks up
 * five child views by id. It returns a binding only when all five exist; otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package de.gallenor.veed.login_registration.databinding;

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

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

/**
 * Typed references to fragment_check_email with a LinearLayout root. All five child views are
 * required.
 */
public final class FragmentCheckEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditTextViewK emailCustomEditText;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  @NonNull
  public final LoadingButtonViewK loadingButtonView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every view
   * has been found.
   */
  private FragmentCheckEmailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomEditTextViewK emailCustomEditText, @NonNull FrameLayout focusGetterFrameLayout,
      @NonNull LoadingButtonViewK loadingButtonView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.emailCustomEditText = emailCustomEditText;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.loadingButtonView = loadingButtonView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent. bind needs
    // that root, so the view is added to the parent by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_check_email, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckEmailBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    // Each break leaves this labelled block for the error path, and id still holds the view that
    // was not found.
    missingId: {
      id = R.id.emailCustomEditText;
      // The lookup searches the views under rootView, not rootView itself.
      CustomEditTextViewK emailCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailCustomEditText == null) {
        break missingId;
      }

      id = R.id.focusGetterFrameLayout;
      FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.loadingButtonView;
      LoadingButtonViewK loadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCheckEmailBinding((LinearLayout) rootView, emailCustomEditText,
          focusGetterFrameLayout, loadingButtonView, subtitleTextView, titleTextView);
    }
    // If only titleTextView is absent, id is R.id.titleTextView, and getResourceName gives its
    // full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
