/*
 * Binds the views of a banner list item: a frame, two card containers and an inner layout, all
 * looked up under a layout root. inflate builds the layout and hands it to bind. bind either
 * returns a holder with every view set or throws a NullPointerException naming the first missing
 * id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

public final class ViewholderXandrBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MaterialCardView closeButtonContainer;

  /**
   * Looked up by id under the root rather than cast from it, unlike the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout outerContainer;

  @NonNull
  public final MaterialCardView sponsoredContainer;

  private ViewholderXandrBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull MaterialCardView closeButtonContainer,
      @NonNull ConstraintLayout outerContainer, @NonNull MaterialCardView sponsoredContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeButtonContainer = closeButtonContainer;
    this.outerContainer = outerContainer;
    this.sponsoredContainer = sponsoredContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderXandrBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true. The parent only supplies layout params
   * during inflation, and the view is added by hand afterwards.
   */
  @NonNull
  public static ViewholderXandrBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_xandr_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderXandrBannerBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block and reports its id.
    int id;
    // Lookup order decides which id gets reported: if both adContainer and sponsoredContainer are
    // missing, the block breaks at adContainer and the later lookups never run.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.closeButtonContainer;
      MaterialCardView closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = R.id.outerContainer;
      ConstraintLayout outerContainer = ViewBindings.findChildViewById(rootView, id);
      if (outerContainer == null) {
        break missingId;
      }

      id = R.id.sponsoredContainer;
      MaterialCardView sponsoredContainer = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredContainer == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of the wrong type with
      // every child present ends in ClassCastException here.
      return new ViewholderXandrBannerBinding((ConstraintLayout) rootView, adContainer,
          closeButtonContainer, outerContainer, sponsoredContainer);
    }
    // id still holds the failed lookup's id, because each assignment precedes its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
