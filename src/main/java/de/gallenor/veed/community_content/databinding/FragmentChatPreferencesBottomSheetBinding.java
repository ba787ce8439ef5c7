/*
 * Gives typed, non-null access to the views of the fragment_chat_preferences_bottom_sheet layout,
 * so callers need no findViewById lookups. A concrete subclass fills every field once through the
 * protected constructor. The static inflate methods create the views and the binding together,
 * while the bind methods attach a binding to views already inflated from that layout. Overloads
 * without a component argument pass DataBindingUtil's default component to the overloads that take
 * one, so both paths end in the same ViewDataBinding call.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Abstract because a subclass supplies the rebinding logic (dirty tracking and executeBindings),
 * so callers can hold this type alone.
 */
public abstract class FragmentChatPreferencesBottomSheetBinding extends ViewDataBinding {
  /**
   * Every view field is final, marked non-null and set once in the constructor, so a field cannot
   * be swapped for another view after binding.
   */
  @NonNull
  public final LinearLayout contentWrapper;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final FrameLayout frameLayoutClose;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewAll;

  @NonNull
  public final ImageView imageViewCheckNone;

  @NonNull
  public final ImageView imageViewOldAccounts;

  /**
   * Declared as ConstraintLayout whatever its name suggests, so casts and layout params must
   * follow the declared type.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  /**
   * Custom scroll view that the subclass also hands to a window-inset call each time bindings run.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK optionsCardViewWrapper;

  @NonNull
  public final ConstraintLayout preferencesAll;

  @NonNull
  public final ConstraintLayout preferencesNone;

  @NonNull
  public final ConstraintLayout preferencesOldAccounts;

  @NonNull
  public final TextView textViewAll;

  @NonNull
  public final TextView textViewHeaderMenu;

  @NonNull
  public final TextView textViewHeaderTitle;

  @NonNull
  public final TextView textViewNone;

  @NonNull
  public final TextView textViewOldAccounts;

  /**
   * Stores the views already resolved by the subclass, in the order received. The subclass passes
   * 0 for _localFieldCount, so the base class tracks no observable fields for this layout.
   */
  protected FragmentChatPreferencesBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentWrapper, CustomBottomSheet customBottomSheet,
      FrameLayout frameLayoutClose, ImageButton imageButtonClose, ImageView imageViewAll,
      ImageView imageViewCheckNone, ImageView imageViewOldAccounts, ConstraintLayout linearLayout5,
      ScrollStateNestedScrollViewK nestedScrollView,
      NonOverlapRenderingMaterialCardViewK optionsCardViewWrapper,
      ConstraintLayout preferencesAll, ConstraintLayout preferencesNone,
      ConstraintLayout preferencesOldAccounts, TextView textViewAll, TextView textViewHeaderMenu,
      TextView textViewHeaderTitle, TextView textViewNone, TextView textViewOldAccounts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentWrapper = contentWrapper;
    this.customBottomSheet = customBottomSheet;
    this.frameLayoutClose = frameLayoutClose;
    this.imageButtonClose = imageButtonClose;
    this.imageViewAll = imageViewAll;
    this.imageViewCheckNone = imageViewCheckNone;
    this.imageViewOldAccounts = imageViewOldAccounts;
    this.linearLayout5 = linearLayout5;
    this.nestedScrollView = nestedScrollView;
    this.optionsCardViewWrapper = optionsCardViewWrapper;
    this.preferencesAll = preferencesAll;
    this.preferencesNone = preferencesNone;
    this.preferencesOldAccounts = preferencesOldAccounts;
    this.textViewAll = textViewAll;
    this.textViewHeaderMenu = textViewHeaderMenu;
    this.textViewHeaderTitle = textViewHeaderTitle;
    this.textViewNone = textViewNone;
    this.textViewOldAccounts = textViewOldAccounts;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout params, following LayoutInflater rules.
   */
  @NonNull
  public static FragmentChatPreferencesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the fragment_chat_preferences_bottom_sheet layout and returns its
   * binding; component may be null, and the non-deprecated overload above always routes here.
   */
  @Deprecated
  @NonNull
  public static FragmentChatPreferencesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatPreferencesBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_chat_preferences_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * For inflating with no parent; forwards to the overload below with the default component.
   */
  @NonNull
  public static FragmentChatPreferencesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatPreferencesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false means the root gets no parent layout params and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentChatPreferencesBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_chat_preferences_bottom_sheet, null, false, component);
  }

  /**
   * Use on a view tree already inflated from this layout; the default component is filled in here.
   */
  public static FragmentChatPreferencesBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatPreferencesBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, hence the cast, which expects the view to
    // come from this same layout.
    return (FragmentChatPreferencesBottomSheetBinding)bind(component, view, R.layout.fragment_chat_preferences_bottom_sheet);
  }
}
