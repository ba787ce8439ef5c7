/*
 * Declares the data-binding base for the generic popup bottom sheet layout, with public final
 * fields for its bottom sheet, scroll view, title image and text, description, close button and
 * several LinearLayout containers, each set once by the constructor. The static inflate and bind
 * overloads only add defaults: those without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated component-taking versions. Those versions hand the
 * layout id to ViewDataBinding to inflate or bind. The concrete instance comes from the data
 * binding runtime for that layout; this class is abstract and only carries the view references.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public abstract class FragmentGenericPopupBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final View auxView;

  @NonNull
  public final LinearLayout closeButtonLinearLayout;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final LinearLayout popupAdditionalViewContentLinearLayout;

  @NonNull
  public final LinearLayout popupButtonContentLinearlayout;

  @NonNull
  public final LinearLayout popupContentLinearLayout;

  @NonNull
  public final LinearLayout popupSwitchContentLinearlayout;

  @NonNull
  public final SimpleDraweeView titleImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout topContainer;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its table of observed fields
   * from it; the generated subclass passes 0. The view arguments arrive in alphabetical order by
   * field name, not in layout order.
   */
  protected FragmentGenericPopupBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View auxView, LinearLayout closeButtonLinearLayout,
      CustomBottomSheet customBottomSheet, TextView descriptionTextView,
      ImageButton imageButtonClose, NestedScrollView nestedScrollViewQuestionContent,
      LinearLayout popupAdditionalViewContentLinearLayout,
      LinearLayout popupButtonContentLinearlayout, LinearLayout popupContentLinearLayout,
      LinearLayout popupSwitchContentLinearlayout, SimpleDraweeView titleImageView,
      TextView titleTextView, LinearLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auxView = auxView;
    this.closeButtonLinearLayout = closeButtonLinearLayout;
    this.customBottomSheet = customBottomSheet;
    this.descriptionTextView = descriptionTextView;
    this.imageButtonClose = imageButtonClose;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.popupAdditionalViewContentLinearLayout = popupAdditionalViewContentLinearLayout;
    this.popupButtonContentLinearlayout = popupButtonContentLinearlayout;
    this.popupContentLinearLayout = popupContentLinearLayout;
    this.popupSwitchContentLinearlayout = popupSwitchContentLinearlayout;
    this.titleImageView = titleImageView;
    this.titleTextView = titleTextView;
    this.topContainer = topContainer;
  }

  @NonNull
  public static FragmentGenericPopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGenericPopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root is returned detached.
    return ViewDataBinding.<FragmentGenericPopupBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_generic_popup_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentGenericPopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form with the default component; attachToParent true needs a
    // non-null parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGenericPopupBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentGenericPopupBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_generic_popup_bottom_sheet, parent, attachToParent, component);
  }

  public static FragmentGenericPopupBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGenericPopupBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding registered for this layout id and wraps view in it;
    // the result is cast back to this base type.
    return (FragmentGenericPopupBottomSheetBinding)bind(component, view, R.layout.fragment_generic_popup_bottom_sheet);
  }
}
