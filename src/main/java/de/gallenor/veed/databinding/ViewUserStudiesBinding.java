/*
 * Wraps the user-studies layout in one object with typed references to its three icons and three
 * text views. inflate builds the tree and passes its root to bind. bind finds each child by id in
 * a fixed order and constructs the binding only when all six lookups succeed; otherwise it throws,
 * naming the first missing id.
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
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewUserStudiesBinding implements ViewBinding {
  /**
   * The top-level view passed to bind and returned by getRoot. The six fields below are
   * descendants found inside it.
   */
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
   * Reached only from bind, after all six lookups have succeeded, so no field is ever null.
   */
  private ViewUserStudiesBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewUserStudiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are dropped and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserStudiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the layout root rather than the parent comes back. When the
    // caller asks, it is added to parent explicitly.
    View root = inflater.inflate(R.layout.view_user_studies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast to succeed, and each id is searched for
   * among the root's descendants.
   */
  @NonNull
  public static ViewUserStudiesBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing child can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw. A successful bind returns from inside
    // the block.
    missingId: {
      // The lookup order fixes which id is named when several are absent. For example, with both
      // imageViewIconSemester and textViewSemester missing, the message names
      // imageViewIconSemester.
      id = R.id.imageViewIconDegree;
      ImageView imageViewIconDegree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconDegree == null) {
        break missingId;
      }

      id = R.id.imageViewIconSemester;
      ImageView imageViewIconSemester = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconSemester == null) {
        break missingId;
      }

      id = R.id.imageViewIconUniversity;
      ImageView imageViewIconUniversity = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconUniversity == null) {
        break missingId;
      }

      id = R.id.textViewDegreeName;
      TextView textViewDegreeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDegreeName == null) {
        break missingId;
      }

      id = R.id.textViewSemester;
      TextView textViewSemester = ViewBindings.findChildViewById(rootView, id);
      if (textViewSemester == null) {
        break missingId;
      }

      id = R.id.textViewUniversityName;
      TextView textViewUniversityName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUniversityName == null) {
        break missingId;
      }

      return new ViewUserStudiesBinding((ConstraintLayout) rootView, imageViewIconDegree,
          imageViewIconSemester, imageViewIconUniversity, textViewDegreeName, textViewSemester,
          textViewUniversityName);
    }
    // Converts the failing int id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
