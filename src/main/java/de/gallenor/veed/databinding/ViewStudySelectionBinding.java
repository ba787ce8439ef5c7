/*
 * Binds a parent-inflated layout containing a title TextView, a delete TextView, a
 * CustomEditTextViewK and an ImageView. inflate adds the layout's views to the given parent and
 * binds the parent itself, so the parent is what getRoot returns. bind looks the four views up in
 * a fixed order. It either returns a binding holding all of them or throws a NullPointerException
 * naming the first id it could not find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public final class ViewStudySelectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView deleteStudyTextView;

  @NonNull
  public final CustomEditTextViewK studyCustomEditText;

  @NonNull
  public final ImageView studyImageView;

  @NonNull
  public final TextView titleTextView;

  private ViewStudySelectionBinding(@NonNull View rootView, @NonNull TextView deleteStudyTextView,
      @NonNull CustomEditTextViewK studyCustomEditText, @NonNull ImageView studyImageView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.deleteStudyTextView = deleteStudyTextView;
    this.studyCustomEditText = studyCustomEditText;
    this.studyImageView = studyImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStudySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the inflated views to it, which is why
    // bind receives parent rather than the inflater's return value.
    inflater.inflate(R.layout.view_study_selection, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStudySelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deleteStudyTextView;
      TextView deleteStudyTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteStudyTextView == null) {
        break missingId;
      }

      id = R.id.studyCustomEditText;
      // findChildViewById is generic, so the view found under this id is cast to
      // CustomEditTextViewK on assignment; a view of another type there throws ClassCastException
      // instead of the missing-view message.
      CustomEditTextViewK studyCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (studyCustomEditText == null) {
        break missingId;
      }

      id = R.id.studyImageView;
      ImageView studyImageView = ViewBindings.findChildViewById(rootView, id);
      if (studyImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewStudySelectionBinding(rootView, deleteStudyTextView, studyCustomEditText,
          studyImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
