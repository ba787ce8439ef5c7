/*
 * Binds the six required child views of the merge-style view_loading_button layout, which inflate
 * adds straight into a caller's parent. The parent stays the root, so getRoot returns the caller's
 * view group. bind checks the children in a fixed order and stops at the first one not found,
 * reporting that view's resource name in a NullPointerException.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgressK;

/**
 * Binding for R.layout.view_loading_button, whose child views are added straight into the parent.
 * The parent becomes the binding root.
 */
public final class ViewLoadingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout buttonConstraintLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageViewButtonIcon;

  @NonNull
  public final MaterialCardView outlineCardViewInnerCard;

  @NonNull
  public final LoadingProgressK progressBarLoading;

  @NonNull
  public final TextView textViewButtonIcon;

  private ViewLoadingButtonBinding(@NonNull View rootView,
      @NonNull ConstraintLayout buttonConstraintLayout,
      @NonNull FrameLayout container,
      @NonNull ImageView imageViewButtonIcon,
      @NonNull MaterialCardView outlineCardViewInnerCard,
      @NonNull LoadingProgressK progressBarLoading,
      @NonNull TextView textViewButtonIcon) {
    this.rootView = rootView;
    this.buttonConstraintLayout = buttonConstraintLayout;
    this.container = container;
    this.imageViewButtonIcon = imageViewButtonIcon;
    this.outlineCardViewInnerCard = outlineCardViewInnerCard;
    this.progressBarLoading = progressBarLoading;
    this.textViewButtonIcon = textViewButtonIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected early because the merged children must go into an existing group, and bind needs
    // that group as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, so the parent itself is then
    // searched by bind.
    inflater.inflate(R.layout.view_loading_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLoadingButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // The labelled block gives every failed lookup one shared exit: each step sets id before
    // searching, so when a lookup returns null, break leaves with id naming exactly that view. If
    // container and progressBarLoading were both missing, only container would be reported, since
    // it is checked first.
    missingId: {
      id = R.id.buttonConstraintLayout;
      ConstraintLayout buttonConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonConstraintLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageViewButtonIcon;
      ImageView imageViewButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewButtonIcon == null) {
        break missingId;
      }

      id = R.id.outlineCardViewInnerCard;
      MaterialCardView outlineCardViewInnerCard = ViewBindings.findChildViewById(rootView, id);
      if (outlineCardViewInnerCard == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      LoadingProgressK progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.textViewButtonIcon;
      TextView textViewButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewButtonIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every view field of the binding is
      // non-null.
      return new ViewLoadingButtonBinding(rootView, buttonConstraintLayout, container, imageViewButtonIcon, outlineCardViewInnerCard, progressBarLoading, textViewButtonIcon);
    }
    // getResourceName gives the package:type/entry name of the failed id, which makes the message
    // point at the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
