/*
 * Gathers the four views of the view_custom_tab_layout_new layout, an outer card, a horizontal
 * scroll view, a tab container and a tab indicator card, after inflating the layout into a
 * caller's parent. inflate attaches the layout to that parent and calls bind on it. bind resolves
 * each id in turn and either returns the holder or throws with the first missing id's resource
 * name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

public final class ViewCustomTabLayoutNewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView outerCard;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final MaterialCardView tabIndicator;

  private ViewCustomTabLayoutNewBinding(@NonNull View rootView,
      @NonNull MaterialCardView outerCard, @NonNull HorizontalScrollView scrollView,
      @NonNull LinearLayout tabContainer, @NonNull MaterialCardView tabIndicator) {
    this.rootView = rootView;
    this.outerCard = outerCard;
    this.scrollView = scrollView;
    this.tabContainer = tabContainer;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTabLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent" rather than failing later inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added directly to parent, which then serves as the root searched by bind and
    // returned by getRoot.
    inflater.inflate(R.layout.view_custom_tab_layout_new, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomTabLayoutNewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break at the first missing view; the return inside it is
    // reached only when all four lookups succeed.
    missingId: {
      id = R.id.outerCard;
      MaterialCardView outerCard = ViewBindings.findChildViewById(rootView, id);
      if (outerCard == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      MaterialCardView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      return new ViewCustomTabLayoutNewBinding(rootView, outerCard, scrollView, tabContainer,
          tabIndicator);
    }
    // id still holds the failed lookup's resource id, for example R.id.tabContainer if only
    // outerCard and scrollView were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
