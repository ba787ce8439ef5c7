/*
 * Declares typed references to the thirteen views of fragment_give_feedback_bottom_sheet for the
 * data binding library. The views include a text field for the message, send, close and attachment
 * buttons, two progress bars and an attachment preview. The class is abstract. inflate and bind
 * pass this layout's ID to ViewDataBinding, and the library returns a concrete subclass that fills
 * every field through the protected constructor. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(), while those with an explicit component are deprecated.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.MediaAttachmentViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;
import de.gallenor.veed.user_mgmt.R;

public abstract class FragmentGiveFeedbackBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout attachmentFrameLayout;

  /**
   * A Fresco SimpleDraweeView, so images are loaded through Fresco's drawee pipeline rather than
   * set directly.
   */
  @NonNull
  public final SimpleDraweeView attachmentSimpleDraweeView;

  @NonNull
  public final ProgressBar centerProgressbar;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageView deleteAttachmentImageView;

  @NonNull
  public final EditText editTextCompose;

  @NonNull
  public final ImageButton imageButtonAttachement;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonSend;

  @NonNull
  public final MediaAttachmentViewK mediaObjectView;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewContent;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final TextView textView4;

  protected FragmentGiveFeedbackBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout attachmentFrameLayout,
      SimpleDraweeView attachmentSimpleDraweeView, ProgressBar centerProgressbar,
      CustomBottomSheet customBottomSheet, ImageView deleteAttachmentImageView,
      EditText editTextCompose, ImageButton imageButtonAttachement, ImageButton imageButtonClose,
      ImageButton imageButtonSend, MediaAttachmentViewK mediaObjectView,
      ScrollStateNestedScrollViewK nestedScrollViewContent, ProgressBar progressbarTop,
      TextView textView4) {
    // The base class keeps the component, root and observable-field count before any view field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentFrameLayout = attachmentFrameLayout;
    this.attachmentSimpleDraweeView = attachmentSimpleDraweeView;
    this.centerProgressbar = centerProgressbar;
    this.customBottomSheet = customBottomSheet;
    this.deleteAttachmentImageView = deleteAttachmentImageView;
    this.editTextCompose = editTextCompose;
    this.imageButtonAttachement = imageButtonAttachement;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonSend = imageButtonSend;
    this.mediaObjectView = mediaObjectView;
    this.nestedScrollViewContent = nestedScrollViewContent;
    this.progressbarTop = progressbarTop;
    this.textView4 = textView4;
  }

  @NonNull
  public static FragmentGiveFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGiveFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false return the sheet unattached, with its parent-dependent layout
    // attributes unresolved.
    return ViewDataBinding.<FragmentGiveFeedbackBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_give_feedback_bottom_sheet, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentGiveFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach flag and only adds the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGiveFeedbackBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Attaching, when requested, is done by inflateInternal itself. parent is used to build the
    // root's layout params.
    return ViewDataBinding.<FragmentGiveFeedbackBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_give_feedback_bottom_sheet, parent, attachToParent, bindingComponent);
  }

  public static FragmentGiveFeedbackBottomSheetBinding bind(@NonNull View view) {
    // Binds a view tree that already exists, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiveFeedbackBottomSheetBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast expects the library to map this layout ID to a subclass of this type. The view
    // passed in must belong to that layout.
    return (FragmentGiveFeedbackBottomSheetBinding)bind(bindingComponent, view, R.layout.fragment_give_feedback_bottom_sheet);
  }
}
