/*
 * Gives typed access to the views of the bottom sheet used to rename an AI conversation: two
 * loading buttons, an edit text, a progress bar and a text view. Instances are created by
 * inflating fragment_rename_ai_conversation_bottom_sheet or by binding a view already inflated
 * from it. Overloads without a component supply DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated ones, which call the ViewDataBinding helpers.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public abstract class FragmentRenameAiConversationBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButtonViewK cancelButton;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final CustomEditTextViewK editTextConversation;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final LoadingButtonViewK saveButton;

  @NonNull
  public final TextView textView4;

  /**
   * The subclass passes its views by position in this order; each is kept in a final field and
   * never reassigned.
   */
  protected FragmentRenameAiConversationBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingButtonViewK cancelButton, CustomBottomSheet customBottomSheet,
      CustomEditTextViewK editTextConversation, ProgressBar progressbarTop,
      LoadingButtonViewK saveButton, TextView textView4) {
    // Must precede the field assignments; _localFieldCount tells the base class how many
    // observable fields to watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.customBottomSheet = customBottomSheet;
    this.editTextConversation = editTextConversation;
    this.progressbarTop = progressbarTop;
    this.saveButton = saveButton;
    this.textView4 = textView4;
  }

  /**
   * The parent sets the root's layout parameters, and with attachToRoot true it also becomes the
   * root's parent.
   */
  @NonNull
  public static FragmentRenameAiConversationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRenameAiConversationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the bottom-sheet layout and returns its binding typed as this
    // class.
    return ViewDataBinding.<FragmentRenameAiConversationBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_rename_ai_conversation_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the caller attaches the returned root itself.
   */
  @NonNull
  public static FragmentRenameAiConversationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRenameAiConversationBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false keep the new view unattached.
    return ViewDataBinding.<FragmentRenameAiConversationBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_rename_ai_conversation_bottom_sheet, null, false, component);
  }

  /**
   * Binds an existing view instead of inflating a new one.
   */
  public static FragmentRenameAiConversationBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRenameAiConversationBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from this bottom-sheet layout.
    return (FragmentRenameAiConversationBottomSheetBinding)bind(component, view, R.layout.fragment_rename_ai_conversation_bottom_sheet);
  }
}
