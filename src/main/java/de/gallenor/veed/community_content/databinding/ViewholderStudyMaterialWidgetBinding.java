/*
 * Holds typed references to the twelve child views of the viewholder_study_material_widget layout,
 * whose root is a ConstraintLayout. inflate creates the view tree and passes its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind resolves each child by ID in a fixed
 * order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID. The root is reachable only through getRoot,
 * since no public field refers to it.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.TypeTagTextView;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ViewholderStudyMaterialWidgetBinding implements ViewBinding {
  /**
   * The layout root, kept only for getRoot; none of the public fields points to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeViewDocumentPreview;

  @NonNull
  public final SimpleDraweeView draweeViewFlashcard;

  @NonNull
  public final FrameLayout flashcardBackground;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final MaterialCardView lastCardConstraintLayout;

  @NonNull
  public final LinearLayout linearLayoutDocumentUploadWrapper;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final TextView textViewSeeMore;

  @NonNull
  public final TextView textViewSource;

  @NonNull
  public final TypeTagTextView typeTagTextView;

  @NonNull
  public final TextView uploadedBy;

  /**
   * Assigns the arguments as given; their being non-null relies on the checks in bind.
   */
  private ViewholderStudyMaterialWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView draweeViewDocumentPreview,
      @NonNull SimpleDraweeView draweeViewFlashcard, @NonNull FrameLayout flashcardBackground,
      @NonNull ImageView imageView5, @NonNull MaterialCardView lastCardConstraintLayout,
      @NonNull LinearLayout linearLayoutDocumentUploadWrapper,
      @NonNull MaterialCardView materialCardView, @NonNull TextView textViewDocumentName,
      @NonNull TextView textViewSeeMore, @NonNull TextView textViewSource,
      @NonNull TypeTagTextView typeTagTextView, @NonNull TextView uploadedBy) {
    this.rootView = rootView;
    this.draweeViewDocumentPreview = draweeViewDocumentPreview;
    this.draweeViewFlashcard = draweeViewFlashcard;
    this.flashcardBackground = flashcardBackground;
    this.imageView5 = imageView5;
    this.lastCardConstraintLayout = lastCardConstraintLayout;
    this.linearLayoutDocumentUploadWrapper = linearLayoutDocumentUploadWrapper;
    this.materialCardView = materialCardView;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewSeeMore = textViewSeeMore;
    this.textViewSource = textViewSource;
    this.typeTagTextView = typeTagTextView;
    this.uploadedBy = uploadedBy;
  }

  /**
   * Returns the root typed as ConstraintLayout instead of the plain View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): nothing is attached, and the root's layout
   * parameters are not resolved against a parent.
   */
  @NonNull
  public static ViewholderStudyMaterialWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStudyMaterialWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than parent, which it
    // would return when attaching; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.viewholder_study_material_widget, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be the ConstraintLayout root of this layout; here the cast happens only in the
   * final return, so a wrongly typed root throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static ViewholderStudyMaterialWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed check breaks out with id set to the ID just searched, so the throw below reports
    // the first missing view in this order, starting from draweeViewDocumentPreview.
    missingId: {
      id = R.id.draweeViewDocumentPreview;
      // Searches the descendants of rootView for this ID; null means no view in the tree carries
      // it.
      SimpleDraweeView draweeViewDocumentPreview = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      id = R.id.draweeViewFlashcard;
      SimpleDraweeView draweeViewFlashcard = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewFlashcard == null) {
        break missingId;
      }

      id = R.id.flashcardBackground;
      FrameLayout flashcardBackground = ViewBindings.findChildViewById(rootView, id);
      if (flashcardBackground == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.lastCardConstraintLayout;
      MaterialCardView lastCardConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastCardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutDocumentUploadWrapper;
      LinearLayout linearLayoutDocumentUploadWrapper = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDocumentUploadWrapper == null) {
        break missingId;
      }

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

      id = R.id.textViewSeeMore;
      TextView textViewSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeeMore == null) {
        break missingId;
      }

      id = R.id.textViewSource;
      TextView textViewSource = ViewBindings.findChildViewById(rootView, id);
      if (textViewSource == null) {
        break missingId;
      }

      id = R.id.typeTagTextView;
      TypeTagTextView typeTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTagTextView == null) {
        break missingId;
      }

      id = R.id.uploadedBy;
      TextView uploadedBy = ViewBindings.findChildViewById(rootView, id);
      if (uploadedBy == null) {
        break missingId;
      }

      // Reached only with all twelve views found; the cast of the root to ConstraintLayout is the
      // last step that can fail.
      return new ViewholderStudyMaterialWidgetBinding((ConstraintLayout) rootView,
          draweeViewDocumentPreview, draweeViewFlashcard, flashcardBackground, imageView5,
          lastCardConstraintLayout, linearLayoutDocumentUploadWrapper, materialCardView,
          textViewDocumentName, textViewSeeMore, textViewSource, typeTagTextView, uploadedBy);
    }
    // getResourceName converts the numeric ID into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
