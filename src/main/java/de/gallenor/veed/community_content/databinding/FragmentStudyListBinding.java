/*
 * Declares typed fields for six views of the fragment_study_list layout on top of the data-binding
 * base class, and offers static entry points that inflate that layout or bind an existing view.
 * Every overload without a component argument fills in DataBindingUtil's default component and
 * forwards to the overload that takes one. All paths therefore end in inflateInternal or the base
 * class bind.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.search.SearchFeedView;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Abstract: the instance that inflateInternal or bind returns is a subclass such as
 * FragmentStudyListBindingImpl, which supplies the views and does the binding work.
 */
public abstract class FragmentStudyListBinding extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarContainer;

  @NonNull
  public final SearchFeedView collapsingToolbarLayout;

  @NonNull
  public final FragmentContainerView studyListDetailContainer;

  @NonNull
  public final RecyclerView studyListsRecyclerView;

  @NonNull
  public final SearchBarViewK studyListsSearchBar;

  @NonNull
  public final ToggleSwipableViewPagerK viewPager;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its tracking of observed fields; the
   * subclass in this document passes 0.
   */
  protected FragmentStudyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CollapsingToolbarLayout collapsingToolbarContainer, SearchFeedView collapsingToolbarLayout,
      FragmentContainerView studyListDetailContainer, RecyclerView studyListsRecyclerView,
      SearchBarViewK studyListsSearchBar, ToggleSwipableViewPagerK viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingToolbarContainer = collapsingToolbarContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.studyListDetailContainer = studyListDetailContainer;
    this.studyListsRecyclerView = studyListsRecyclerView;
    this.studyListsSearchBar = studyListsSearchBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding created for the new view, typed by the explicit type argument.
    return ViewDataBinding.<FragmentStudyListBinding>inflateInternal(inflater, R.layout.fragment_study_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the inflated view is not attached and gets no parent layout
    // params.
    return ViewDataBinding.<FragmentStudyListBinding>inflateInternal(inflater, R.layout.fragment_study_list, null, false, component);
  }

  public static FragmentStudyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class bind resolves the binding keyed by the fragment_study_list layout ID, and the
    // cast assumes view came from that layout.
    return (FragmentStudyListBinding)bind(component, view, R.layout.fragment_study_list);
  }
}
