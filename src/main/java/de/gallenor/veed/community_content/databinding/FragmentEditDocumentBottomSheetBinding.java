/*
 * Declares the typed view references for the edit-document bottom sheet layout and the static
 * entry points that create a binding for it. Each inflate overload ends in inflateInternal with
 * layout fragment_edit_document_bottom_sheet, and each bind overload ends in the base bind with
 * the same layout id. The overloads that take no component pass DataBindingUtil's default
 * component. The fields are set once, in the constructor, which
 * FragmentEditDocumentBottomSheetBindingImpl calls with views taken from its bindings array.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentEditDocumentBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout anonLinearLayout;

  /**
   * The layout's outermost view; the implementation fills it from bindings slot 0, the slot
   * mapBindings gives the root.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final LoadingProgressK editBottomSheetProgressBar;

  @NonNull
  public final AppCompatButton editDocumentSaveButton;

  /**
   * Declared as a TextView even though the name says EditText, so only TextView members are
   * reachable through it.
   */
  @NonNull
  public final TextView fileNameEditText;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final CheckMarkImageViewK imageViewAnonCheckBox;

  @NonNull
  public final ImageView imageViewDescriptionInfo;

  @NonNull
  public final ImageView imageViewFileType;

  @NonNull
  public final ImageView imageViewLanguage;

  @NonNull
  public final ImageView imageViewProfessorInfo;

  @NonNull
  public final CheckMarkImageViewK imageViewSelfMadeCheckBox;

  @NonNull
  public final ImageView imageViewSemester;

  @NonNull
  public final LinearLayout inputsLinearLayout;

  /**
   * Filled from slot 2, which is found by its tag rather than an id. It is one of the two views
   * the implementation applies window insets to.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;

  @NonNull
  public final EditText professorEditText;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final LinearLayout selfMadeLinearLayout;

  /**
   * Filled from slot 24 of the implementation's id table; the field name follows the view id as it
   * stands.
   */
  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewAnonLabel;

  @NonNull
  public final TextView textViewFileType;

  @NonNull
  public final TextView textViewLanguage;

  @NonNull
  public final TextView textViewSelfMadeLabel;

  @NonNull
  public final TextView textViewSemester;

  @NonNull
  public final TextView validationErrorText;

  /**
   * Parameters follow the alphabetical order of the field names. A caller passing views by
   * position must keep that order, because neighbouring parameters of the same type, such as the
   * ImageViews or TextViews, would be swapped without any error.
   */
  protected FragmentEditDocumentBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout anonLinearLayout, CustomBottomSheet customBottomSheet,
      EditText descriptionEditText, LoadingProgressK editBottomSheetProgressBar,
      AppCompatButton editDocumentSaveButton, TextView fileNameEditText, ImageButton imageButtonClose,
      CheckMarkImageViewK imageViewAnonCheckBox, ImageView imageViewDescriptionInfo,
      ImageView imageViewFileType, ImageView imageViewLanguage, ImageView imageViewProfessorInfo,
      CheckMarkImageViewK imageViewSelfMadeCheckBox, ImageView imageViewSemester,
      LinearLayout inputsLinearLayout, ScrollStateNestedScrollViewK nestedScrollViewQuestionContent,
      EditText professorEditText, ProgressBar progressbarTop, LinearLayout selfMadeLinearLayout,
      TextView textView7, TextView textViewAnonLabel, TextView textViewFileType,
      TextView textViewLanguage, TextView textViewSelfMadeLabel, TextView textViewSemester,
      TextView validationErrorText) {
    // _localFieldCount tells the base class how many observable fields to track; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // All fields are final and assigned only here, so the view references never change for the
    // life of the binding.
    this.anonLinearLayout = anonLinearLayout;
    this.customBottomSheet = customBottomSheet;
    this.descriptionEditText = descriptionEditText;
    this.editBottomSheetProgressBar = editBottomSheetProgressBar;
    this.editDocumentSaveButton = editDocumentSaveButton;
    this.fileNameEditText = fileNameEditText;
    this.imageButtonClose = imageButtonClose;
    this.imageViewAnonCheckBox = imageViewAnonCheckBox;
    this.imageViewDescriptionInfo = imageViewDescriptionInfo;
    this.imageViewFileType = imageViewFileType;
    this.imageViewLanguage = imageViewLanguage;
    this.imageViewProfessorInfo = imageViewProfessorInfo;
    this.imageViewSelfMadeCheckBox = imageViewSelfMadeCheckBox;
    this.imageViewSemester = imageViewSemester;
    this.inputsLinearLayout = inputsLinearLayout;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.professorEditText = professorEditText;
    this.progressbarTop = progressbarTop;
    this.selfMadeLinearLayout = selfMadeLinearLayout;
    this.textView7 = textView7;
    this.textViewAnonLabel = textViewAnonLabel;
    this.textViewFileType = textViewFileType;
    this.textViewLanguage = textViewLanguage;
    this.textViewSelfMadeLabel = textViewSelfMadeLabel;
    this.textViewSemester = textViewSemester;
    this.validationErrorText = validationErrorText;
  }

  @NonNull
  public static FragmentEditDocumentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditDocumentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. When it is false, root
    // still supplies layout params.
    return ViewDataBinding.<FragmentEditDocumentBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_edit_document_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditDocumentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, this delegates to the overload that inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditDocumentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root view gets no layout params from a container
    // and is not attached.
    return ViewDataBinding.<FragmentEditDocumentBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_edit_document_bottom_sheet, null, false, component);
  }

  public static FragmentEditDocumentBottomSheetBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditDocumentBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast; the layout id selects the
    // binding class that is built.
    return (FragmentEditDocumentBottomSheetBinding)bind(component, view, R.layout.fragment_edit_document_bottom_sheet);
  }
}
