/*
 * Binds the views of a two-sided flash card layout, where most fields come in front and back pairs
 * such as imageView and imageViewBack. The inflate overloads create the layout with a FrameLayout
 * root and pass it to bind. bind looks up each child by ID in a fixed order and builds the binding
 * only when all are found. The first missing view, in that order, is reported by resource name in
 * a NullPointerException. flashCardRootLayout and getRoot return the same root object.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.gallenor.veed.R;

public final class ViewholderEditPlayFlashCardBinding implements ViewBinding {
  /**
   * Same object as flashCardRootLayout; the constructor receives it twice.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Front side button, paired with bookmarkImageButtonBack for the back side; both are required
   * views.
   */
  @NonNull
  public final FloatingActionButton bookmarkImageButton;

  @NonNull
  public final FloatingActionButton bookmarkImageButtonBack;

  @NonNull
  public final FrameLayout flashCardRootLayout;

  @NonNull
  public final TextView htmlTextView;

  @NonNull
  public final TextView htmlTextViewBack;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final FrameLayout imageLayoutBack;

  /**
   * The back side's infected image container, paired with imageLayoutInfectedImage on the front.
   */
  @NonNull
  public final FrameLayout imageLayoutBackInfectedImage;

  @NonNull
  public final FrameLayout imageLayoutInfectedImage;

  /**
   * Front side image of type SimpleDraweeView; imageViewBack is its back side counterpart.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SimpleDraweeView imageViewBack;

  @NonNull
  public final ImageView imageViewBackInfected;

  @NonNull
  public final ImageView imageViewInfected;

  @NonNull
  public final ImageButton imageZoomButton;

  @NonNull
  public final ImageButton imageZoomButtonBack;

  /**
   * Front and back each have their own loading layout, so each side's loading state can be shown
   * apart from the other's.
   */
  @NonNull
  public final ConstraintLayout loadingCardLayout;

  @NonNull
  public final ConstraintLayout loadingCardLayoutBack;

  @NonNull
  public final LinearLayout nestedLinearLayout;

  @NonNull
  public final LinearLayout nestedLinearLayoutBack;

  /**
   * Only one scroll view is bound, unlike the paired fields around it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * wrapperDefinition and wrapperTerm are looked up last, so if both are missing, the error names
   * wrapperDefinition.
   */
  @NonNull
  public final FrameLayout wrapperDefinition;

  @NonNull
  public final FrameLayout wrapperTerm;

  /**
   * Private; bind is the only caller and checks every argument for null before the call.
   */
  private ViewholderEditPlayFlashCardBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton bookmarkImageButton,
      @NonNull FloatingActionButton bookmarkImageButtonBack,
      @NonNull FrameLayout flashCardRootLayout, @NonNull TextView htmlTextView,
      @NonNull TextView htmlTextViewBack, @NonNull FrameLayout imageLayout,
      @NonNull FrameLayout imageLayoutBack,
      @NonNull FrameLayout imageLayoutBackInfectedImage,
      @NonNull FrameLayout imageLayoutInfectedImage, @NonNull SimpleDraweeView imageView,
      @NonNull SimpleDraweeView imageViewBack, @NonNull ImageView imageViewBackInfected,
      @NonNull ImageView imageViewInfected, @NonNull ImageButton imageZoomButton,
      @NonNull ImageButton imageZoomButtonBack, @NonNull ConstraintLayout loadingCardLayout,
      @NonNull ConstraintLayout loadingCardLayoutBack, @NonNull LinearLayout nestedLinearLayout,
      @NonNull LinearLayout nestedLinearLayoutBack, @NonNull NestedScrollView nestedScrollView,
      @NonNull FrameLayout wrapperDefinition, @NonNull FrameLayout wrapperTerm) {
    this.rootView = rootView;
    this.bookmarkImageButton = bookmarkImageButton;
    this.bookmarkImageButtonBack = bookmarkImageButtonBack;
    this.flashCardRootLayout = flashCardRootLayout;
    this.htmlTextView = htmlTextView;
    this.htmlTextViewBack = htmlTextViewBack;
    this.imageLayout = imageLayout;
    this.imageLayoutBack = imageLayoutBack;
    this.imageLayoutBackInfectedImage = imageLayoutBackInfectedImage;
    this.imageLayoutInfectedImage = imageLayoutInfectedImage;
    this.imageView = imageView;
    this.imageViewBack = imageViewBack;
    this.imageViewBackInfected = imageViewBackInfected;
    this.imageViewInfected = imageViewInfected;
    this.imageZoomButton = imageZoomButton;
    this.imageZoomButtonBack = imageZoomButtonBack;
    this.loadingCardLayout = loadingCardLayout;
    this.loadingCardLayoutBack = loadingCardLayoutBack;
    this.nestedLinearLayout = nestedLinearLayout;
    this.nestedLinearLayoutBack = nestedLinearLayoutBack;
    this.nestedScrollView = nestedScrollView;
    this.wrapperDefinition = wrapperDefinition;
    this.wrapperTerm = wrapperTerm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEditPlayFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEditPlayFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root by hand only when asked. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.viewholder_edit_play_flash_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEditPlayFlashCardBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the exception after the block can name the view that
    // was missing.
    int id;
    // Every failed lookup breaks out of this block, and the only way out without breaking is the
    // return of a complete binding.
    missingId: {
      // The lookup order sets which ID is reported. If bookmarkImageButton and wrapperTerm are
      // both missing, the first check fails and bookmarkImageButton is reported.
      id = R.id.bookmarkImageButton;
      FloatingActionButton bookmarkImageButton = (FloatingActionButton) rootView.findViewById(id);
      if (bookmarkImageButton == null) {
        break missingId;
      }

      id = R.id.bookmarkImageButtonBack;
      FloatingActionButton bookmarkImageButtonBack = (FloatingActionButton) rootView.findViewById(id);
      if (bookmarkImageButtonBack == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this step cannot trigger the missing-view exception. A
      // root that is not a FrameLayout throws ClassCastException instead.
      FrameLayout flashCardRootLayout = (FrameLayout) rootView;

      id = R.id.htmlTextView;
      TextView htmlTextView = (TextView) rootView.findViewById(id);
      if (htmlTextView == null) {
        break missingId;
      }

      id = R.id.htmlTextViewBack;
      TextView htmlTextViewBack = (TextView) rootView.findViewById(id);
      if (htmlTextViewBack == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = (FrameLayout) rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageLayoutBack;
      FrameLayout imageLayoutBack = (FrameLayout) rootView.findViewById(id);
      if (imageLayoutBack == null) {
        break missingId;
      }

      // The back side's infected-image container is checked before the front one, so the back is
      // reported when both are absent.
      id = R.id.imageLayoutBackInfectedImage;
      FrameLayout imageLayoutBackInfectedImage = (FrameLayout) rootView.findViewById(id);
      if (imageLayoutBackInfectedImage == null) {
        break missingId;
      }

      id = R.id.imageLayoutInfectedImage;
      FrameLayout imageLayoutInfectedImage = (FrameLayout) rootView.findViewById(id);
      if (imageLayoutInfectedImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = (SimpleDraweeView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      SimpleDraweeView imageViewBack = (SimpleDraweeView) rootView.findViewById(id);
      if (imageViewBack == null) {
        break missingId;
      }

      // As with the containers, the back side's infected image view is checked before the front
      // one.
      id = R.id.imageViewBackInfected;
      ImageView imageViewBackInfected = (ImageView) rootView.findViewById(id);
      if (imageViewBackInfected == null) {
        break missingId;
      }

      id = R.id.imageViewInfected;
      ImageView imageViewInfected = (ImageView) rootView.findViewById(id);
      if (imageViewInfected == null) {
        break missingId;
      }

      id = R.id.imageZoomButton;
      ImageButton imageZoomButton = (ImageButton) rootView.findViewById(id);
      if (imageZoomButton == null) {
        break missingId;
      }

      id = R.id.imageZoomButtonBack;
      ImageButton imageZoomButtonBack = (ImageButton) rootView.findViewById(id);
      if (imageZoomButtonBack == null) {
        break missingId;
      }

      id = R.id.loadingCardLayout;
      ConstraintLayout loadingCardLayout = (ConstraintLayout) rootView.findViewById(id);
      if (loadingCardLayout == null) {
        break missingId;
      }

      id = R.id.loadingCardLayoutBack;
      ConstraintLayout loadingCardLayoutBack = (ConstraintLayout) rootView.findViewById(id);
      if (loadingCardLayoutBack == null) {
        break missingId;
      }

      id = R.id.nestedLinearLayout;
      LinearLayout nestedLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (nestedLinearLayout == null) {
        break missingId;
      }

      id = R.id.nestedLinearLayoutBack;
      LinearLayout nestedLinearLayoutBack = (LinearLayout) rootView.findViewById(id);
      if (nestedLinearLayoutBack == null) {
        break missingId;
      }

      // The scroll view is looked up from the root like the others, so any view it holds that bind
      // also needs is found by the same search.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.wrapperDefinition;
      FrameLayout wrapperDefinition = (FrameLayout) rootView.findViewById(id);
      if (wrapperDefinition == null) {
        break missingId;
      }

      id = R.id.wrapperTerm;
      FrameLayout wrapperTerm = (FrameLayout) rootView.findViewById(id);
      if (wrapperTerm == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as flashCardRootLayout, so both fields
      // refer to the same FrameLayout.
      return new ViewholderEditPlayFlashCardBinding((FrameLayout) rootView, bookmarkImageButton,
          bookmarkImageButtonBack, flashCardRootLayout, htmlTextView, htmlTextViewBack, imageLayout,
          imageLayoutBack, imageLayoutBackInfectedImage, imageLayoutInfectedImage, imageView,
          imageViewBack, imageViewBackInfected, imageViewInfected, imageZoomButton,
          imageZoomButtonBack, loadingCardLayout, loadingCardLayoutBack, nestedLinearLayout,
          nestedLinearLayoutBack, nestedScrollView, wrapperDefinition, wrapperTerm);
    }
    // id holds the ID from the last lookup, which here is the one that returned null, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
