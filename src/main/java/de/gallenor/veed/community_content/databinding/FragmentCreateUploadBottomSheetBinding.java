/*
 * Exposes the views of the fragment_create_upload_bottom_sheet layout as typed final fields, plus
 * static factories that either inflate that layout or bind to a view already inflated from it. The
 * overloads without a component argument fetch DataBindingUtil's default component and pass it to
 * the deprecated overloads. Those hand the fixed layout id to ViewDataBinding, and the library
 * builds the concrete binding, which fills these fields through the protected constructor. The
 * fields are assigned once there and never change afterwards.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentCreateUploadBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButtonViewK chooseCameraButton;

  @NonNull
  public final LoadingButtonViewK chooseFileButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final LinearLayout earnings;

  @NonNull
  public final LinearLayout goodDocs;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;

  @NonNull
  public final MaterialCardView step1;

  @NonNull
  public final TextView step1TextView;

  @NonNull
  public final MaterialCardView step2;

  @NonNull
  public final TextView step2TextView;

  @NonNull
  public final MaterialCardView step3;

  @NonNull
  public final TextView step3TextView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout uploadLinearLayout;

  protected FragmentCreateUploadBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingButtonViewK chooseCameraButton,
      LoadingButtonViewK chooseFileButton, LinearLayout contentContainer,
      CustomBottomSheet customBottomSheet, LinearLayout earnings, LinearLayout goodDocs,
      ImageButton imageButtonClose, ScrollStateNestedScrollViewK nestedScrollViewQuestionContent,
      MaterialCardView step1, TextView step1TextView, MaterialCardView step2,
      TextView step2TextView, MaterialCardView step3, TextView step3TextView, TextView subtitle,
      LinearLayout uploadLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseCameraButton = chooseCameraButton;
    this.chooseFileButton = chooseFileButton;
    this.contentContainer = contentContainer;
    this.customBottomSheet = customBottomSheet;
    this.earnings = earnings;
    this.goodDocs = goodDocs;
    this.imageButtonClose = imageButtonClose;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.step1 = step1;
    this.step1TextView = step1TextView;
    this.step2 = step2;
    this.step2TextView = step2TextView;
    this.step3 = step3;
    this.step3TextView = step3TextView;
    this.subtitle = subtitle;
    this.uploadLinearLayout = uploadLinearLayout;
  }

  /**
   * root may be null. When it is given, attachToRoot decides whether the inflated view is added to
   * it. When it is null, the root element's layout_ attributes have no parent to be resolved
   * against.
   */
  @NonNull
  public static FragmentCreateUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every inflate overload produces a view tree for this one layout.
    return ViewDataBinding.<FragmentCreateUploadBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_create_upload_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the new tree is never attached, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<FragmentCreateUploadBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_create_upload_bottom_sheet, null, false, component);
  }

  /**
   * Attaches to a view that was already inflated from this layout instead of inflating a new one.
   */
  public static FragmentCreateUploadBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateUploadBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind takes the component first and returns the base type, hence the
    // cast to this class.
    return (FragmentCreateUploadBottomSheetBinding)bind(component, view, R.layout.fragment_create_upload_bottom_sheet);
  }
}
