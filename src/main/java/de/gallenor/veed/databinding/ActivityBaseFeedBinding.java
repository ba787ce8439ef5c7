/*
 * Holds a final, typed reference to each view in the activity_base_feed layout so callers can
 * reach them without id lookups. A subclass finds the views and hands them to the protected
 * constructor, which only stores them. The static inflate and bind methods create or attach a
 * binding through ViewDataBinding and return it as this type. Calls that take no component pass
 * DataBindingUtil's default one.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.BadgeView;
import de.gallenor.veed.ui.view.FloatingActionDial;
import de.gallenor.veed.ui.view.JoinContentSourceView;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.animation.AnimationOverlayContainer;
import de.gallenor.veed.ui.view.document.DocumentBottomBarView;
import de.gallenor.veed.ui.view.navigation.BottomBarView;
import de.gallenor.veed.ui.view.navigation.LeftSidebarNavigationViewK;
import de.gallenor.veed.ui.view.navigation.NavigationViewNew;
import de.gallenor.veed.ui.view.navigation.RightSidebarNavigationViewK;
import de.gallenor.veed.ui.view.navigation.TopBarViewNew;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;
import de.gallenor.veed.ui.view.uiElements.TypeTagTextView;
import de.gallenor.veed.ui.view.uiElements.radial_menu.RadialMenuView;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Binding for the base feed layout. It contains a viewpager and overlays.
 */
public abstract class ActivityBaseFeedBinding extends ViewDataBinding {
  /**
   * Each field is final and set once by the constructor. The subclass finds this view through a
   * layout tag and applies its window-inset handling to it on the first binding pass.
   */
  @NonNull
  public final AppBarLayout appBarLayoutDiscussionNewsfeed;

  /**
   * This is not the same view as tabLayoutFeedContentType, which is a plain material TabLayout.
   */
  @NonNull
  public final CustomTabLayoutNew customTabLayout;

  @NonNull
  public final BottomBarView bottomBarView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LeftSidebarNavigationViewK leftSidebarNavigationView;

  @NonNull
  public final DocumentBottomBarView documentBottomBarView;

  @NonNull
  public final AnimationOverlayContainer animationOverlayContainer;

  /**
   * This is one of five FrameLayout fields, along with aiChatFab, aiChatFabContainer, dimContainer
   * and focusGetterFramelayoutBaseFeed. Because they share a type, only the constructor's argument
   * order keeps them apart, and swapping two of them would still compile.
   */
  @NonNull
  public final FrameLayout contentCardView;

  @NonNull
  public final FrameLayout aiChatFab;

  @NonNull
  public final FrameLayout focusGetterFramelayoutBaseFeed;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final RadialMenuView radialMenu;

  @NonNull
  public final FrameLayout dimContainer;

  @NonNull
  public final ImageView centerStatusScrim;

  @NonNull
  public final FrameLayout aiChatFabContainer;

  @NonNull
  public final TypeTagTextView aiChatNewTag;

  /**
   * Both this and topBarViewNew are found through layout tags in the subclass and get window-inset
   * handling. topBarView gets none.
   */
  @NonNull
  public final NavigationViewNew navigationViewNew;

  @NonNull
  public final TopBarViewNew topBarViewNew;

  /**
   * This is a different pager from navigationViewPager, which is a ViewPager2.
   */
  @NonNull
  public final ToggleSwipableViewPagerK newsfeedViewPager;

  @NonNull
  public final ConstraintLayout blurContainer;

  @NonNull
  public final BadgeView badgeView;

  @NonNull
  public final LinearLayout baseLinearLayout;

  /**
   * Three bottom views exist: bottomBarView, documentBottomBarView and this BottomNavigationView.
   * Of these, only bottomBarView gets inset handling in the subclass.
   */
  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FloatingActionDial floatingActionDial;

  @NonNull
  public final JoinContentSourceView joinContentSourceView;

  @NonNull
  public final ViewPager2 navigationViewPager;

  @NonNull
  public final DrawerLayout newsfeedDrawerLayout;

  @NonNull
  public final RightSidebarNavigationViewK rightSidebarNavigationView;

  @NonNull
  public final TabLayout tabLayoutFeedContentType;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Arguments come in alphabetical order of view name, not in field order, and each is stored in
   * the field of the same name. _localFieldCount is the number of observable fields the binding
   * tracks, and the subclass passes 0.
   */
  protected ActivityBaseFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout aiChatFab, FrameLayout aiChatFabContainer, TypeTagTextView aiChatNewTag,
      AnimationOverlayContainer animationOverlayContainer,
      AppBarLayout appBarLayoutDiscussionNewsfeed, BadgeView badgeView,
      LinearLayout baseLinearLayout, ConstraintLayout blurContainer, BottomBarView bottomBarView,
      BottomNavigationView bottomNavigationView, ImageView centerStatusScrim,
      FrameLayout contentCardView, CoordinatorLayout coordinatorLayout,
      CustomTabLayoutNew customTabLayout, FrameLayout dimContainer,
      DocumentBottomBarView documentBottomBarView, FloatingActionDial floatingActionDial,
      FrameLayout focusGetterFramelayoutBaseFeed, JoinContentSourceView joinContentSourceView,
      LeftSidebarNavigationViewK leftSidebarNavigationView, NavigationViewNew navigationViewNew,
      ViewPager2 navigationViewPager, NetworkConnectionViewK networkConnectionView,
      DrawerLayout newsfeedDrawerLayout, ToggleSwipableViewPagerK newsfeedViewPager,
      RadialMenuView radialMenu, RightSidebarNavigationViewK rightSidebarNavigationView,
      TabLayout tabLayoutFeedContentType, TopBarView topBarView, TopBarViewNew topBarViewNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiChatFab = aiChatFab;
    this.aiChatFabContainer = aiChatFabContainer;
    this.aiChatNewTag = aiChatNewTag;
    this.animationOverlayContainer = animationOverlayContainer;
    this.appBarLayoutDiscussionNewsfeed = appBarLayoutDiscussionNewsfeed;
    this.badgeView = badgeView;
    this.baseLinearLayout = baseLinearLayout;
    this.blurContainer = blurContainer;
    this.bottomBarView = bottomBarView;
    this.bottomNavigationView = bottomNavigationView;
    this.centerStatusScrim = centerStatusScrim;
    this.contentCardView = contentCardView;
    this.coordinatorLayout = coordinatorLayout;
    this.customTabLayout = customTabLayout;
    this.dimContainer = dimContainer;
    this.documentBottomBarView = documentBottomBarView;
    this.floatingActionDial = floatingActionDial;
    this.focusGetterFramelayoutBaseFeed = focusGetterFramelayoutBaseFeed;
    this.joinContentSourceView = joinContentSourceView;
    this.leftSidebarNavigationView = leftSidebarNavigationView;
    this.navigationViewNew = navigationViewNew;
    this.navigationViewPager = navigationViewPager;
    this.networkConnectionView = networkConnectionView;
    this.newsfeedDrawerLayout = newsfeedDrawerLayout;
    this.newsfeedViewPager = newsfeedViewPager;
    this.radialMenu = radialMenu;
    this.rightSidebarNavigationView = rightSidebarNavigationView;
    this.tabLayoutFeedContentType = tabLayoutFeedContentType;
    this.topBarView = topBarView;
    this.topBarViewNew = topBarViewNew;
  }

  @NonNull
  public static ActivityBaseFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBaseFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As usual for LayoutInflater, when attachToRoot is false a non-null root only supplies layout
    // params. When it is true, the inflated tree is added to the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated like the other overloads that take a component. The three-argument form
   * forwards here with the default component.
   */
  @Deprecated
  @NonNull
  public static ActivityBaseFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_base_feed and creates the binding registered for that
    // layout, which is then returned as this type.
    return ViewDataBinding.<ActivityBaseFeedBinding>inflateInternal(inflater, R.layout.activity_base_feed, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBaseFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<ActivityBaseFeedBinding>inflateInternal(inflater, R.layout.activity_base_feed, null, false, component);
  }

  public static ActivityBaseFeedBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_base_feed layout, since the lookup below
    // is keyed by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this layout id being of this type.
    return (ActivityBaseFeedBinding)bind(component, view, R.layout.activity_base_feed);
  }
}
