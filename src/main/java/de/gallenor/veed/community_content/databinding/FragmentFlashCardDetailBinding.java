/*
 * Declares handles for the eleven views of the flash card detail layout, together with the static
 * factories that produce a binding for it. Inflation goes through ViewDataBinding.inflateInternal,
 * and attaching to an existing view goes through ViewDataBinding.bind. Both use
 * R.layout.fragment_flash_card_detail, from which the library chooses the concrete binding class.
 * Overloads without a component argument substitute DataBindingUtil.getDefaultComponent(), so the
 * two-argument and four-argument forms behave the same as long as no custom component is passed.
 * All view fields are public, final and @NonNull, and they are set once in the constructor.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.flash_card.FlashCardStatsView;
import de.gallenor.veed.ui.view.StatsBarViewK;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public abstract class FragmentFlashCardDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout blockTouchHelper;

  @NonNull
  public final ConstraintLayout clickableMotionLayout;

  @NonNull
  public final FrameLayout closeStatsTouchHelper;

  @NonNull
  public final NestedCoordinatorLayoutK feedPagerCoordinatorLayout;

  @NonNull
  public final ToggleSwipableViewPagerK feedViewPager;

  @NonNull
  public final ConstraintLayout statsViewContainer;

  @NonNull
  public final MaterialButton toolbarCollapseImageButton;

  @NonNull
  public final StatsBarViewK toolbarStatsBarView;

  @NonNull
  public final FrameLayout toolbarStatsBarViewContainer;

  @NonNull
  public final FlashCardStatsView toolbarStatsView;

  @NonNull
  public final FrameLayout touchHelper;

  /**
   * Every view arrives already cast by the subclass and is stored once. Because all eleven fields
   * are final, replacing a view means creating a new binding.
   */
  protected FragmentFlashCardDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout blockTouchHelper, ConstraintLayout clickableMotionLayout,
      FrameLayout closeStatsTouchHelper, NestedCoordinatorLayoutK feedPagerCoordinatorLayout,
      ToggleSwipableViewPagerK feedViewPager, ConstraintLayout statsViewContainer,
      MaterialButton toolbarCollapseImageButton, StatsBarViewK toolbarStatsBarView,
      FrameLayout toolbarStatsBarViewContainer, FlashCardStatsView toolbarStatsView,
      FrameLayout touchHelper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockTouchHelper = blockTouchHelper;
    this.clickableMotionLayout = clickableMotionLayout;
    this.closeStatsTouchHelper = closeStatsTouchHelper;
    this.feedPagerCoordinatorLayout = feedPagerCoordinatorLayout;
    this.feedViewPager = feedViewPager;
    this.statsViewContainer = statsViewContainer;
    this.toolbarCollapseImageButton = toolbarCollapseImageButton;
    this.toolbarStatsBarView = toolbarStatsBarView;
    this.toolbarStatsBarViewContainer = toolbarStatsBarViewContainer;
    this.toolbarStatsView = toolbarStatsView;
    this.touchHelper = touchHelper;
  }

  @NonNull
  public static FragmentFlashCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFlashCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With it false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentFlashCardDetailBinding>inflateInternal(inflater, R.layout.fragment_flash_card_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFlashCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form suits callers with no container yet, such as building a view before it
    // is placed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFlashCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentFlashCardDetailBinding>inflateInternal(inflater, R.layout.fragment_flash_card_detail, null, false, component);
  }

  public static FragmentFlashCardDetailBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout without inflating it a second time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFlashCardDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id must match the view's layout, or the library returns a binding the cast cannot
    // accept.
    return (FragmentFlashCardDetailBinding)bind(component, view, R.layout.fragment_flash_card_detail);
  }
}
