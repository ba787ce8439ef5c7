/*
 * Binds the viewholder_image_item layout to typed fields: a card wrapper, a ProgressBar, a
 * FrameLayout and an ImageView, all under a ConstraintLayout root. The static inflate overloads
 * expand the layout and delegate to bind. bind resolves the children in a fixed order and either
 * returns a fully populated instance or throws.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final ProgressBar centerProgressbar;

  /**
   * Same object as the root view. bind assigns it from a cast rather than finding it by lookup.
   */
  @NonNull
  public final ConstraintLayout fileItemWrapperConstraintLayout;

  @NonNull
  public final FrameLayout frameLayoutSelectedItem;

  @NonNull
  public final ImageView imageViewImageItem;

  private ViewholderImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull ProgressBar centerProgressbar,
      @NonNull ConstraintLayout fileItemWrapperConstraintLayout,
      @NonNull FrameLayout frameLayoutSelectedItem, @NonNull ImageView imageViewImageItem) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.centerProgressbar = centerProgressbar;
    this.fileItemWrapperConstraintLayout = fileItemWrapperConstraintLayout;
    this.frameLayoutSelectedItem = frameLayoutSelectedItem;
    this.imageViewImageItem = imageViewImageItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. With attachToParent true the view is then added to parent, which
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.viewholder_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, and NullPointerException if
   * any of the four looked-up children is absent.
   */
  @NonNull
  public static ViewholderImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardViewWrapper;
      NonOverlapRenderingMaterialCardViewK cardViewWrapper =
          ViewBindings.findChildViewById(rootView, id);
      if (cardViewWrapper == null) {
        break missingId;
      }

      id = R.id.centerProgressbar;
      ProgressBar centerProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (centerProgressbar == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root itself is taken by
      // cast. This step does not update id, and a failure here surfaces as ClassCastException
      // rather than as the missing-ID message.
      ConstraintLayout fileItemWrapperConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.frameLayoutSelectedItem;
      FrameLayout frameLayoutSelectedItem = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSelectedItem == null) {
        break missingId;
      }

      id = R.id.imageViewImageItem;
      ImageView imageViewImageItem = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImageItem == null) {
        break missingId;
      }

      return new ViewholderImageItemBinding((ConstraintLayout) rootView, cardViewWrapper,
          centerProgressbar, fileItemWrapperConstraintLayout, frameLayoutSelectedItem,
          imageViewImageItem);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, if imageViewImageItem is missing, the message ends with id/imageViewImageItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
