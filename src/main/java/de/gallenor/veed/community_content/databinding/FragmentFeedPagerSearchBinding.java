/*
 * Declares the typed handle to the search feed pager layout. It exposes the app bar, search feed
 * view, coordinator, view pager and recent-search history views as final fields set once by the
 * constructor. Callers get an instance through inflate or bind. The overloads without a component
 * fill in DataBindingUtil's default component and forward to the component-taking forms. Those
 * call inflateInternal or the superclass bind with R.layout.fragment_feed_pager_search, so every
 * path resolves the binding by that one layout id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.search.SearchFeedView;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Abstract with a protected constructor, so instances come from subclasses reached through the
 * static inflate and bind methods.
 */
public abstract class FragmentFeedPagerSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutSearch;

  @NonNull
  public final SearchFeedView collapsingToolbarLayout;

  @NonNull
  public final TextView deleteHistoryTextView;

  @NonNull
  public final NestedCoordinatorLayoutK feedPagerSearchCoordinatorLayout;

  @NonNull
  public final ToggleSwipableViewPagerK feedViewPager;

  @NonNull
  public final LinearLayout recentSearchContainer;

  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final RecyclerView searchHistoryRecyclerView;

  /**
   * Subclasses pass the views in the same order as the fields are declared. _localFieldCount goes
   * to the superclass unchanged and sets how many observable fields it tracks.
   */
  protected FragmentFeedPagerSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayoutSearch, SearchFeedView collapsingToolbarLayout,
      TextView deleteHistoryTextView,
      NestedCoordinatorLayoutK feedPagerSearchCoordinatorLayout,
      ToggleSwipableViewPagerK feedViewPager, LinearLayout recentSearchContainer,
      FrameLayout rootFrameLayout, RecyclerView searchHistoryRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutSearch = appBarLayoutSearch;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.deleteHistoryTextView = deleteHistoryTextView;
    this.feedPagerSearchCoordinatorLayout = feedPagerSearchCoordinatorLayout;
    this.feedViewPager = feedViewPager;
    this.recentSearchContainer = recentSearchContainer;
    this.rootFrameLayout = rootFrameLayout;
    this.searchHistoryRecyclerView = searchHistoryRecyclerView;
  }

  @NonNull
  public static FragmentFeedPagerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component, and leaves the tree detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the variant without the component parameter instead.
   */
  @Deprecated
  @NonNull
  public static FragmentFeedPagerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentFeedPagerSearchBinding>inflateInternal(inflater, R.layout.fragment_feed_pager_search, null, false, component);
  }

  @NonNull
  public static FragmentFeedPagerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach choice unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the variant without the component parameter instead.
   */
  @Deprecated
  @NonNull
  public static FragmentFeedPagerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the tree is added to root, and the binding is
    // still what is returned.
    return ViewDataBinding.<FragmentFeedPagerSearchBinding>inflateInternal(inflater, R.layout.fragment_feed_pager_search, root, attachToRoot, component);
  }

  public static FragmentFeedPagerSearchBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_feed_pager_search; nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * Use the variant without the component parameter instead.
   */
  @Deprecated
  public static FragmentFeedPagerSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the superclass lookup result, which is keyed by this layout id, to this binding type.
    return (FragmentFeedPagerSearchBinding)bind(component, view, R.layout.fragment_feed_pager_search);
  }
}
