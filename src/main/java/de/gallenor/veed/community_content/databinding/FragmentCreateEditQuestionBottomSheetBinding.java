/*
 * Declares the typed view fields of the question compose bottom sheet as a ViewDataBinding, along
 * with static entry points that inflate or bind the question bottom sheet layout. Every inflate
 * and bind overload funnels into the data binding library with a binding component, which defaults
 * to DataBindingUtil.getDefaultComponent(). The library then builds whichever concrete subclass it
 * maps to this layout. That subclass supplies the views to the protected constructor, which stores
 * them once in the final fields. The class is abstract, so instances come only from these
 * factories or from a subclass.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Abstract so that the view lookup and binding logic live in a subclass, while callers depend only
 * on these fields and factories.
 */
public abstract class FragmentCreateEditQuestionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final AttachmentRecyclerViewK attachmentRecyclerView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final FrameLayout buttonAddOption;

  @NonNull
  public final FrameLayout buttonRemovePoll;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final MaterialCardView defaultAnonIdentityCardView;

  @NonNull
  public final EditText editTextComposeQuestion;

  @NonNull
  public final FrameLayout identityContainer;

  @NonNull
  public final ImageButton imageButtonAttachement;

  /**
   * Although named like the ImageButton fields, this one and imageButtonSend are MaterialButtons,
   * so they expose the Material button API rather than ImageButton's.
   */
  @NonNull
  public final MaterialButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonPoll;

  @NonNull
  public final MaterialButton imageButtonSend;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutPollOptionsWrapper;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final RecyclerView recyclerViewPollOptions;

  @NonNull
  public final Switch switchMultipleOptions;

  @NonNull
  public final TextView textViewChooseCreatorId;

  @NonNull
  public final TextView textViewCreatorName;

  @NonNull
  public final View viewSeparator;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its tracking of observable
   * fields from it; the view arguments are stored as given, with no null checks here.
   */
  protected FragmentCreateEditQuestionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AttachmentRecyclerViewK attachmentRecyclerView,
      AvatarView avatarView, FrameLayout buttonAddOption, FrameLayout buttonRemovePoll,
      FrameLayout contentContainer, CustomBottomSheet customBottomSheet,
      MaterialCardView defaultAnonIdentityCardView, EditText editTextComposeQuestion,
      FrameLayout identityContainer, ImageButton imageButtonAttachement,
      MaterialButton imageButtonClose, ImageButton imageButtonPoll,
      MaterialButton imageButtonSend, LinearLayout linearLayout,
      LinearLayout linearLayoutPollOptionsWrapper, ScrollStateNestedScrollViewK nestedScrollView,
      ProgressBar progressbarTop, RecyclerView recyclerViewPollOptions,
      Switch switchMultipleOptions, TextView textViewChooseCreatorId,
      TextView textViewCreatorName, View viewSeparator) {
    // The superclass must be set up with the component and root before the fields are assigned,
    // because it owns the root and rebind scheduling.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.avatarView = avatarView;
    this.buttonAddOption = buttonAddOption;
    this.buttonRemovePoll = buttonRemovePoll;
    this.contentContainer = contentContainer;
    this.customBottomSheet = customBottomSheet;
    this.defaultAnonIdentityCardView = defaultAnonIdentityCardView;
    this.editTextComposeQuestion = editTextComposeQuestion;
    this.identityContainer = identityContainer;
    this.imageButtonAttachement = imageButtonAttachement;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonPoll = imageButtonPoll;
    this.imageButtonSend = imageButtonSend;
    this.linearLayout = linearLayout;
    this.linearLayoutPollOptionsWrapper = linearLayoutPollOptionsWrapper;
    this.nestedScrollView = nestedScrollView;
    this.progressbarTop = progressbarTop;
    this.recyclerViewPollOptions = recyclerViewPollOptions;
    this.switchMultipleOptions = switchMultipleOptions;
    this.textViewChooseCreatorId = textViewChooseCreatorId;
    this.textViewCreatorName = textViewCreatorName;
    this.viewSeparator = viewSeparator;
  }

  @NonNull
  public static FragmentCreateEditQuestionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Without an explicit component, the process-wide default from DataBindingUtil is used, so
    // custom binding adapters set there apply here too.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateEditQuestionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates this layout through DataBindingUtil and returns the concrete
    // binding the library maps to it; attachToParent is passed straight to the inflater, so no
    // separate addView is needed.
    return ViewDataBinding.<FragmentCreateEditQuestionBottomSheetBinding>inflateInternal(inflater, de.gallenor.veed.community_content.R.layout.fragment_create_edit_question_bottom_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentCreateEditQuestionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the default component; the root is left detached because the target overload
    // passes a null parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateEditQuestionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false mean the root is created without a container and must be attached by
    // the caller.
    return ViewDataBinding.<FragmentCreateEditQuestionBottomSheetBinding>inflateInternal(inflater, de.gallenor.veed.community_content.R.layout.fragment_create_edit_question_bottom_sheet, null, false, component);
  }

  public static FragmentCreateEditQuestionBottomSheetBinding bind(@NonNull View view) {
    // Binds an existing view tree, using the default component the same way the inflate overloads
    // do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateEditQuestionBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding registered for this layout ID and the view; the
    // cast assumes that binding is this type or a subtype.
    return (FragmentCreateEditQuestionBottomSheetBinding)bind(component, view, de.gallenor.veed.community_content.R.layout.fragment_create_edit_question_bottom_sheet);
  }
}
