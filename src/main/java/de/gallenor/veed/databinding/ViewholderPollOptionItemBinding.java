/*
 * Binds the row inflated from viewholder_poll_option_item to its root ConstraintLayout and a
 * single EditText. inflate builds the tree and passes it to bind. bind casts the root, looks up
 * the edit text by id, and throws naming it if it is absent. constraintLayout and rootView end up
 * as the same object.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewholderPollOptionItemBinding implements ViewBinding {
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
    // attachToRoot is always false, so the row root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_poll_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPollOptionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Obtained by a cast, not a lookup, so it cannot be the view reported missing; a root of
      // another type throws ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.editTextPollOption;
      EditText editTextPollOption = rootView.findViewById(id);
      if (editTextPollOption == null) {
        break missingId;
      }

      return new ViewholderPollOptionItemBinding((ConstraintLayout) rootView, constraintLayout,
          editTextPollOption);
    }
    // id is assigned only once, so a failure here always names the editTextPollOption resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
