/*
 * Stores typed references to the views of the group-preview bottom-sheet layout and offers static
 * factories for R.layout.fragment_group_preview_bottom_sheet. The inflate overloads create that
 * layout either detached or under a given parent, and the bind overloads wrap a view that already
 * shows it. Both paths go through ViewDataBinding, which builds a subclass that calls the
 * protected constructor. Each view field is set there once, and callers read it directly
 * afterwards.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Abstract: the subclass provides invalidateAll, executeBindings and the other rebinding hooks.
 */
public abstract class FragmentGroupPreviewBottomSheetBinding extends androidx.databinding.ViewDataBinding {

  /**
   * The name starts with a capital letter and must be written that way by callers, for example
   * binding.GroupPreviewCoordinatorLayout.
   */
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout GroupPreviewCoordinatorLayout;
  @NonNull
  public final android.widget.FrameLayout closeFrameLayout;
  @NonNull
  public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
  @NonNull
  public final de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet;
  /**
   * Only the container view is held here. Any fragment shown inside it has to be added through a
   * FragmentManager.
   */
  @NonNull
  public final androidx.fragment.app.FragmentContainerView groupPreviewContainer;
  @NonNull
  public final android.widget.TextView headerTextView;
  @NonNull
  public final android.widget.ImageButton imageButtonClose;
  @NonNull
  public final androidx.fragment.app.FragmentContainerView questionPreviewContainer;
  @NonNull
  public final de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK viewpager;

  /**
   * A subclass must pass views in exactly this order. groupPreviewContainer and
   * questionPreviewContainer are both FragmentContainerView, in the fifth and eighth positions, so
   * swapping them compiles but binds the wrong containers.
   */
  protected FragmentGroupPreviewBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout GroupPreviewCoordinatorLayout,
      FrameLayout closeFrameLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      CustomBottomSheet customBottomSheet, FragmentContainerView groupPreviewContainer,
      TextView headerTextView, ImageButton imageButtonClose,
      FragmentContainerView questionPreviewContainer, ToggleSwipableViewPagerK viewpager) {
    // super has to run first to record the component, root and field count before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.GroupPreviewCoordinatorLayout = GroupPreviewCoordinatorLayout;
    this.closeFrameLayout = closeFrameLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.customBottomSheet = customBottomSheet;
    this.groupPreviewContainer = groupPreviewContainer;
    this.headerTextView = headerTextView;
    this.imageButtonClose = imageButtonClose;
    this.questionPreviewContainer = questionPreviewContainer;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentGroupPreviewBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The default component may be null, and the two-argument overload accepts null.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentGroupPreviewBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentGroupPreviewBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_group_preview_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentGroupPreviewBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentGroupPreviewBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentGroupPreviewBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_group_preview_bottom_sheet, root, attachToRoot, component);
  }

  public static FragmentGroupPreviewBottomSheetBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; no new views are created.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentGroupPreviewBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind is declared to return the base type.
    return (FragmentGroupPreviewBottomSheetBinding)bind(component, view, R.layout.fragment_group_preview_bottom_sheet);
  }
}
