/*
 * Binds the base study layout, a ConstraintLayout root with a hint text view and a
 * StudySelectionViewK. The inflate overloads create the view detached, optionally add it to the
 * parent, and then bind. bind resolves both children in order and throws with the resource name of
 * the first one not found.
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
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.studies.StudySelectionViewK;

public final class ViewBaseStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstMajorHintTextView;

  @NonNull
  public final StudySelectionViewK firstStudyView;

  private ViewBaseStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstMajorHintTextView, @NonNull StudySelectionViewK firstStudyView) {
    this.rootView = rootView;
    this.firstMajorHintTextView = firstMajorHintTextView;
    this.firstStudyView = firstStudyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false uses it only for layout params; with the one-argument overload
    // parent is null and the root is returned unattached.
    View root = inflater.inflate(R.layout.view_base_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseStudyBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.firstMajorHintTextView;
      TextView firstMajorHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstMajorHintTextView == null) {
        break missingId;
      }

      id = R.id.firstStudyView;
      StudySelectionViewK firstStudyView = ViewBindings.findChildViewById(rootView, id);
      if (firstStudyView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind expects the view passed in to be the
      // layout's ConstraintLayout; any other type fails with ClassCastException.
      return new ViewBaseStudyBinding((ConstraintLayout) rootView, firstMajorHintTextView,
          firstStudyView);
    }
    // Reached only through a break; getResourceName turns the recorded id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
