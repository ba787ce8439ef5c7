/*
 * Gives typed access to the views of the flash card info bottom sheet. It covers the chip group
 * and its five chips, a voting component, a context header, text views, containers and a scroll
 * view. Both inflate overloads create the layout from its resource and delegate to bind. bind
 * looks up eighteen children by ID in a fixed order, takes the root as the CoordinatorLayout, and
 * passes all of them to the private constructor. The first child that cannot be found ends the
 * lookup with a NullPointerException naming that ID. The resulting object holds only final
 * references into the bound view tree.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.community_content.ui.view.itemHeader.FlashcardContextHeader;

/**
 * Only bind constructs this class, so every instance has all of its public view fields non-null.
 */
public final class FragmentInfoFlashCardsBottomSheetBinding implements ViewBinding {
  /**
   * The same object as rootCoordinatorLayout; it stays private and is exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The chips below are looked up from the root, not from this group, so the binding does not
   * require them to be children of it.
   */
  @NonNull
  public final ChipGroup chipGroupContainer;

  @NonNull
  public final Chip courseChip;

  @NonNull
  public final CustomVotingComponentView customVotingComponentView;

  @NonNull
  public final FlashcardContextHeader flashcardContextHeader;

  /**
   * A descendant found by ID, distinct from the coordinator root.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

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

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final Chip professorChip;

  /**
   * Refers to the root view passed to bind, not to a child found by ID.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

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
   * Takes the root twice, once as rootView and once as rootCoordinatorLayout, so both fields refer
   * to the same view.
   */
  private FragmentInfoFlashCardsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChipGroup chipGroupContainer, @NonNull Chip courseChip,
      @NonNull CustomVotingComponentView customVotingComponentView,
      @NonNull FlashcardContextHeader flashcardContextHeader,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView imageViewDownloads, @NonNull Chip languageChip,
      @NonNull LinearLayout linearLayoutBottomContainer,
      @NonNull LinearLayout linearLayoutMiddleContainer,
      @NonNull LinearLayout linearLayoutTopContainer,
      @NonNull NestedScrollView nestedScrollViewQuestionContent, @NonNull Chip professorChip,
      @NonNull CoordinatorLayout rootCoordinatorLayout, @NonNull Chip semesterChip,
      @NonNull TextView textViewDescription, @NonNull TextView textViewPlayCount,
      @NonNull TextView textViewStackName, @NonNull Chip universityChip) {
    this.rootView = rootView;
    this.chipGroupContainer = chipGroupContainer;
    this.courseChip = courseChip;
    this.customVotingComponentView = customVotingComponentView;
    this.flashcardContextHeader = flashcardContextHeader;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.imageViewDownloads = imageViewDownloads;
    this.languageChip = languageChip;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.linearLayoutMiddleContainer = linearLayoutMiddleContainer;
    this.linearLayoutTopContainer = linearLayoutTopContainer;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.professorChip = professorChip;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.semesterChip = semesterChip;
    this.textViewDescription = textViewDescription;
    this.textViewPlayCount = textViewPlayCount;
    this.textViewStackName = textViewStackName;
    this.universityChip = universityChip;
  }

  /**
   * Returns the view given to bind, typed as the CoordinatorLayout that bind already required.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so layout parameters on the layout's root element are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentInfoFlashCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoFlashCardsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the inflater create layout parameters that
    // match the parent's type; attaching, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_info_flash_cards_bottom_sheet, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup casts to its declared type, so a view that has the right ID but a different class
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentInfoFlashCardsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so when a lookup returns null the break leaves id on that
    // view's ID. For example, if only universityChip is missing, all seventeen earlier lookups
    // succeed and the error names universityChip. Lookups after the first missing view do not run.
    missingId: {
      id = R.id.chipGroupContainer;
      ChipGroup chipGroupContainer = (ChipGroup) rootView.findViewById(id);
      if (chipGroupContainer == null) {
        break missingId;
      }

      id = R.id.courseChip;
      Chip courseChip = (Chip) rootView.findViewById(id);
      if (courseChip == null) {
        break missingId;
      }

      id = R.id.customVotingComponentView;
      CustomVotingComponentView customVotingComponentView = (CustomVotingComponentView) rootView.findViewById(id);
      if (customVotingComponentView == null) {
        break missingId;
      }

      id = R.id.flashcardContextHeader;
      FlashcardContextHeader flashcardContextHeader = (FlashcardContextHeader) rootView.findViewById(id);
      if (flashcardContextHeader == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = (FrameLayout) rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewDownloads;
      ImageView imageViewDownloads = (ImageView) rootView.findViewById(id);
      if (imageViewDownloads == null) {
        break missingId;
      }

      id = R.id.languageChip;
      Chip languageChip = (Chip) rootView.findViewById(id);
      if (languageChip == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomContainer;
      LinearLayout linearLayoutBottomContainer = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutMiddleContainer;
      LinearLayout linearLayoutMiddleContainer = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutMiddleContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopContainer;
      LinearLayout linearLayoutTopContainer = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutTopContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.professorChip;
      Chip professorChip = (Chip) rootView.findViewById(id);
      if (professorChip == null) {
        break missingId;
      }

      // This takes the root itself with no search, and the cast requires that the root is a
      // CoordinatorLayout, or a ClassCastException stops bind here.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.semesterChip;
      Chip semesterChip = (Chip) rootView.findViewById(id);
      if (semesterChip == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = (TextView) rootView.findViewById(id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewPlayCount;
      TextView textViewPlayCount = (TextView) rootView.findViewById(id);
      if (textViewPlayCount == null) {
        break missingId;
      }

      id = R.id.textViewStackName;
      TextView textViewStackName = (TextView) rootView.findViewById(id);
      if (textViewStackName == null) {
        break missingId;
      }

      id = R.id.universityChip;
      Chip universityChip = (Chip) rootView.findViewById(id);
      if (universityChip == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      return new FragmentInfoFlashCardsBottomSheetBinding((CoordinatorLayout) rootView, chipGroupContainer,
          courseChip, customVotingComponentView, flashcardContextHeader, fragmentRootLayout,
          imageButtonClose, imageViewDownloads, languageChip, linearLayoutBottomContainer,
          linearLayoutMiddleContainer, linearLayoutTopContainer, nestedScrollViewQuestionContent,
          professorChip, rootCoordinatorLayout, semesterChip, textViewDescription, textViewPlayCount,
          textViewStackName, universityChip);
    }
    // Resolves the failing numeric ID to its resource name, as in "<package>:id/universityChip",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
