/*
 * Gives typed, final references to every view of the flash card layout, so callers reach each
 * child as a field instead of repeating lookups. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree from the layout resource, and bind looks up each child
 * by id. bind then either builds an instance or throws, naming the first id it could not find. The
 * root must be a NonOverlapRenderingMaterialCardView, and that one object is held twice: privately
 * as rootView and publicly as cardViewWrapper.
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
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

/**
 * Implementing ViewBinding lets code that knows only the interface reach the top view through
 * getRoot. Every other field is public and final and is set once, in the constructor.
 */
public final class ViewholderFlashCardBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, exposed only through getRoot. bind casts whatever view it
   * receives to this type.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final ImageButton bookmarkImageButton;

  @NonNull
  public final TextView cardNumberTextView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup. Changes made through either reference therefore affect one view.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ConstraintLayout cardViewWrapperInnerLayout;

  @NonNull
  public final TextView definitionHtmlTextView;

  @NonNull
  public final FrameLayout definitionImageFrameLayout;

  @NonNull
  public final SimpleDraweeView definitionImageView;

  @NonNull
  public final FrameLayout definitionInfectedImageFrameLayout;

  @NonNull
  public final ImageView definitionInfectedImageView;

  @NonNull
  public final LinearLayout definitionLinearLayout;

  @NonNull
  public final ImageButton definitionZoomButton;

  @NonNull
  public final ImageView imageViewAssessment;

  @NonNull
  public final FrameLayout sideBarStatus;

  @NonNull
  public final TextView termHtmlTextView;

  @NonNull
  public final FrameLayout termImageFrameLayout;

  @NonNull
  public final FrameLayout termImageInfectedFrameLayout;

  @NonNull
  public final SimpleDraweeView termImageView;

  @NonNull
  public final ImageView termInfectedImageView;

  @NonNull
  public final LinearLayout termLinearLayout;

  @NonNull
  public final ImageButton termZoomButton;

  @NonNull
  public final TextView textViewAssesment;

  /**
   * Typed only as View, so any view class under this id passes bind. Callers must cast before they
   * use a subclass API.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor itself does no checks and only stores each reference.
   */
  private ViewholderFlashCardBinding(@NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull ImageButton bookmarkImageButton, @NonNull TextView cardNumberTextView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout cardViewWrapperInnerLayout,
      @NonNull TextView definitionHtmlTextView,
      @NonNull FrameLayout definitionImageFrameLayout, @NonNull SimpleDraweeView definitionImageView,
      @NonNull FrameLayout definitionInfectedImageFrameLayout,
      @NonNull ImageView definitionInfectedImageView,
      @NonNull LinearLayout definitionLinearLayout, @NonNull ImageButton definitionZoomButton,
      @NonNull ImageView imageViewAssessment, @NonNull FrameLayout sideBarStatus,
      @NonNull TextView termHtmlTextView, @NonNull FrameLayout termImageFrameLayout,
      @NonNull FrameLayout termImageInfectedFrameLayout,
      @NonNull SimpleDraweeView termImageView, @NonNull ImageView termInfectedImageView,
      @NonNull LinearLayout termLinearLayout, @NonNull ImageButton termZoomButton,
      @NonNull TextView textViewAssesment, @NonNull View view) {
    this.rootView = rootView;
    this.bookmarkImageButton = bookmarkImageButton;
    this.cardNumberTextView = cardNumberTextView;
    this.cardViewWrapper = cardViewWrapper;
    this.cardViewWrapperInnerLayout = cardViewWrapperInnerLayout;
    this.definitionHtmlTextView = definitionHtmlTextView;
    this.definitionImageFrameLayout = definitionImageFrameLayout;
    this.definitionImageView = definitionImageView;
    this.definitionInfectedImageFrameLayout = definitionInfectedImageFrameLayout;
    this.definitionInfectedImageView = definitionInfectedImageView;
    this.definitionLinearLayout = definitionLinearLayout;
    this.definitionZoomButton = definitionZoomButton;
    this.imageViewAssessment = imageViewAssessment;
    this.sideBarStatus = sideBarStatus;
    this.termHtmlTextView = termHtmlTextView;
    this.termImageFrameLayout = termImageFrameLayout;
    this.termImageInfectedFrameLayout = termImageInfectedFrameLayout;
    this.termImageView = termImageView;
    this.termInfectedImageView = termInfectedImageView;
    this.termLinearLayout = termLinearLayout;
    this.termZoomButton = termZoomButton;
    this.textViewAssesment = textViewAssesment;
    this.view = view;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    // The child fields stay reachable through this binding whether or not the returned root has
    // been attached somewhere.
    return rootView;
  }

  @NonNull
  public static ViewholderFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes that need a parent are not applied, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. Passing
    // parent still lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.viewholder_flash_card, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so if a required view is missing, the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ViewholderFlashCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labeled block: a failed lookup breaks out to the error code after it, and only a run with
    // every lookup successful reaches the return inside.
    missingId: {
      id = R.id.bookmarkImageButton;
      // Lookups run in alphabetical field order, and only the first failure is reported. For
      // example, if termZoomButton and view are both missing, the message names termZoomButton,
      // since it is checked first.
      ImageButton bookmarkImageButton = rootView.findViewById(id);
      if (bookmarkImageButton == null) {
        break missingId;
      }

      id = R.id.cardNumberTextView;
      TextView cardNumberTextView = rootView.findViewById(id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      // No id is assigned here, so id still holds cardNumberTextView's id. A root of another class
      // fails this cast with ClassCastException, not with the missing-view message.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.cardViewWrapperInnerLayout;
      ConstraintLayout cardViewWrapperInnerLayout = rootView.findViewById(id);
      if (cardViewWrapperInnerLayout == null) {
        break missingId;
      }

      id = R.id.definitionHtmlTextView;
      TextView definitionHtmlTextView = rootView.findViewById(id);
      if (definitionHtmlTextView == null) {
        break missingId;
      }

      id = R.id.definitionImageFrameLayout;
      FrameLayout definitionImageFrameLayout = rootView.findViewById(id);
      if (definitionImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.definitionImageView;
      // findViewById returns the type the assignment asks for. If the view under this id is not a
      // SimpleDraweeView, the implicit cast throws here.
      SimpleDraweeView definitionImageView = rootView.findViewById(id);
      if (definitionImageView == null) {
        break missingId;
      }

      id = R.id.definitionInfectedImageFrameLayout;
      FrameLayout definitionInfectedImageFrameLayout = rootView.findViewById(id);
      if (definitionInfectedImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.definitionInfectedImageView;
      ImageView definitionInfectedImageView = rootView.findViewById(id);
      if (definitionInfectedImageView == null) {
        break missingId;
      }

      id = R.id.definitionLinearLayout;
      LinearLayout definitionLinearLayout = rootView.findViewById(id);
      if (definitionLinearLayout == null) {
        break missingId;
      }

      id = R.id.definitionZoomButton;
      ImageButton definitionZoomButton = rootView.findViewById(id);
      if (definitionZoomButton == null) {
        break missingId;
      }

      id = R.id.imageViewAssessment;
      ImageView imageViewAssessment = rootView.findViewById(id);
      if (imageViewAssessment == null) {
        break missingId;
      }

      id = R.id.sideBarStatus;
      FrameLayout sideBarStatus = rootView.findViewById(id);
      if (sideBarStatus == null) {
        break missingId;
      }

      id = R.id.termHtmlTextView;
      TextView termHtmlTextView = rootView.findViewById(id);
      if (termHtmlTextView == null) {
        break missingId;
      }

      id = R.id.termImageFrameLayout;
      FrameLayout termImageFrameLayout = rootView.findViewById(id);
      if (termImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.termImageInfectedFrameLayout;
      FrameLayout termImageInfectedFrameLayout = rootView.findViewById(id);
      if (termImageInfectedFrameLayout == null) {
        break missingId;
      }

      id = R.id.termImageView;
      SimpleDraweeView termImageView = rootView.findViewById(id);
      if (termImageView == null) {
        break missingId;
      }

      id = R.id.termInfectedImageView;
      ImageView termInfectedImageView = rootView.findViewById(id);
      if (termInfectedImageView == null) {
        break missingId;
      }

      id = R.id.termLinearLayout;
      LinearLayout termLinearLayout = rootView.findViewById(id);
      if (termLinearLayout == null) {
        break missingId;
      }

      id = R.id.termZoomButton;
      ImageButton termZoomButton = rootView.findViewById(id);
      if (termZoomButton == null) {
        break missingId;
      }

      id = R.id.textViewAssesment;
      TextView textViewAssesment = rootView.findViewById(id);
      if (textViewAssesment == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as rootView and once as cardViewWrapper, so
      // both fields refer to one object.
      return new ViewholderFlashCardBinding((NonOverlapRenderingMaterialCardView) rootView,
          bookmarkImageButton, cardNumberTextView, cardViewWrapper, cardViewWrapperInnerLayout,
          definitionHtmlTextView, definitionImageFrameLayout, definitionImageView,
          definitionInfectedImageFrameLayout, definitionInfectedImageView, definitionLinearLayout,
          definitionZoomButton, imageViewAssessment, sideBarStatus, termHtmlTextView,
          termImageFrameLayout, termImageInfectedFrameLayout, termImageView, termInfectedImageView,
          termLinearLayout, termZoomButton, textViewAssesment, view);
    }
    // Worked example: if every lookup succeeds up to definitionImageView and that one returns
    // null, id holds R.id.definitionImageView. getResourceName turns it into the full resource
    // name ending in id/definitionImageView.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout without a required view must catch
    // NullPointerException. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
