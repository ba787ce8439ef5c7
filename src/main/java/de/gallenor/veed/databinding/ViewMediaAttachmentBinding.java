/*
 * Gives typed access to the five child views of the view_media_attachment layout: two image
 * buttons, an image view, a progress bar and a status label. inflate adds the layout's views
 * straight into the caller's parent, and bind then looks up each child by id under that parent, so
 * the parent becomes the root. bind either returns a binding with every field set or throws,
 * naming the first id it could not find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

public final class ViewMediaAttachmentBinding implements ViewBinding {
  /**
   * This is the view passed to bind; after inflate it is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton imageButtonDeleteMedia;

  @NonNull
  public final ImageButton imageButtonRetryUpload;

  @NonNull
  public final SimpleDraweeView itemImageView;

  @NonNull
  public final ProgressBar itemProgressBar;

  @NonNull
  public final TextView textViewStatusLabel;

  private ViewMediaAttachmentBinding(@NonNull View rootView,
      @NonNull ImageButton imageButtonDeleteMedia, @NonNull ImageButton imageButtonRetryUpload,
      @NonNull SimpleDraweeView itemImageView, @NonNull ProgressBar itemProgressBar,
      @NonNull TextView textViewStatusLabel) {
    this.rootView = rootView;
    this.imageButtonDeleteMedia = imageButtonDeleteMedia;
    this.imageButtonRetryUpload = imageButtonRetryUpload;
    this.itemImageView = itemImageView;
    this.itemProgressBar = itemProgressBar;
    this.textViewStatusLabel = textViewStatusLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is caught here with a
    // clear message instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent; its
    // return value is ignored because bind searches parent itself.
    inflater.inflate(R.layout.view_media_attachment, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMediaAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup sets id before searching, so on a break id still holds the id that failed; if
    // both the delete and retry buttons are absent, the message names only imageButtonDeleteMedia,
    // because it is checked first.
    missingId: {
      id = R.id.imageButtonDeleteMedia;
      ImageButton imageButtonDeleteMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeleteMedia == null) {
        break missingId;
      }

      id = R.id.imageButtonRetryUpload;
      ImageButton imageButtonRetryUpload = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRetryUpload == null) {
        break missingId;
      }

      id = R.id.itemImageView;
      SimpleDraweeView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.itemProgressBar;
      ProgressBar itemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressBar == null) {
        break missingId;
      }

      id = R.id.textViewStatusLabel;
      TextView textViewStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatusLabel == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so no field of the binding is null.
      return new ViewMediaAttachmentBinding((View) rootView, imageButtonDeleteMedia,
          imageButtonRetryUpload, itemImageView, itemProgressBar, textViewStatusLabel);
    }
    // The numeric id is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
