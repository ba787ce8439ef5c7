/*
 * Wraps the viewholder_vc_store_card layout, whose root is a MaterialCardView, and exposes a
 * paging RecyclerView, title and subtitle text views and a PagerIndicator. inflate creates the
 * root and passes it to bind. bind checks the four children in order and throws a
 * NullPointerException naming the first absent id. cardViewWrapper and the private root refer to
 * the same view object.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;

public final class ViewholderVcStoreCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView cardPageRecyclerView;

  /**
   * Same object that getRoot() returns; it is the root itself, not a child found by id.
   */
  @NonNull
  public final MaterialCardView cardViewWrapper;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final PagerIndicator viewPagerIndicator;

  private ViewholderVcStoreCardBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView cardPageRecyclerView, @NonNull MaterialCardView cardViewWrapper,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull PagerIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.cardPageRecyclerView = cardPageRecyclerView;
    this.cardViewWrapper = cardViewWrapper;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVcStoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVcStoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the addView below does any attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_vc_store_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderVcStoreCardBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardPageRecyclerView;
      RecyclerView cardPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardPageRecyclerView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by casting rather
      // than by id. This step never sends control to the missing-id path, and id keeps the
      // previous value.
      MaterialCardView cardViewWrapper = (MaterialCardView) rootView;

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      PagerIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      return new ViewholderVcStoreCardBinding((MaterialCardView) rootView, cardPageRecyclerView,
          cardViewWrapper, subtitleTextView, titleTextView, viewPagerIndicator);
    }
    // id holds the lookup that failed, e.g. R.id.titleTextView when the subtitle was found but the
    // title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
