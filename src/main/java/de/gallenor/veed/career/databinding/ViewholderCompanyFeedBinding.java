/*
 * Builds a typed holder for a company card whose root is a NonOverlapRenderingMaterialCardViewK,
 * exposing its logo views, name and headquarters texts. The inflate overloads inflate the company
 * feed layout and pass the root to bind. bind looks up six children by ID, treats the root itself
 * as cardViewWrapper, and then calls the private constructor. A missing child is reported as a
 * NullPointerException naming the resource ID that failed. All fields are final and set only in
 * the constructor.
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
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderCompanyFeedBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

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

  private ViewholderCompanyFeedBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull MaterialCardView companyLogoContainer,
      @NonNull SimpleDraweeView companyLogoDraweeView, @NonNull ImageView imageView7,
      @NonNull ConstraintLayout linearLayoutDocumentWrapper,
      @NonNull LinearLayout linearLayoutHeadquarters, @NonNull TextView textViewCompanyName,
      @NonNull TextView textViewHeadquarter) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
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
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCompanyFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCompanyFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; false keeps the inflater from attaching, and
    // attachment happens through addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_company_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCompanyFeedBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out of this block. For example, if
    // companyLogoContainer and companyLogoDraweeView are found but imageView7 is not, id is
    // R.id.imageView7 at the break. The thrown message then names imageView7, and the remaining
    // lookups never run.
    missingId: {
      // cardViewWrapper is not searched for: the root view itself is cast and stored, so
      // cardViewWrapper and getRoot() return the same object. A root of any other type throws
      // ClassCastException before any child lookup.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.companyLogoContainer;
      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // which is why the root-level wrapper is taken by the cast above instead.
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

      return new ViewholderCompanyFeedBinding((NonOverlapRenderingMaterialCardViewK) rootView, cardViewWrapper,
          companyLogoContainer, companyLogoDraweeView, imageView7, linearLayoutDocumentWrapper,
          linearLayoutHeadquarters, textViewCompanyName, textViewHeadquarter);
    }
    // getResourceName expands the int ID into its package:type/entry form, so the message reads
    // like "Missing required view with ID: …:id/imageView7" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
