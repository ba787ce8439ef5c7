/*
 * Binds the three text views of a header layout that is inflated straight into a caller-supplied
 * parent, so the parent itself becomes the root. inflate adds the layout's views under parent and
 * hands parent to bind. bind looks each view up by id and either returns a binding holding all
 * three or throws, naming the first view it could not find.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewDocumentUploadHeaderBinding implements ViewBinding {
  /**
   * Here this is the parent passed to inflate, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView courseNameTextView;

  @NonNull
  public final TextView locationPrefixTextView;

  @NonNull
  public final TextView timeTextView;

  private ViewDocumentUploadHeaderBinding(@NonNull View rootView,
      @NonNull TextView courseNameTextView, @NonNull TextView locationPrefixTextView,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.courseNameTextView = courseNameTextView;
    this.locationPrefixTextView = locationPrefixTextView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentUploadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated, because
    // parent is both the attach target and the root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_document_upload_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDocumentUploadHeaderBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.courseNameTextView;
      TextView courseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTextView == null) {
        break missingId;
      }

      id = R.id.locationPrefixTextView;
      TextView locationPrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationPrefixTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      return new ViewDocumentUploadHeaderBinding(rootView, courseNameTextView,
          locationPrefixTextView, timeTextView);
    }
    // Reached only through a break, with id still holding the first lookup that returned null; for
    // example, timeTextView is named when the other two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
