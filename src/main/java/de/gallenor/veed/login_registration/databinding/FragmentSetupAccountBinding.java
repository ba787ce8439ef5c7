/*
 * Turns an inflated setup-account layout into one object with a typed field for each required
 * view. The inflate overloads inflate the layout and hand the root to bind. bind looks up each
 * child by resource ID. The first lookup that returns null breaks out of the labelled block and
 * throws with that view's resource name. The root is cast to ConstraintLayout and held both as
 * getRoot() and as constraintLayoutSetupAccount.
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.LoadingProgressK;

public final class FragmentSetupAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final ConstraintLayout constraintLayoutSetupAccount;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final LinearLayout linearLayoutJoinedGroups;

  @NonNull
  public final LoadingProgressK progressBar;

  @NonNull
  public final TextView textViewSetupAccountTitle;

  private FragmentSetupAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundFrameLayout,
      @NonNull ConstraintLayout constraintLayoutSetupAccount, @NonNull ImageView imageView21,
      @NonNull LinearLayout linearLayoutJoinedGroups, @NonNull LoadingProgressK progressBar,
      @NonNull TextView textViewSetupAccountTitle) {
    this.rootView = rootView;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.constraintLayoutSetupAccount = constraintLayoutSetupAccount;
    this.imageView21 = imageView21;
    this.linearLayoutJoinedGroups = linearLayoutJoinedGroups;
    this.progressBar = progressBar;
    this.textViewSetupAccountTitle = textViewSetupAccountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching is done by hand below. So when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_setup_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupAccountBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the exception names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.backgroundFrameLayout;
      FrameLayout backgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException; the
      // same object is stored twice in the binding.
      ConstraintLayout constraintLayoutSetupAccount = (ConstraintLayout) rootView;

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.linearLayoutJoinedGroups;
      LinearLayout linearLayoutJoinedGroups = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutJoinedGroups == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LoadingProgressK progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textViewSetupAccountTitle;
      TextView textViewSetupAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetupAccountTitle == null) {
        break missingId;
      }

      // Reached only when all five child lookups returned non-null views.
      return new FragmentSetupAccountBinding((ConstraintLayout) rootView, backgroundFrameLayout,
          constraintLayoutSetupAccount, imageView21, linearLayoutJoinedGroups, progressBar,
          textViewSetupAccountTitle);
    }
    // Example: if the image view is absent, id still equals R.id.imageView21, so the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
