package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

/**
 * Binds one inflated viewholder_dashboard_premium_item: the card that leads to the premium offer.
 */
public final class ViewholderDashboardPremiumItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView premiumCtaCard;

  private ViewholderDashboardPremiumItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView premiumCtaCard) {
    this.rootView = rootView;
    this.premiumCtaCard = premiumCtaCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDashboardPremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDashboardPremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_dashboard_premium_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDashboardPremiumItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.premiumCtaCard;
      MaterialCardView premiumCtaCard = ViewBindings.findChildViewById(rootView, id);
      if (premiumCtaCard == null) {
        break missingId;
      }

      return new ViewholderDashboardPremiumItemBinding((FrameLayout) rootView, premiumCtaCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
