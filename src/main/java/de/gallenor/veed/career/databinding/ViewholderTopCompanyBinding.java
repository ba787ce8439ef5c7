/*
 * Wraps the company logo card layout, whose root card doubles as the logo container, and holds the
 * logo image view found inside it. inflate creates the card and passes it to bind, which casts the
 * root and looks up the single child by id. If that child is absent, bind throws with the child's
 * resource name. Both fields refer to views in the same tree; companyLogoContainer and getRoot
 * return the same object.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;

public final class ViewholderTopCompanyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView companyLogoContainer;

  @NonNull
  public final SimpleDraweeView companyLogoDraweeView;

  private ViewholderTopCompanyBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView companyLogoContainer,
      @NonNull SimpleDraweeView companyLogoDraweeView) {
    this.rootView = rootView;
    this.companyLogoContainer = companyLogoContainer;
    this.companyLogoDraweeView = companyLogoDraweeView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderTopCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderTopCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the card itself. addView handles
    // attaching and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_top_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderTopCompanyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // The container is the root card itself, so it needs no lookup and cannot be reported
      // missing; a non-card root throws ClassCastException here.
      MaterialCardView companyLogoContainer = (MaterialCardView) rootView;

      // This is the only lookup, so it is the only id the error below can name.
      id = R.id.companyLogoDraweeView;
      SimpleDraweeView companyLogoDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoDraweeView == null) {
        break missingId;
      }

      return new ViewholderTopCompanyBinding((MaterialCardView) rootView, companyLogoContainer,
          companyLogoDraweeView);
    }
    // Reached only when the logo view is absent, and id names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
