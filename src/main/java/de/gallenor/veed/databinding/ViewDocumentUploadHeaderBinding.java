/*
 * Gives typed access to three text views of an upload-header layout. inflate adds the layout's
 * views to a required parent and passes that parent to bind. bind finds each id beneath the view
 * and throws NullPointerException naming the first one that is missing, so every field of a
 * returned binding is non-null.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * Binding for R.layout.view_document_upload_header, whose child views are added straight into the
 * parent. The parent becomes the binding root.
 */
public final class ViewDocumentUploadHeaderBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view passed to bind, not a view inflated from the
   * layout.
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
      @NonNull TextView courseNameTextView,
      @NonNull TextView locationPrefixTextView,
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
    // This guard is needed at runtime because @NonNull does not stop a null argument. It fails
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. The returned parent is discarded
    // because bind receives it directly.
    inflater.inflate(R.layout.view_document_upload_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDocumentUploadHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // A break skips the constructor call and falls through to the error code after this block.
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

      return new ViewDocumentUploadHeaderBinding(rootView, courseNameTextView, locationPrefixTextView, timeTextView);
    }
    // id names the first lookup that came back null, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
