/*
 * Binds the study material grid cell layout, whose root is a ConstraintLayout. inflate creates the
 * tree from R.layout.viewholder_study_material_grid, attaches it to the parent only on request,
 * and passes the root to bind. bind resolves six children by id in a fixed order, from
 * backgroundContainer to typeTagTextView, and keeps them with the root in public final fields for
 * the holder to fill. The first child not found aborts binding with a NullPointerException naming
 * its resource.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ViewholderStudyMaterialGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundContainer;

  @NonNull
  public final MaterialCardView contentPreview;

  @NonNull
  public final SimpleDraweeView contentPreviewImage;

  @NonNull
  public final TextView contextNameTextView;

  @NonNull
  public final TextView textViewContentName;

  @NonNull
  public final TypeTagTextView typeTagTextView;

  private ViewholderStudyMaterialGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundContainer, @NonNull MaterialCardView contentPreview,
      @NonNull SimpleDraweeView contentPreviewImage, @NonNull TextView contextNameTextView,
      @NonNull TextView textViewContentName, @NonNull TypeTagTextView typeTagTextView) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.contentPreview = contentPreview;
    this.contentPreviewImage = contentPreviewImage;
    this.contextNameTextView = contextNameTextView;
    this.textViewContentName = textViewContentName;
    this.typeTagTextView = typeTagTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStudyMaterialGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStudyMaterialGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView performs the attach, so attachToParent
    // true with a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_study_material_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStudyMaterialGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, leaving it on the view that failed; for instance,
    // missing contentPreview and contextNameTextView together yields an exception for
    // contentPreview alone.
    missingId: {
      id = R.id.backgroundContainer;
      FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.contentPreview;
      MaterialCardView contentPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentPreview == null) {
        break missingId;
      }

      id = R.id.contentPreviewImage;
      // Lookups assign to typed locals, so an id found on a view of another class throws
      // ClassCastException instead of breaking.
      SimpleDraweeView contentPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (contentPreviewImage == null) {
        break missingId;
      }

      id = R.id.contextNameTextView;
      TextView contextNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contextNameTextView == null) {
        break missingId;
      }

      id = R.id.textViewContentName;
      TextView textViewContentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewContentName == null) {
        break missingId;
      }

      id = R.id.typeTagTextView;
      TypeTagTextView typeTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTagTextView == null) {
        break missingId;
      }

      // All six children were found; the root must itself be a ConstraintLayout for this cast.
      return new ViewholderStudyMaterialGridBinding((ConstraintLayout) rootView,
          backgroundContainer, contentPreview, contentPreviewImage, contextNameTextView,
          textViewContentName, typeTagTextView);
    }
    // Converts the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
