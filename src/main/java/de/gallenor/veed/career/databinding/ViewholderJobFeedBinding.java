/*
 * Inflates or wraps the viewholder_job_feed layout, whose root is a
 * NonOverlapRenderingMaterialCardViewK, and exposes that root plus eight children: a company logo
 * image, a ConstraintLayout, two LinearLayout rows and four text views. inflate passes the new
 * root to bind. bind takes the root by cast as cardViewWrapper and then resolves the eight
 * children by id in declaration order. When all of them are found it builds the holder; the first
 * one missing ends the search with a NullPointerException naming its id.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderJobFeedBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * Same object as the private rootView; both are set from the single root passed to bind.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final SimpleDraweeView companyLogoDraweeView;

  @NonNull
  public final ConstraintLayout jopWrapper;

  @NonNull
  public final LinearLayout linearLayoutLocation;

  @NonNull
  public final LinearLayout linearLayoutPostedAt;

  @NonNull
  public final TextView textViewCompanyName;

  @NonNull
  public final TextView textViewJobTitle;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewPostedAt;

  private ViewholderJobFeedBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull SimpleDraweeView companyLogoDraweeView, @NonNull ConstraintLayout jopWrapper,
      @NonNull LinearLayout linearLayoutLocation, @NonNull LinearLayout linearLayoutPostedAt,
      @NonNull TextView textViewCompanyName, @NonNull TextView textViewJobTitle,
      @NonNull TextView textViewLocation, @NonNull TextView textViewPostedAt) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.companyLogoDraweeView = companyLogoDraweeView;
    this.jopWrapper = jopWrapper;
    this.linearLayoutLocation = linearLayoutLocation;
    this.linearLayoutPostedAt = linearLayoutPostedAt;
    this.textViewCompanyName = textViewCompanyName;
    this.textViewJobTitle = textViewJobTitle;
    this.textViewLocation = textViewLocation;
    this.textViewPostedAt = textViewPostedAt;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderJobFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is created without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderJobFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below, not by the inflater, so the view is added
    // once; a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.viewholder_job_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderJobFeedBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Each break in this block jumps past the return to the error lines, with id left at the
    // lookup that failed.
    missingId: {
      // Taken by cast because findChildViewById only searches below the root; a root of another
      // class throws ClassCastException before any id is looked up.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.companyLogoDraweeView;
      SimpleDraweeView companyLogoDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoDraweeView == null) {
        break missingId;
      }

      id = R.id.jopWrapper;
      ConstraintLayout jopWrapper = ViewBindings.findChildViewById(rootView, id);
      if (jopWrapper == null) {
        break missingId;
      }

      id = R.id.linearLayoutLocation;
      LinearLayout linearLayoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLocation == null) {
        break missingId;
      }

      id = R.id.linearLayoutPostedAt;
      LinearLayout linearLayoutPostedAt = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPostedAt == null) {
        break missingId;
      }

      // Reaching here means the logo and the three layout views were found. If textViewCompanyName
      // is missing, id keeps its value and the three text views after it are never searched.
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

      id = R.id.textViewPostedAt;
      TextView textViewPostedAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostedAt == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, so every @NonNull field receives a
      // real view.
      return new ViewholderJobFeedBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          cardViewWrapper, companyLogoDraweeView, jopWrapper, linearLayoutLocation,
          linearLayoutPostedAt, textViewCompanyName, textViewJobTitle, textViewLocation,
          textViewPostedAt);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
