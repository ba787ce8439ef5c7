/*
 * Builds a typed holder for a vertical company item whose root is a LinearLayout, exposing
 * background and logo images, name and headquarters views. The inflate overloads inflate the
 * vertical company layout and pass its root to bind. bind casts the root as cardViewWrapper, looks
 * up seven children by ID in a fixed order, and builds the holder through the private constructor.
 * If any child is absent, bind throws a NullPointerException naming that ID instead of returning a
 * partly filled holder.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import de.gallenor.veed.career.R;

public final class ViewholderCompanyVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardViewWrapper;

  @NonNull
  public final SimpleDraweeView companyBackgroundDraweeView;

  @NonNull
  public final MaterialCardView companyLogoContainer;

  @NonNull
  public final SimpleDraweeView companyLogoDraweeView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ConstraintLayout linearLayoutDocumentWrapper;

  @NonNull
  public final LinearLayout linearLayoutHeadquarters;

  @NonNull
  public final TextView textViewCompanyName;

  @NonNull
  public final TextView textViewHeadquarter;

  private ViewholderCompanyVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardViewWrapper, @NonNull SimpleDraweeView companyBackgroundDraweeView,
      @NonNull MaterialCardView companyLogoContainer,
      @NonNull SimpleDraweeView companyLogoDraweeView, @NonNull ImageView imageView7,
      @NonNull ConstraintLayout linearLayoutDocumentWrapper,
      @NonNull LinearLayout linearLayoutHeadquarters, @NonNull TextView textViewCompanyName,
      @NonNull TextView textViewHeadquarter) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.companyBackgroundDraweeView = companyBackgroundDraweeView;
    this.companyLogoContainer = companyLogoContainer;
    this.companyLogoDraweeView = companyLogoDraweeView;
    this.imageView7 = imageView7;
    this.linearLayoutDocumentWrapper = linearLayoutDocumentWrapper;
    this.linearLayoutHeadquarters = linearLayoutHeadquarters;
    this.textViewCompanyName = textViewCompanyName;
    this.textViewHeadquarter = textViewHeadquarter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCompanyVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root has no container layout params until the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCompanyVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params; attaching is left to the
    // addView call, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.viewholder_company_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCompanyVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order companyBackgroundDraweeView, companyLogoContainer,
    // companyLogoDraweeView, imageView7, linearLayoutDocumentWrapper, linearLayoutHeadquarters,
    // textViewCompanyName, textViewHeadquarter. A null result breaks out of the block with id
    // still set, so only the first missing view is reported even when several are absent.
    missingId: {
      // The root doubles as cardViewWrapper, so both it and getRoot() refer to one LinearLayout. A
      // root of another type fails this cast with ClassCastException before anything is looked up.
      LinearLayout cardViewWrapper = (LinearLayout) rootView;

      id = R.id.companyBackgroundDraweeView;
      SimpleDraweeView companyBackgroundDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (companyBackgroundDraweeView == null) {
        break missingId;
      }

      id = R.id.companyLogoContainer;
      MaterialCardView companyLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoContainer == null) {
        break missingId;
      }

      id = R.id.companyLogoDraweeView;
      SimpleDraweeView companyLogoDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoDraweeView == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.linearLayoutDocumentWrapper;
      ConstraintLayout linearLayoutDocumentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDocumentWrapper == null) {
        break missingId;
      }

      id = R.id.linearLayoutHeadquarters;
      LinearLayout linearLayoutHeadquarters = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHeadquarters == null) {
        break missingId;
      }

      id = R.id.textViewCompanyName;
      TextView textViewCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompanyName == null) {
        break missingId;
      }

      id = R.id.textViewHeadquarter;
      TextView textViewHeadquarter = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadquarter == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeeded, which is what lets every field be marked
      // non-null.
      return new ViewholderCompanyVerticalBinding((LinearLayout) rootView, cardViewWrapper,
          companyBackgroundDraweeView, companyLogoContainer, companyLogoDraweeView, imageView7,
          linearLayoutDocumentWrapper, linearLayoutHeadquarters, textViewCompanyName,
          textViewHeadquarter);
    }
    // For example, a layout lacking textViewHeadquarter leaves id at R.id.textViewHeadquarter, and
    // the message ends with its id/textViewHeadquarter resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
