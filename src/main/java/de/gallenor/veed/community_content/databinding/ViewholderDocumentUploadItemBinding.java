/*
 * Wraps one inflated document-upload item layout, exposing its LinearLayout root and six views
 * beneath it as final fields. Both inflate overloads inflate the layout without attaching it and
 * pass the result to bind, which also serves a view that is already inflated. bind resolves every
 * view by ID before the private constructor runs, so a finished binding never holds a null field.
 * A missing view stops it with a NullPointerException that names that view's ID.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

public final class ViewholderDocumentUploadItemBinding implements ViewBinding {
  /**
   * Returned by getRoot and kept private, but the same object is also exposed as
   * linearLayoutDocumentUploadWrapper.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeViewDocumentPreview;

  @NonNull
  public final LinearLayout linearLayoutDocumentUploadWrapper;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final TextView textViewSource;

  @NonNull
  public final TextView typeTagTextView;

  @NonNull
  public final TextView uploadedBy;

  private ViewholderDocumentUploadItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView draweeViewDocumentPreview,
      @NonNull LinearLayout linearLayoutDocumentUploadWrapper,
      @NonNull MaterialCardView materialCardView, @NonNull TextView textViewDocumentName,
      @NonNull TextView textViewSource, @NonNull TextView typeTagTextView,
      @NonNull TextView uploadedBy) {
    this.rootView = rootView;
    this.draweeViewDocumentPreview = draweeViewDocumentPreview;
    this.linearLayoutDocumentUploadWrapper = linearLayoutDocumentUploadWrapper;
    this.materialCardView = materialCardView;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewSource = textViewSource;
    this.typeTagTextView = typeTagTextView;
    this.uploadedBy = uploadedBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDocumentUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies LayoutParams, then adds the view
   * itself when asked; attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ViewholderDocumentUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_document_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDocumentUploadItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break out of missingId it names the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.draweeViewDocumentPreview;
      SimpleDraweeView draweeViewDocumentPreview = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      // The wrapper is the root itself, taken by cast because findChildViewById searches only the
      // root's children; a root that is not a LinearLayout throws ClassCastException here, after
      // the preview lookup has passed.
      LinearLayout linearLayoutDocumentUploadWrapper = (LinearLayout) rootView;

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewSource;
      TextView textViewSource = ViewBindings.findChildViewById(rootView, id);
      if (textViewSource == null) {
        break missingId;
      }

      id = R.id.typeTagTextView;
      TextView typeTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTagTextView == null) {
        break missingId;
      }

      id = R.id.uploadedBy;
      TextView uploadedBy = ViewBindings.findChildViewById(rootView, id);
      if (uploadedBy == null) {
        break missingId;
      }

      return new ViewholderDocumentUploadItemBinding((LinearLayout) rootView,
          draweeViewDocumentPreview, linearLayoutDocumentUploadWrapper, materialCardView,
          textViewDocumentName, textViewSource, typeTagTextView, uploadedBy);
    }
    // Reached only via break; e.g. if textViewDocumentName is absent, id still holds
    // R.id.textViewDocumentName and the message carries its full resource name, while the later
    // IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
