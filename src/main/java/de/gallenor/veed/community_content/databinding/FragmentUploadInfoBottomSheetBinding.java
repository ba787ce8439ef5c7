/*
 * Holds typed references to the views of the upload-info bottom sheet: the sheet itself, its close
 * button and its scroll view. The static factories either inflate
 * fragment_upload_info_bottom_sheet or wrap a view already inflated from it. Every factory routes
 * to ViewDataBinding.inflateInternal or bind with that layout id, and the library then constructs
 * the concrete subclass that assigns the fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentUploadInfoBottomSheetBinding extends ViewDataBinding {

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  /**
   * Fields are final and set only here, from views the subclass has already located, so they stay
   * valid for the binding's lifetime.
   */
  protected FragmentUploadInfoBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, ImageButton imageButtonClose,
      ScrollStateNestedScrollViewK nestedScrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.nestedScrollView = nestedScrollView;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters and the caller must add the
   * returned binding's root view. With true, the sheet is added to root directly.
   */
  @NonNull
  public static FragmentUploadInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_info_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates detached and parentless, so no container-derived layout parameters are applied to the
   * root view.
   */
  @NonNull
  public static FragmentUploadInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadInfoBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_info_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of creating a new one.
   */
  public static FragmentUploadInfoBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadInfoBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUploadInfoBottomSheetBinding)bind(component, view, R.layout.fragment_upload_info_bottom_sheet);
  }
}
