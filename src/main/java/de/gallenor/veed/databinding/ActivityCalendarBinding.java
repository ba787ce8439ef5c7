/*
 * Holds typed references to the nine views of the activity_calendar layout, among them a pager and
 * two frame containers. It offers the same inflate and bind factories as the feed binding, keyed
 * by R.layout.activity_calendar. A subclass locates the views and passes them to the protected
 * constructor, which only stores them.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonSwipeableViewPagerK;

/**
 * Base views for calendar. Viewpager with month or event overview.
 */
public abstract class ActivityCalendarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutDiscussionNewsfeed;

  @NonNull
  public final ImageButton backImageButton;

  /**
   * This and monthOverviewFragmentContainerView are both FrameLayouts, so only the constructor's
   * argument order keeps them apart.
   */
  @NonNull
  public final FrameLayout eventOverviewFragmentContainerView;

  @NonNull
  public final FrameLayout monthOverviewFragmentContainerView;

  /**
   * Like toTodayTextView, this is a plain TextView, so swapping the two would still compile.
   */
  @NonNull
  public final TextView newsfeedHeaderTextView;

  @NonNull
  public final TabLayout tabLayoutCalendarContentType;

  @NonNull
  public final TextView toTodayTextView;

  /**
   * Found by layout tag in the subclass, which applies inset handling to it.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NonSwipeableViewPagerK viewPagerCalendar;

  /**
   * Parameters are in alphabetical order of view name, and the subclass passes 0 for
   * _localFieldCount.
   */
  protected ActivityCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayoutDiscussionNewsfeed, ImageButton backImageButton,
      FrameLayout eventOverviewFragmentContainerView, FrameLayout monthOverviewFragmentContainerView,
      TextView newsfeedHeaderTextView, TabLayout tabLayoutCalendarContentType, TextView toTodayTextView,
      Toolbar toolbar, NonSwipeableViewPagerK viewPagerCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutDiscussionNewsfeed = appBarLayoutDiscussionNewsfeed;
    this.backImageButton = backImageButton;
    this.eventOverviewFragmentContainerView = eventOverviewFragmentContainerView;
    this.monthOverviewFragmentContainerView = monthOverviewFragmentContainerView;
    this.newsfeedHeaderTextView = newsfeedHeaderTextView;
    this.tabLayoutCalendarContentType = tabLayoutCalendarContentType;
    this.toTodayTextView = toTodayTextView;
    this.toolbar = toolbar;
    this.viewPagerCalendar = viewPagerCalendar;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params, and attachToRoot decides whether the tree is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the binding registered for activity_calendar and returns it as this type.
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCalendarBinding>inflateInternal(inflater, R.layout.activity_calendar, null, false, component);
  }

  public static ActivityCalendarBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_calendar layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding for this layout id is of this type.
    return (ActivityCalendarBinding)bind(component, view, R.layout.activity_calendar);
  }
}
