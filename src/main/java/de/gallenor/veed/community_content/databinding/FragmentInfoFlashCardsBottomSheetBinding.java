/*
 * Declares the typed view fields of the flash card stack info bottom sheet and the static entry
 * points that inflate or bind its layout. Each field is final and set once by the protected
 * constructor, which FragmentInfoFlashCardsBottomSheetBindingImpl calls with views it has already
 * found in the tree. Every inflate and bind overload ends in a ViewDataBinding helper with the
 * same fixed layout resource. The overloads without a component argument pass DataBindingUtil's
 * default component, and the objects returned are the subclass seen through this type.
 */
package de.gallenor.veed.community_content.databinding;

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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemHeader.FlashcardContextHeader;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.CustomStarRatingView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentInfoFlashCardsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroupContainer;

  @NonNull
  public final Chip courseChip;

  /**
   * Root of the layout; the subclass fills it from slot 0 of its mapped array.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final CustomStarRatingView customVotingComponentView;

  @NonNull
  public final FlashcardContextHeader flashcardContextHeader;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewDownloads;

  @NonNull
  public final Chip languageChip;

  @NonNull
  public final LinearLayout linearLayoutBottomContainer;

  @NonNull
  public final LinearLayout linearLayoutMiddleContainer;

  @NonNull
  public final LinearLayout linearLayoutTopContainer;

  /**
   * The one view with binding work: the subclass applies window insets to it whenever its dirty
   * bit is set.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;

  @NonNull
  public final Chip professorChip;

  @NonNull
  public final Chip semesterChip;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPlayCount;

  @NonNull
  public final TextView textViewStackName;

  @NonNull
  public final Chip universityChip;

  /**
   * _localFieldCount is the number of observable fields to track, and the subclass passes 0. The
   * views follow in alphabetical order of field name, not layout order, and each must line up with
   * the matching cast in the subclass constructor.
   */
  protected FragmentInfoFlashCardsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChipGroup chipGroupContainer, Chip courseChip,
      CustomBottomSheet customBottomSheet, CustomStarRatingView customVotingComponentView,
      FlashcardContextHeader flashcardContextHeader, ImageButton imageButtonClose,
      ImageView imageViewDownloads, Chip languageChip, LinearLayout linearLayoutBottomContainer,
      LinearLayout linearLayoutMiddleContainer, LinearLayout linearLayoutTopContainer,
      ScrollStateNestedScrollViewK nestedScrollViewQuestionContent, Chip professorChip,
      Chip semesterChip, TextView textViewDescription, TextView textViewPlayCount,
      TextView textViewStackName, Chip universityChip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroupContainer = chipGroupContainer;
    this.courseChip = courseChip;
    this.customBottomSheet = customBottomSheet;
    this.customVotingComponentView = customVotingComponentView;
    this.flashcardContextHeader = flashcardContextHeader;
    this.imageButtonClose = imageButtonClose;
    this.imageViewDownloads = imageViewDownloads;
    this.languageChip = languageChip;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.linearLayoutMiddleContainer = linearLayoutMiddleContainer;
    this.linearLayoutTopContainer = linearLayoutTopContainer;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.professorChip = professorChip;
    this.semesterChip = semesterChip;
    this.textViewDescription = textViewDescription;
    this.textViewPlayCount = textViewPlayCount;
    this.textViewStackName = textViewStackName;
    this.universityChip = universityChip;
  }

  @NonNull
  public static FragmentInfoFlashCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is whatever was set app-wide on DataBindingUtil, or null if none was.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoFlashCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the fixed layout into parent, attaching only if asked, and returns
    // the binding created for it.
    return ViewDataBinding.<FragmentInfoFlashCardsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_info_flash_cards_bottom_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentInfoFlashCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInfoFlashCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: with no parent, the root gets no layout params from a container.
    return ViewDataBinding.<FragmentInfoFlashCardsBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_info_flash_cards_bottom_sheet, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentInfoFlashCardsBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoFlashCardsBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library lookup is keyed by the layout id; the cast narrows its general result to this
    // type.
    return (FragmentInfoFlashCardsBottomSheetBinding)bind(component, view, R.layout.fragment_info_flash_cards_bottom_sheet);
  }
}
