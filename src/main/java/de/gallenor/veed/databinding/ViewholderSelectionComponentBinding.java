/*
 * Holds typed references to the views of the selection component layout so callers can reach them
 * without repeated lookups. Either inflate method builds the layout and hands its root to bind,
 * which finds each required child by ID in a fixed order. bind then either builds the holder or
 * throws, naming the first ID it could not find. Every field is set once in the private
 * constructor and never changes afterwards.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;

/**
 * Instances come only from bind, since the constructor is private, so every field refers to a view
 * that was actually found.
 */
public final class ViewholderSelectionComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckMarkImageViewK checkMarkImageViewLeft;

  @NonNull
  public final CheckMarkImageViewK checkMarkImageViewRight;

  @NonNull
  public final MaterialCardView selectionBackgroundFrameLayout;

  @NonNull
  public final ConstraintLayout selectionWrapperConstraintLayout;

  @NonNull
  public final MaterialButton startIconMaterialButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView titleTextView;

  private ViewholderSelectionComponentBinding(@NonNull FrameLayout rootView,
      @NonNull CheckMarkImageViewK checkMarkImageViewLeft,
      @NonNull CheckMarkImageViewK checkMarkImageViewRight,
      @NonNull MaterialCardView selectionBackgroundFrameLayout,
      @NonNull ConstraintLayout selectionWrapperConstraintLayout,
      @NonNull MaterialButton startIconMaterialButton, @NonNull TextView subtitleTextView,
      @NonNull LinearLayout textContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkMarkImageViewLeft = checkMarkImageViewLeft;
    this.checkMarkImageViewRight = checkMarkImageViewRight;
    this.selectionBackgroundFrameLayout = selectionBackgroundFrameLayout;
    this.selectionWrapperConstraintLayout = selectionWrapperConstraintLayout;
    this.startIconMaterialButton = startIconMaterialButton;
    this.subtitleTextView = subtitleTextView;
    this.textContainer = textContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSelectionComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the root are ignored and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSelectionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root's layout_ attributes become
    // LayoutParams of the parent's type. The returned view is then the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.viewholder_selection_component, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSelectionComponentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id before searching, so after a break id still names the view
    // that was missing.
    int id;
    // Lookups run in field order and stop at the first null. If subtitleTextView and titleTextView
    // are both absent, only subtitleTextView is reported and titleTextView is never searched.
    missingId: {
      id = R.id.checkMarkImageViewLeft;
      CheckMarkImageViewK checkMarkImageViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkImageViewLeft == null) {
        break missingId;
      }

      id = R.id.checkMarkImageViewRight;
      CheckMarkImageViewK checkMarkImageViewRight = ViewBindings.findChildViewById(rootView, id);
      if (checkMarkImageViewRight == null) {
        break missingId;
      }

      id = R.id.selectionBackgroundFrameLayout;
      MaterialCardView selectionBackgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionBackgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.selectionWrapperConstraintLayout;
      ConstraintLayout selectionWrapperConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionWrapperConstraintLayout == null) {
        break missingId;
      }

      id = R.id.startIconMaterialButton;
      MaterialButton startIconMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (startIconMaterialButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after all lookups, so a missing child is reported before a
      // root of the wrong type could throw ClassCastException.
      return new ViewholderSelectionComponentBinding((FrameLayout) rootView, checkMarkImageViewLeft,
          checkMarkImageViewRight, selectionBackgroundFrameLayout,
          selectionWrapperConstraintLayout, startIconMaterialButton, subtitleTextView, textContainer, titleTextView);
    }
    // Reached only through a break. The message carries the resource name, for example
    // "de.gallenor.veed:id/titleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
