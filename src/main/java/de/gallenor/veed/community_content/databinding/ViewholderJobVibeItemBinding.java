/*
 * Turns the view tree of the job vibe item layout into one object whose final fields hold each
 * named child view, so callers reach those views without repeated lookups. Either inflate overload
 * creates the tree and hands its root to bind. bind looks up every required child in a fixed order
 * and builds the object only when all of them are present. If any lookup fails, bind stops there
 * and throws a NullPointerException naming the resource of that missing ID. The root must be a
 * MaterialCardView, since bind casts it to that type.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

/**
 * Instances never change: every field is set once in the private constructor, and only bind
 * creates them.
 */
public final class ViewholderJobVibeItemBinding implements ViewBinding {
  /**
   * The top of the bound tree, returned by getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView companyLogoContainer;

  @NonNull
  public final SimpleDraweeView companyLogoDraweeView;

  @NonNull
  public final ConstraintLayout contentConstraintLayout;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageViewLocation;

  @NonNull
  public final ConstraintLayout lastCardConstraintLayout;

  @NonNull
  public final ProgressBar progressBarAffinity;

  /**
   * Holds the same object as rootView, taken by casting the root rather than by an ID lookup, so
   * bind never checks it for null.
   */
  @NonNull
  public final MaterialCardView rootConstraintLayout;

  @NonNull
  public final TextView textViewAffinity;

  @NonNull
  public final TextView textViewCompanyName;

  @NonNull
  public final TextView textViewJobTitle;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewSeeMore;

  /**
   * Only bind calls this, after each looked-up view has been checked to be non-null.
   */
  private ViewholderJobVibeItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView companyLogoContainer,
      @NonNull SimpleDraweeView companyLogoDraweeView,
      @NonNull ConstraintLayout contentConstraintLayout, @NonNull ImageView imageView5,
      @NonNull ImageView imageViewLocation, @NonNull ConstraintLayout lastCardConstraintLayout,
      @NonNull ProgressBar progressBarAffinity, @NonNull MaterialCardView rootConstraintLayout,
      @NonNull TextView textViewAffinity, @NonNull TextView textViewCompanyName,
      @NonNull TextView textViewJobTitle, @NonNull TextView textViewLocation,
      @NonNull TextView textViewSeeMore) {
    this.rootView = rootView;
    this.companyLogoContainer = companyLogoContainer;
    this.companyLogoDraweeView = companyLogoDraweeView;
    this.contentConstraintLayout = contentConstraintLayout;
    this.imageView5 = imageView5;
    this.imageViewLocation = imageViewLocation;
    this.lastCardConstraintLayout = lastCardConstraintLayout;
    this.progressBarAffinity = progressBarAffinity;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAffinity = textViewAffinity;
    this.textViewCompanyName = textViewCompanyName;
    this.textViewJobTitle = textViewJobTitle;
    this.textViewLocation = textViewLocation;
    this.textViewSeeMore = textViewSeeMore;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and no layout parameters are generated
   * for it.
   */
  @NonNull
  public static ViewholderJobVibeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderJobVibeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent
    // and leaves attaching to the step below; parent must be non-null when attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.viewholder_job_vibe_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written below, so when several views are missing the error names the
   * first one in that order, for example companyLogoContainer before textViewSeeMore.
   */
  @NonNull
  public static ViewholderJobVibeItemBinding bind(@NonNull View rootView) {
      int id;
      // Each failed lookup breaks out of this labeled block with id still holding the ID just
      // searched, which the code after the block turns into the error message.
      missingId: {
          id = R.id.companyLogoContainer;
          // findChildViewById searches the views below rootView and returns null when none has
          // this ID; a view with this ID but a different type fails with a ClassCastException on
          // assignment.
          MaterialCardView companyLogoContainer = ViewBindings.findChildViewById(rootView, id);
          if (companyLogoContainer == null) {
              break missingId;
          }

          id = R.id.companyLogoDraweeView;
          SimpleDraweeView companyLogoDraweeView = ViewBindings.findChildViewById(rootView, id);
          if (companyLogoDraweeView == null) {
              break missingId;
          }

          id = R.id.contentConstraintLayout;
          ConstraintLayout contentConstraintLayout = ViewBindings.findChildViewById(rootView, id);
          if (contentConstraintLayout == null) {
              break missingId;
          }

          id = R.id.imageView5;
          ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
          if (imageView5 == null) {
              break missingId;
          }

          id = R.id.imageViewLocation;
          ImageView imageViewLocation = ViewBindings.findChildViewById(rootView, id);
          if (imageViewLocation == null) {
              break missingId;
          }

          id = R.id.lastCardConstraintLayout;
          ConstraintLayout lastCardConstraintLayout = ViewBindings.findChildViewById(rootView, id);
          if (lastCardConstraintLayout == null) {
              break missingId;
          }

          id = R.id.progressBarAffinity;
          ProgressBar progressBarAffinity = ViewBindings.findChildViewById(rootView, id);
          if (progressBarAffinity == null) {
              break missingId;
          }

          // No lookup here: the root itself is used, and the cast throws a ClassCastException if
          // the layout root is not a MaterialCardView.
          MaterialCardView rootConstraintLayout = (MaterialCardView) rootView;

          id = R.id.textViewAffinity;
          TextView textViewAffinity = ViewBindings.findChildViewById(rootView, id);
          if (textViewAffinity == null) {
              break missingId;
          }

          id = R.id.textViewCompanyName;
          TextView textViewCompanyName = ViewBindings.findChildViewById(rootView, id);
          if (textViewCompanyName == null) {
              break missingId;
          }

          id = R.id.textViewJobTitle;
          TextView textViewJobTitle = ViewBindings.findChildViewById(rootView, id);
          if (textViewJobTitle == null) {
              break missingId;
          }

          id = R.id.textViewLocation;
          TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
          if (textViewLocation == null) {
              break missingId;
          }

          id = R.id.textViewSeeMore;
          TextView textViewSeeMore = ViewBindings.findChildViewById(rootView, id);
          if (textViewSeeMore == null) {
              break missingId;
          }

          // Reached only when all twelve lookups succeeded; rootView and rootConstraintLayout are
          // passed as the same object.
          return new ViewholderJobVibeItemBinding((MaterialCardView) rootView, companyLogoContainer,
              companyLogoDraweeView, contentConstraintLayout, imageView5, imageViewLocation,
              lastCardConstraintLayout, progressBarAffinity, rootConstraintLayout, textViewAffinity,
              textViewCompanyName, textViewJobTitle, textViewLocation, textViewSeeMore);
      }
      // getResourceName turns the numeric ID into its full resource name, so the message names the
      // missing view rather than a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
