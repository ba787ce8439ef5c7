/*
 * Binds the viewholder_myprofile_study layout, a ConstraintLayout holding a chevron image and two
 * text views, to an object with one final field per view. Both inflate overloads end in bind. bind
 * checks the root type first, then finds the chevron, the degree name and the university name in
 * that order, and throws on the first one not found. Callers receive either a fully populated
 * binding or an exception, never a partial binding.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewholderMyprofileStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments, so
   * it is simply another reference to the root.
   */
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
    // When attachToParent is true, the root is added with addView after inflation rather than by
    // the inflater, and bind then runs on that same root view in either case.
    View root = inflater.inflate(R.layout.viewholder_myprofile_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMyprofileStudyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child could be reported.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.imageViewChevron;
      ImageView imageViewChevron = rootView.findViewById(id);
      if (imageViewChevron == null) {
        break missingId;
      }

      id = R.id.textViewDegreeName;
      TextView textViewDegreeName = rootView.findViewById(id);
      if (textViewDegreeName == null) {
        break missingId;
      }

      id = R.id.textViewUniversityName;
      TextView textViewUniversityName = rootView.findViewById(id);
      if (textViewUniversityName == null) {
        break missingId;
      }

      return new ViewholderMyprofileStudyBinding((ConstraintLayout) rootView, constraintLayoutRoot,
          imageViewChevron, textViewDegreeName, textViewUniversityName);
    }
    // This point is reached only through a break, with id naming the failed lookup. For example,
    // if imageViewChevron and textViewDegreeName are both absent, the chevron is checked first, so
    // only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
