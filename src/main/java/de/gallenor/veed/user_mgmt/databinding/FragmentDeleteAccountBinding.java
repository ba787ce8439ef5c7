/*
 * Binds the inflated delete-account layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_delete_account and hands its root to bind. bind looks up the text view and the
 * loading button by id and constructs the binding only once both are found. A missing view ends in
 * a NullPointerException that names its resource, so callers get either a complete binding or
 * none.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.user_mgmt.R;

/**
 * Holds the views of fragment_delete_account: the explanation text and the delete button.
 */
public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteAccountText;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  private FragmentDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteAccountText,
      @NonNull LoadingButtonViewK loadingButton) {
    this.rootView = rootView;
    this.deleteAccountText = deleteAccountText;
    this.loadingButton = loadingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent.
    // The parent is still passed so the root gets matching layout params, and attaching is done by
    // hand afterwards.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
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

      // The cast requires the layout's root to be a LinearLayout; any other root fails here with a
      // ClassCastException.
      return new FragmentDeleteAccountBinding((LinearLayout) rootView, deleteAccountText,
          loadingButton);
    }
    // id still holds the identifier set just before the failed lookup. For example, when only the
    // loading button is absent, the message names R.id.loadingButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
