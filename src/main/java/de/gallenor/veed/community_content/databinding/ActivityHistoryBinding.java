/*
 * Declares the typed handle for the activity_history layout: six final, non-null view references,
 * among them a Toolbar, a custom tab layout and a ViewPager2, set once by a subclass through the
 * protected constructor. Callers get it either by inflating the layout through an inflate overload
 * or by binding an already inflated view. The overloads without a component argument forward with
 * DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;

public abstract class ActivityHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutHistory;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final CustomTabLayoutNew tabLayoutHistoryContentType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerHistory;

  protected ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayoutHistory, ImageButton backImageButton, TextView headerTextView,
      CustomTabLayoutNew tabLayoutHistoryContentType, Toolbar toolbar,
      ViewPager2 viewPagerHistory) {
    // A zero local field count from the subclass means no observed fields; views are stored in
    // parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutHistory = appBarLayoutHistory;
    this.backImageButton = backImageButton;
    this.headerTextView = headerTextView;
    this.tabLayoutHistoryContentType = tabLayoutHistoryContentType;
    this.toolbar = toolbar;
    this.viewPagerHistory = viewPagerHistory;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root only lends layout parameters unless attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_history and returns the binding attached to its
    // root.
    return ViewDataBinding.<ActivityHistoryBinding>inflateInternal(inflater, R.layout.activity_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHistoryBinding>inflateInternal(inflater, R.layout.activity_history, null, false, component);
  }

  public static ActivityHistoryBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_history view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id must match the layout the view was inflated from for the cast to hold.
    return (ActivityHistoryBinding)bind(component, view, R.layout.activity_history);
  }
}
