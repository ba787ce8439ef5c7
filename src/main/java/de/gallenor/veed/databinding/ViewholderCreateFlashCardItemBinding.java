/*
 * Binds the flash card item layout. It resolves the delete icon, the HTML text view, the
 * SimpleDraweeView and the infected marker by ID, and keeps them in final fields with the root.
 * The wrapper field is not looked up; it is the root itself cast to ConstraintLayout. Lookups run
 * in a fixed order, and the first missing ID aborts binding with a NullPointerException that names
 * it.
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

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

public final class ViewholderCreateFlashCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteFlashCardImageView;

  @NonNull
  public final ConstraintLayout frameLayoutDocumentUploadWrapper;

  @NonNull
  public final TextView htmlTextView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final ImageView imageViewInfected;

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
    // Shortcut for a detached item that has no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCreateFlashCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params, while the return value
    // stays the item root rather than the parent.
    View root = inflater.inflate(R.layout.viewholder_create_flash_card_item, parent, false);
    if (attachToParent) {
      // Attaching only after inflation means bind always receives the inflated root. This path
      // requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCreateFlashCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deleteFlashCardImageView;
      ImageView deleteFlashCardImageView = rootView.findViewById(id);
      if (deleteFlashCardImageView == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so it cannot break out. id keeps the delete icon's value
      // until the next lookup overwrites it. A root of another type throws ClassCastException
      // here.
      ConstraintLayout frameLayoutDocumentUploadWrapper = (ConstraintLayout) rootView;

      id = R.id.htmlTextView;
      TextView htmlTextView = rootView.findViewById(id);
      if (htmlTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewInfected;
      ImageView imageViewInfected = rootView.findViewById(id);
      if (imageViewInfected == null) {
        break missingId;
      }

      // rootView and frameLayoutDocumentUploadWrapper are the same object.
      return new ViewholderCreateFlashCardItemBinding((ConstraintLayout) rootView,
          deleteFlashCardImageView, frameLayoutDocumentUploadWrapper, htmlTextView, imageView,
          imageViewInfected);
    }
    // Only the first missing ID is reported. For example, if the delete icon and the text view are
    // found but imageView is not, the message ends in id/imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
