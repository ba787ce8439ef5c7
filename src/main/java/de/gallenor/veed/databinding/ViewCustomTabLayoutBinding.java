/*
 * Gives typed access to a custom tab strip: a HorizontalScrollView, a tab container, a
 * MaterialCardView indicator, five FrameLayout tabs and five TabLayoutItemView items. inflate adds
 * the view_custom_tab_layout content straight into the given parent and binds the parent itself,
 * so getRoot returns that parent rather than a root of the layout's own. bind finds all thirteen
 * views by ID in a fixed order and throws an exception naming the first one that is missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.navigation.tab_layout.TabLayoutItemView;

public final class ViewCustomTabLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view was bound, usually the parent the layout was
   * inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * The five tab slots are separate fields, so the count is fixed at five; a layout with fewer
   * makes bind fail.
   */
  @NonNull
  public final FrameLayout tab1;

  @NonNull
  public final FrameLayout tab2;

  @NonNull
  public final FrameLayout tab3;

  @NonNull
  public final FrameLayout tab4;

  @NonNull
  public final FrameLayout tab5;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final MaterialCardView tabIndicator;

  @NonNull
  public final TabLayoutItemView tabItem1;

  @NonNull
  public final TabLayoutItemView tabItem2;

  @NonNull
  public final TabLayoutItemView tabItem3;

  @NonNull
  public final TabLayoutItemView tabItem4;

  @NonNull
  public final TabLayoutItemView tabItem5;

  /**
   * Private; reached only from bind after every argument has been found.
   */
  private ViewCustomTabLayoutBinding(@NonNull View rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull FrameLayout tab1,
      @NonNull FrameLayout tab2, @NonNull FrameLayout tab3, @NonNull FrameLayout tab4,
      @NonNull FrameLayout tab5, @NonNull LinearLayout tabContainer,
      @NonNull MaterialCardView tabIndicator, @NonNull TabLayoutItemView tabItem1,
      @NonNull TabLayoutItemView tabItem2, @NonNull TabLayoutItemView tabItem3,
      @NonNull TabLayoutItemView tabItem4, @NonNull TabLayoutItemView tabItem5) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tabContainer = tabContainer;
    this.tabIndicator = tabIndicator;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.tabItem3 = tabItem3;
    this.tabItem4 = tabItem4;
    this.tabItem5 = tabItem5;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to inflate, or whatever view was passed to bind, not a view
    // inflated from the layout.
    return rootView;
  }

  @NonNull
  public static ViewCustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because parent is both the target the content is inflated into and the root
    // later passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the result is not needed here.
    inflater.inflate(R.layout.view_custom_tab_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomTabLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups follow field order, so the scroll view is checked first and reported ahead of any
      // other missing view.
      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab1;
      FrameLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      FrameLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      FrameLayout tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      FrameLayout tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab5;
      FrameLayout tab5 = ViewBindings.findChildViewById(rootView, id);
      if (tab5 == null) {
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

      // Example: if only tabItem3 is absent, the lookups for tabItem1 and tabItem2 succeed, id is
      // set to R.id.tabItem3, the null check breaks out, and the message names that ID.
      id = R.id.tabItem1;
      TabLayoutItemView tabItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem1 == null) {
        break missingId;
      }

      id = R.id.tabItem2;
      TabLayoutItemView tabItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem2 == null) {
        break missingId;
      }

      id = R.id.tabItem3;
      TabLayoutItemView tabItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem3 == null) {
        break missingId;
      }

      id = R.id.tabItem4;
      TabLayoutItemView tabItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem4 == null) {
        break missingId;
      }

      id = R.id.tabItem5;
      TabLayoutItemView tabItem5 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem5 == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any view type is accepted as the root.
      return new ViewCustomTabLayoutBinding(rootView, scrollView, tab1, tab2, tab3, tab4, tab5,
          tabContainer, tabIndicator, tabItem1, tabItem2, tabItem3, tabItem4, tabItem5);
    }
    // Reached only through a break, with id holding the failing view's ID; getResourceName renders
    // it in its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
