/*
 * Binds the log header layout, a ConstraintLayout root with one required header TextView that bind
 * checks before building the binding.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewholderGamificationLogHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewHeader;

  private ViewholderGamificationLogHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewHeader) {
    this.rootView = rootView;
    this.textViewHeader = textViewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGamificationLogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGamificationLogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The root is attached afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_gamification_log_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGamificationLogHeaderBinding bind(@NonNull View rootView) {
    // With a single view to find, the null check is written inline instead of with a labeled
    // block. A missing textViewHeader throws a NullPointerException carrying its resource name.
    TextView textViewHeader = rootView.findViewById(R.id.textViewHeader);
    if (textViewHeader == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textViewHeader);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
    return new ViewholderGamificationLogHeaderBinding((ConstraintLayout) rootView, textViewHeader);
  }
}
