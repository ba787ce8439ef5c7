/*
 * Binds the views of the document upload item layout to typed fields so callers need no lookups of
 * their own. Both inflate overloads create the layout and pass its root to bind, which looks up
 * each required child in a fixed order and builds the binding only when every lookup succeeds. If
 * any child is missing, bind throws instead of returning a partial binding. The root must be a
 * LinearLayout, because it is cast to that type and stored twice.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

public final class ViewholderDocumentUploadItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as linearLayoutDocumentUploadWrapper.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeViewDocumentPreview;

  @NonNull
  public final ImageView imageViewCourse;

  /**
   * Holds the root view itself rather than a child found by ID, so changing its layout params or
   * visibility changes the whole item.
   */
  @NonNull
  public final LinearLayout linearLayoutDocumentUploadWrapper;

  @NonNull
  public final LinearLayout linearLayoutInfected;

  @NonNull
  public final ConstraintLayout linearLayoutSource;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final LinearLayout noPreviewLinearLayout;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final TextView textViewSource;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private ViewholderDocumentUploadItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView draweeViewDocumentPreview, @NonNull ImageView imageViewCourse,
      @NonNull LinearLayout linearLayoutDocumentUploadWrapper,
      @NonNull LinearLayout linearLayoutInfected, @NonNull ConstraintLayout linearLayoutSource,
      @NonNull MaterialCardView materialCardView, @NonNull LinearLayout noPreviewLinearLayout,
      @NonNull TextView textViewDocumentName, @NonNull TextView textViewSource) {
    this.rootView = rootView;
    this.draweeViewDocumentPreview = draweeViewDocumentPreview;
    this.imageViewCourse = imageViewCourse;
    this.linearLayoutDocumentUploadWrapper = linearLayoutDocumentUploadWrapper;
    this.linearLayoutInfected = linearLayoutInfected;
    this.linearLayoutSource = linearLayoutSource;
    this.materialCardView = materialCardView;
    this.noPreviewLinearLayout = noPreviewLinearLayout;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewSource = textViewSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDocumentUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout params are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDocumentUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved; attaching is done by hand
    // afterwards. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.viewholder_document_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDocumentUploadItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception below.
    missingId: {
      id = R.id.draweeViewDocumentPreview;
      SimpleDraweeView draweeViewDocumentPreview = (SimpleDraweeView) rootView.findViewById(id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      id = R.id.imageViewCourse;
      ImageView imageViewCourse = (ImageView) rootView.findViewById(id);
      if (imageViewCourse == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by a lookup; a root of another type throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout linearLayoutDocumentUploadWrapper = (LinearLayout) rootView;

      id = R.id.linearLayoutInfected;
      LinearLayout linearLayoutInfected = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutInfected == null) {
        break missingId;
      }

      id = R.id.linearLayoutSource;
      ConstraintLayout linearLayoutSource = (ConstraintLayout) rootView.findViewById(id);
      if (linearLayoutSource == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = (MaterialCardView) rootView.findViewById(id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.noPreviewLinearLayout;
      LinearLayout noPreviewLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (noPreviewLinearLayout == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = (TextView) rootView.findViewById(id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewSource;
      TextView textViewSource = (TextView) rootView.findViewById(id);
      if (textViewSource == null) {
        break missingId;
      }

      return new ViewholderDocumentUploadItemBinding((LinearLayout) rootView,
          draweeViewDocumentPreview, imageViewCourse, linearLayoutDocumentUploadWrapper,
          linearLayoutInfected, linearLayoutSource, materialCardView, noPreviewLinearLayout,
          textViewDocumentName, textViewSource);
    }
    // Turns the numeric ID into its full resource name. For example, if only textViewSource is
    // absent, every earlier lookup succeeds and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
