/*
 * Inflates a study-entry layout and resolves its root plus three child views into final fields, so
 * callers reach them without repeated lookups. Both inflate overloads pass the new view to bind,
 * which looks up each child id in a fixed order and fails with the resource name of the first one
 * absent. The resulting object holds only these view references and no other state.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.user_mgmt.R;

public final class ViewholderMyprofileStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final ImageView imageViewChevron;

  @NonNull
  public final TextView textViewDegreeName;

  @NonNull
  public final TextView textViewUniversityName;

  private ViewholderMyprofileStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutRoot, @NonNull ImageView imageViewChevron,
      @NonNull TextView textViewDegreeName, @NonNull TextView textViewUniversityName) {
    this.rootView = rootView;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.imageViewChevron = imageViewChevron;
    this.textViewDegreeName = textViewDegreeName;
    this.textViewUniversityName = textViewUniversityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMyprofileStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMyprofileStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply while attachment is done by hand below; parent
    // must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.viewholder_myprofile_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMyprofileStudyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root itself must be a ConstraintLayout; otherwise this cast throws ClassCastException
      // before any child is looked up.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.imageViewChevron;
      ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevron == null) {
        break missingId;
      }

      id = R.id.textViewDegreeName;
      TextView textViewDegreeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDegreeName == null) {
        break missingId;
      }

      id = R.id.textViewUniversityName;
      TextView textViewUniversityName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUniversityName == null) {
        break missingId;
      }

      return new ViewholderMyprofileStudyBinding((ConstraintLayout) rootView, constraintLayoutRoot,
          imageViewChevron, textViewDegreeName, textViewUniversityName);
    }
    // Reached only through a break, so id holds the failed lookup: if textViewDegreeName is
    // absent, imageViewChevron has already passed and the message carries textViewDegreeName's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
