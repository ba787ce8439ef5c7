/*
 * Builds a typed holder for a chip item laid out in a ConstraintLayout root. The inflate overloads
 * inflate the job preference chip layout, and bind looks up the one required Chip by ID, throwing
 * a NullPointerException naming that ID if it is absent.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import de.gallenor.veed.career.R;

public final class ViewholderJobPreferenceChipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip optionChip;

  private ViewholderJobPreferenceChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip optionChip) {
    this.rootView = rootView;
    this.optionChip = optionChip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderJobPreferenceChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderJobPreferenceChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens in addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_job_preference_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderJobPreferenceChipBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, breaking out of this block always means optionChip was missing, so the
    // error names that ID.
    missingId: {
      id = R.id.optionChip;
      Chip optionChip = ViewBindings.findChildViewById(rootView, id);
      if (optionChip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ViewholderJobPreferenceChipBinding((ConstraintLayout) rootView, optionChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
