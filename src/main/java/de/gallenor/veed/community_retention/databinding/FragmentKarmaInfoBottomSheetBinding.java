/*
 * Gives typed access to the views of the karma info bottom sheet layout and creates bindings for
 * R.layout.fragment_karma_info_bottom_sheet. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in the protected bind. Overloads that
 * take no component look up DataBindingUtil.getDefaultComponent() first. A subclass such as the
 * Impl calls the protected constructor, which is the only place the view fields receive their
 * values.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public abstract class FragmentKarmaInfoBottomSheetBinding extends ViewDataBinding {

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout rankingConstraintlayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final LinearLayout titleLinearLayout;

  /**
   * Stores each argument in the field of the same name. Several arguments share a type (four
   * TextViews, two LinearLayouts), so a caller that swaps two of them still compiles but binds the
   * wrong views.
   */
  protected FragmentKarmaInfoBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, ImageButton imageButtonClose,
      ImageView imageView2, LinearLayout rankingConstraintlayout, TextView textView2,
      TextView textView3, TextView textView5, TextView textView6, LinearLayout titleLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.imageView2 = imageView2;
    this.rankingConstraintlayout = rankingConstraintlayout;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.titleLinearLayout = titleLinearLayout;
  }

  @NonNull
  public static FragmentKarmaInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated sheet is added to root; otherwise root only supplies
    // layout parameters, or none if it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKarmaInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and resolves the binding class registered for it; the
    // type argument fixes the return type.
    return ViewDataBinding.<FragmentKarmaInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_karma_info_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKarmaInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentKarmaInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the returned root view into a hierarchy
    // itself.
    return ViewDataBinding.<FragmentKarmaInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_karma_info_bottom_sheet, null, false, component);
  }

  public static FragmentKarmaInfoBottomSheetBinding bind(@NonNull View view) {
    // Uses the default component for a view that already holds this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentKarmaInfoBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding resolved for this layout id is of this type.
    return (FragmentKarmaInfoBottomSheetBinding)bind(component, view, R.layout.fragment_karma_info_bottom_sheet);
  }
}
