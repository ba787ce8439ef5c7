/*
 * Binds the flash-card item layout to typed view references, so callers reach each child view
 * through a final field instead of repeated lookups. Callers either inflate the layout with one of
 * the inflate methods, which inflate and then hand the root to bind, or pass an already inflated
 * root straight to bind. bind looks up each required child by ID in a fixed order and throws as
 * soon as one is missing, so a binding object exists only when all of its view fields are
 * non-null. The root itself must be the card view type, since bind casts it and stores it twice.
 */
package de.gallenor.veed.community_content.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * Holds one reference per required child of the flash-card layout plus the root; it carries no
 * other state, and the private constructor sets every field once.
 */
public final class ViewholderFlashCardBinding implements ViewBinding {
  /**
   * Same object as cardViewWrapper; kept separately to serve getRoot.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final ImageButton bookmarkImageButton;

  @NonNull
  public final TextView cardNumberTextView;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so it and rootView
   * always refer to the same card.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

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
  public final MaterialButton definitionZoomButton;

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
  public final MaterialButton termZoomButton;

  @NonNull
  public final TextView textViewAssesment;

  /**
   * Child with the ID view, typed only as a plain View because bind asks for no narrower type.
   */
  @NonNull
  public final View view;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * against null.
   */
  private ViewholderFlashCardBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull ImageButton bookmarkImageButton, @NonNull TextView cardNumberTextView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull ConstraintLayout cardViewWrapperInnerLayout, @NonNull TextView definitionHtmlTextView,
      @NonNull FrameLayout definitionImageFrameLayout, @NonNull SimpleDraweeView definitionImageView,
      @NonNull FrameLayout definitionInfectedImageFrameLayout,
      @NonNull ImageView definitionInfectedImageView, @NonNull LinearLayout definitionLinearLayout,
      @NonNull MaterialButton definitionZoomButton, @NonNull ImageView imageViewAssessment,
      @NonNull FrameLayout sideBarStatus, @NonNull TextView termHtmlTextView,
      @NonNull FrameLayout termImageFrameLayout,
      @NonNull FrameLayout termImageInfectedFrameLayout, @NonNull SimpleDraweeView termImageView,
      @NonNull ImageView termInfectedImageView, @NonNull LinearLayout termLinearLayout,
      @NonNull MaterialButton termZoomButton, @NonNull TextView textViewAssesment,
      @NonNull View view) {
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

  /**
   * Returns the card that was inflated or passed to bind; the return type is narrowed from View so
   * callers can use the card's own methods without a cast.
   */
  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout parameters declared on the layout's root element are not
   * resolved against any container; use the three-argument form when a ViewGroup is at hand.
   */
  @NonNull
  public static ViewholderFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it directly;
   * with it false, parent may be null.
   */
  @NonNull
  public static ViewholderFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent;
    // passing parent still lets the inflater build layout parameters for that parent type.
    View root = inflater.inflate(R.layout.viewholder_flash_card, parent, false);
    // Attaching is done by hand after inflation, so root stays the value that bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and checks that every required child is present before any
   * field is set.
   */
  @NonNull
  public static ViewholderFlashCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, and the error message reports that name.
    int id;
    // Each break out of this labeled block means one required view was missing; only a complete
    // set reaches the return inside it.
    missingId: {
      id = R.id.bookmarkImageButton;
      ImageButton bookmarkImageButton = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first gap, so if both the bookmark button and
      // the card number were absent, the exception names only the bookmark button.
      if (bookmarkImageButton == null) {
        break missingId;
      }

      id = R.id.cardNumberTextView;
      TextView cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      // The cast comes after the first two lookups: a root of the wrong type that lacks the
      // bookmark button fails with the missing-view exception, while a wrong type with both
      // children present fails here with ClassCastException.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.cardViewWrapperInnerLayout;
      ConstraintLayout cardViewWrapperInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWrapperInnerLayout == null) {
        break missingId;
      }

      id = R.id.definitionHtmlTextView;
      TextView definitionHtmlTextView = ViewBindings.findChildViewById(rootView, id);
      if (definitionHtmlTextView == null) {
        break missingId;
      }

      id = R.id.definitionImageFrameLayout;
      FrameLayout definitionImageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (definitionImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.definitionImageView;
      SimpleDraweeView definitionImageView = ViewBindings.findChildViewById(rootView, id);
      if (definitionImageView == null) {
        break missingId;
      }

      id = R.id.definitionInfectedImageFrameLayout;
      FrameLayout definitionInfectedImageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (definitionInfectedImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.definitionInfectedImageView;
      ImageView definitionInfectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (definitionInfectedImageView == null) {
        break missingId;
      }

      id = R.id.definitionLinearLayout;
      LinearLayout definitionLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (definitionLinearLayout == null) {
        break missingId;
      }

      id = R.id.definitionZoomButton;
      MaterialButton definitionZoomButton = ViewBindings.findChildViewById(rootView, id);
      if (definitionZoomButton == null) {
        break missingId;
      }

      id = R.id.imageViewAssessment;
      ImageView imageViewAssessment = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAssessment == null) {
        break missingId;
      }

      id = R.id.sideBarStatus;
      FrameLayout sideBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (sideBarStatus == null) {
        break missingId;
      }

      id = R.id.termHtmlTextView;
      TextView termHtmlTextView = ViewBindings.findChildViewById(rootView, id);
      if (termHtmlTextView == null) {
        break missingId;
      }

      id = R.id.termImageFrameLayout;
      FrameLayout termImageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (termImageFrameLayout == null) {
        break missingId;
      }

      id = R.id.termImageInfectedFrameLayout;
      FrameLayout termImageInfectedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (termImageInfectedFrameLayout == null) {
        break missingId;
      }

      id = R.id.termImageView;
      SimpleDraweeView termImageView = ViewBindings.findChildViewById(rootView, id);
      if (termImageView == null) {
        break missingId;
      }

      id = R.id.termInfectedImageView;
      ImageView termInfectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (termInfectedImageView == null) {
        break missingId;
      }

      id = R.id.termLinearLayout;
      LinearLayout termLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (termLinearLayout == null) {
        break missingId;
      }

      id = R.id.termZoomButton;
      MaterialButton termZoomButton = ViewBindings.findChildViewById(rootView, id);
      if (termZoomButton == null) {
        break missingId;
      }

      id = R.id.textViewAssesment;
      TextView textViewAssesment = ViewBindings.findChildViewById(rootView, id);
      if (textViewAssesment == null) {
        break missingId;
      }

      id = R.id.view;
      // Looked up as a plain View, so any widget class carrying this ID passes the check.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already held in
      // cardViewWrapper.
      return new ViewholderFlashCardBinding((NonOverlapRenderingMaterialCardViewK) rootView, bookmarkImageButton, cardNumberTextView, cardViewWrapper, cardViewWrapperInnerLayout, definitionHtmlTextView, definitionImageFrameLayout, definitionImageView, definitionInfectedImageFrameLayout, definitionInfectedImageView, definitionLinearLayout, definitionZoomButton, imageViewAssessment, sideBarStatus, termHtmlTextView, termImageFrameLayout, termImageInfectedFrameLayout, termImageView, termInfectedImageView, termLinearLayout, termZoomButton, textViewAssesment, view);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, for
    // example a name ending in id/termZoomButton when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so a layout lacking any required
    // child fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
