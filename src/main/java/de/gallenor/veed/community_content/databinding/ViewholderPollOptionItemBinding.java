/*
 * Binds the editable poll option row, exposing its ConstraintLayout root and the single EditText.
 * inflate builds the tree and delegates to bind. bind throws if the text field is missing.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

/**
 * Binding class for the {@link R.layout#viewholder_poll_option_item}.
 */
public final class ViewholderPollOptionItemBinding implements ViewBinding {
  /**
   * Same instance as constraintLayout; this copy backs getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editTextPollOption;

  private ViewholderPollOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editTextPollOption) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.editTextPollOption = editTextPollOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPollOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPollOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding it happens explicitly below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_poll_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPollOptionItemBinding bind(@NonNull View rootView) {
    // The root itself serves as the constraintLayout field, so this cast runs first and a
    // non-ConstraintLayout root throws ClassCastException before the lookup.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    int id;
    // With only one required child, a break here always means editTextPollOption was not found.
    missingId: {
      id = R.id.editTextPollOption;
      EditText editTextPollOption = ViewBindings.findChildViewById(rootView, id);
      if (editTextPollOption == null) {
        break missingId;
      }

      return new ViewholderPollOptionItemBinding((ConstraintLayout) rootView, constraintLayout,
          editTextPollOption);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
