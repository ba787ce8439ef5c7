/*
 * Holds typed references to the views of a flash card item under a ConstraintLayout root. inflate
 * creates the layout unattached, optionally adds it to a parent and hands the root to bind. bind
 * checks four child IDs and returns a binding, or throws naming the first missing one. The root is
 * cast rather than found by ID, and both getRoot and frameLayoutDocumentUploadWrapper expose it.
 */
package de.gallenor.veed.community_content.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_content.R;

public final class ViewholderCreateFlashCardItemBinding implements ViewBinding {
  /**
   * Same object as frameLayoutDocumentUploadWrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteFlashCardImageView;

  /**
   * Taken from the root by cast, not by ID, so bind never checks for it by ID.
   */
  @NonNull
  public final ConstraintLayout frameLayoutDocumentUploadWrapper;

  @NonNull
  public final TextView htmlTextView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final ImageView imageViewInfected;

  /**
   * Called only from bind, after all four ID lookups have succeeded.
   */
  private ViewholderCreateFlashCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteFlashCardImageView,
      @NonNull ConstraintLayout frameLayoutDocumentUploadWrapper, @NonNull TextView htmlTextView,
      @NonNull SimpleDraweeView imageView, @NonNull ImageView imageViewInfected) {
    this.rootView = rootView;
    this.deleteFlashCardImageView = deleteFlashCardImageView;
    this.frameLayoutDocumentUploadWrapper = frameLayoutDocumentUploadWrapper;
    this.htmlTextView = htmlTextView;
    this.imageView = imageView;
    this.imageViewInfected = imageViewInfected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCreateFlashCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCreateFlashCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root instead of the parent; passing
    // parent still lets it supply layout parameters.
    View root = inflater.inflate(R.layout.viewholder_create_flash_card_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCreateFlashCardItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its ID.
    int id;
    missingId: {
      id = R.id.deleteFlashCardImageView;
      ImageView deleteFlashCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteFlashCardImageView == null) {
        break missingId;
      }

      // The cast runs after the first lookup, so a root that lacks deleteFlashCardImageView fails
      // with the missing-ID message before a wrong root class could raise ClassCastException here.
      ConstraintLayout frameLayoutDocumentUploadWrapper = (ConstraintLayout) rootView;

      id = R.id.htmlTextView;
      TextView htmlTextView = ViewBindings.findChildViewById(rootView, id);
      if (htmlTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The generic lookup casts to SimpleDraweeView, so a view of another class under this ID
      // throws ClassCastException rather than breaking out.
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewInfected;
      ImageView imageViewInfected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfected == null) {
        break missingId;
      }

      return new ViewholderCreateFlashCardItemBinding((ConstraintLayout) rootView,
          deleteFlashCardImageView, frameLayoutDocumentUploadWrapper, htmlTextView, imageView,
          imageViewInfected);
    }
    // For example, a missing imageViewInfected gives a message ending in id/imageViewInfected,
    // since getResourceName returns the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
