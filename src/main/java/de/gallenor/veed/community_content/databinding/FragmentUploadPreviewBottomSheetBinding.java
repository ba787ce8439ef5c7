/*
 * Holds typed references to the views of the upload-preview bottom sheet: the sheet, its close
 * button, a frame layout that acts as the preview container, and a title text. The static
 * factories inflate fragment_upload_preview_bottom_sheet or wrap a view already inflated from it.
 * Each factory routes through ViewDataBinding.inflateInternal or bind with that layout id, so the
 * library creates the subclass that assigns the fields. Overloads lacking a component substitute
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public abstract class FragmentUploadPreviewBottomSheetBinding extends ViewDataBinding {

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * All four fields are final and set once here from views the subclass has already located.
   */
  protected FragmentUploadPreviewBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomBottomSheet customBottomSheet, ImageButton imageButtonClose,
      FrameLayout previewContainer, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.previewContainer = previewContainer;
    this.titleTextView = titleTextView;
  }

  /**
   * If attachToRoot is false, root only provides layout parameters and the caller adds the
   * returned binding's root view. If it is true, the inflated sheet is placed in root.
   */
  @NonNull
  public static FragmentUploadPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The default-component overloads delegate here or to the parentless variant. The component
   * argument is the only place a custom binding component is supplied.
   */
  @Deprecated
  @NonNull
  public static FragmentUploadPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadPreviewBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_preview_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no container-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentUploadPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentUploadPreviewBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_upload_preview_bottom_sheet, null, false, component);
  }

  /**
   * Binds to a view tree already inflated from this layout rather than inflating anew.
   */
  public static FragmentUploadPreviewBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadPreviewBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentUploadPreviewBottomSheetBinding)bind(component, view, R.layout.fragment_upload_preview_bottom_sheet);
  }
}
