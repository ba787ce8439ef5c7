/*
 * Gives direct, typed access to the three icons and three texts in the viewholder_user_studies
 * layout, whose root must be a ConstraintLayout. The inflate overloads build the tree and pass it
 * to bind. bind looks up each child by ID and either returns a complete binding or throws, naming
 * the first ID it could not find. The fields are final and fixed at construction.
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

public final class ViewholderUserStudiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewIconDegree;

  @NonNull
  public final ImageView imageViewIconSemester;

  @NonNull
  public final ImageView imageViewIconUniversity;

  @NonNull
  public final TextView textViewDegreeName;

  @NonNull
  public final TextView textViewSemester;

  @NonNull
  public final TextView textViewUniversityName;

  /**
   * Private, so a binding exists only after bind has found all six children.
   */
  private ViewholderUserStudiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewIconDegree, @NonNull ImageView imageViewIconSemester,
      @NonNull ImageView imageViewIconUniversity, @NonNull TextView textViewDegreeName,
      @NonNull TextView textViewSemester, @NonNull TextView textViewUniversityName) {
    this.rootView = rootView;
    this.imageViewIconDegree = imageViewIconDegree;
    this.imageViewIconSemester = imageViewIconSemester;
    this.imageViewIconUniversity = imageViewIconUniversity;
    this.textViewDegreeName = textViewDegreeName;
    this.textViewSemester = textViewSemester;
    this.textViewUniversityName = textViewUniversityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUserStudiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUserStudiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout root itself comes back; the parent, if
    // given, only supplies layout parameters. The manual addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_user_studies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUserStudiesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // A break from any lookup jumps past the return to the throw, with id left at the failing ID.
    // Lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.imageViewIconDegree;
      ImageView imageViewIconDegree = rootView.findViewById(id);
      if (imageViewIconDegree == null) {
        break missingId;
      }

      id = R.id.imageViewIconSemester;
      ImageView imageViewIconSemester = rootView.findViewById(id);
      if (imageViewIconSemester == null) {
        break missingId;
      }

      id = R.id.imageViewIconUniversity;
      ImageView imageViewIconUniversity = rootView.findViewById(id);
      if (imageViewIconUniversity == null) {
        break missingId;
      }

      id = R.id.textViewDegreeName;
      TextView textViewDegreeName = rootView.findViewById(id);
      if (textViewDegreeName == null) {
        break missingId;
      }

      id = R.id.textViewSemester;
      TextView textViewSemester = rootView.findViewById(id);
      if (textViewSemester == null) {
        break missingId;
      }

      id = R.id.textViewUniversityName;
      TextView textViewUniversityName = rootView.findViewById(id);
      if (textViewUniversityName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ViewholderUserStudiesBinding((ConstraintLayout) rootView, imageViewIconDegree,
          imageViewIconSemester, imageViewIconUniversity, textViewDegreeName, textViewSemester,
          textViewUniversityName);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
