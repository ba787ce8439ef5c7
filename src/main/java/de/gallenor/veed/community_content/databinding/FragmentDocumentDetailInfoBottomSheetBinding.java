/*
 * Wraps the document detail info bottom sheet layout in one object that holds typed references to
 * the sheet root and twenty-two child views found by id: text views, four chips, image views,
 * three linear containers, a rating view, a header, a close button and a loading button. Callers
 * use either inflate overload, which inflates the layout and hands the new tree to bind, or call
 * bind on a tree they already have. bind resolves the ids in a fixed order and throws on the first
 * one it cannot find, so a returned binding never has an unset field. No other state is kept, and
 * the views belong to the tree the binding was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemHeader.DocumentContextHeader;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.CustomStarRatingView;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentDocumentDetailInfoBottomSheetBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot and identical to customBottomSheet.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final ImageView aiGeneratedIcon;

  @NonNull
  public final ConstraintLayout aiGeneratedLayout;

  @NonNull
  public final ChipGroup chipGroupContainer;

  @NonNull
  public final Chip courseChip;

  /**
   * bind takes this from the root by a cast rather than a lookup, so it always refers to the same
   * instance as rootView.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  /**
   * Holds a CustomStarRatingView, so code driving it works against that class's members.
   */
  @NonNull
  public final CustomStarRatingView customVotingComponentView;

  @NonNull
  public final DocumentContextHeader documentHeader;

  /**
   * A framework ImageButton here, while the create sheet binding uses a MaterialButton for its
   * close control, so calls that are specific to one button type don't carry over between the two
   * sheets.
   */
  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewDownloads;

  @NonNull
  public final ImageView imageViewQuestions;

  @NonNull
  public final LinearLayout linearLayoutBottomContainer;

  @NonNull
  public final LinearLayout linearLayoutMiddleContainer;

  @NonNull
  public final LinearLayout linearLayoutTopContainer;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;

  @NonNull
  public final Chip professorChip;

  @NonNull
  public final LoadingButtonViewK purchaseLoadingButton;

  @NonNull
  public final Chip semesterChip;

  @NonNull
  public final TextView textViewAiExtended;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final TextView textViewDownloadCount;

  @NonNull
  public final TextView textViewQuestionCount;

  @NonNull
  public final Chip universityChip;

  /**
   * Called only from bind once every lookup has succeeded, so every argument is non-null; the
   * first argument and customBottomSheet are the same root.
   */
  private FragmentDocumentDetailInfoBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull ImageView aiGeneratedIcon, @NonNull ConstraintLayout aiGeneratedLayout,
      @NonNull ChipGroup chipGroupContainer, @NonNull Chip courseChip,
      @NonNull CustomBottomSheet customBottomSheet,
      @NonNull CustomStarRatingView customVotingComponentView,
      @NonNull DocumentContextHeader documentHeader, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView imageViewDownloads, @NonNull ImageView imageViewQuestions,
      @NonNull LinearLayout linearLayoutBottomContainer,
      @NonNull LinearLayout linearLayoutMiddleContainer,
      @NonNull LinearLayout linearLayoutTopContainer,
      @NonNull ScrollStateNestedScrollViewK nestedScrollViewQuestionContent,
      @NonNull Chip professorChip, @NonNull LoadingButtonViewK purchaseLoadingButton,
      @NonNull Chip semesterChip, @NonNull TextView textViewAiExtended,
      @NonNull TextView textViewDescription, @NonNull TextView textViewDocumentName,
      @NonNull TextView textViewDownloadCount, @NonNull TextView textViewQuestionCount,
      @NonNull Chip universityChip) {
    this.rootView = rootView;
    this.aiGeneratedIcon = aiGeneratedIcon;
    this.aiGeneratedLayout = aiGeneratedLayout;
    this.chipGroupContainer = chipGroupContainer;
    this.courseChip = courseChip;
    this.customBottomSheet = customBottomSheet;
    this.customVotingComponentView = customVotingComponentView;
    this.documentHeader = documentHeader;
    this.imageButtonClose = imageButtonClose;
    this.imageViewDownloads = imageViewDownloads;
    this.imageViewQuestions = imageViewQuestions;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.linearLayoutMiddleContainer = linearLayoutMiddleContainer;
    this.linearLayoutTopContainer = linearLayoutTopContainer;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.professorChip = professorChip;
    this.purchaseLoadingButton = purchaseLoadingButton;
    this.semesterChip = semesterChip;
    this.textViewAiExtended = textViewAiExtended;
    this.textViewDescription = textViewDescription;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewDownloadCount = textViewDownloadCount;
    this.textViewQuestionCount = textViewQuestionCount;
    this.universityChip = universityChip;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentDetailInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are not resolved against a
    // container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentDetailInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while asking inflate not to attach lets the root get layout params for
    // that container. It also keeps the returned view as the inflated root, which bind requires,
    // because attaching inside inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_document_detail_info_bottom_sheet, parent, false);
    // Attaching with a null parent fails on addView, so a caller passing true must also pass the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root to be a CustomBottomSheet. A view whose id matches but whose class differs
   * from the declared field type fails with ClassCastException where the generic lookup result is
   * assigned.
   */
  @NonNull
  public static FragmentDocumentDetailInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step writes id before it searches, so when a check breaks out, id holds the one that
    // was not found; the return at the end is the only other exit.
    missingId: {
      id = R.id.aiGeneratedIcon;
      // The lookup walks the root's descendants, not the root itself, which is why the sheet is
      // obtained by the cast further down.
      ImageView aiGeneratedIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedIcon == null) {
        break missingId;
      }

      id = R.id.aiGeneratedLayout;
      ConstraintLayout aiGeneratedLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedLayout == null) {
        break missingId;
      }

      id = R.id.chipGroupContainer;
      ChipGroup chipGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupContainer == null) {
        break missingId;
      }

      id = R.id.courseChip;
      Chip courseChip = ViewBindings.findChildViewById(rootView, id);
      if (courseChip == null) {
        break missingId;
      }

      // Because this cast follows four lookups, a tree that lacks aiGeneratedIcon reports that
      // missing id before a wrong root type could raise ClassCastException here.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.customVotingComponentView;
      CustomStarRatingView customVotingComponentView = ViewBindings.findChildViewById(rootView, id);
      if (customVotingComponentView == null) {
        break missingId;
      }

      id = R.id.documentHeader;
      DocumentContextHeader documentHeader = ViewBindings.findChildViewById(rootView, id);
      if (documentHeader == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewDownloads;
      ImageView imageViewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownloads == null) {
        break missingId;
      }

      id = R.id.imageViewQuestions;
      ImageView imageViewQuestions = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQuestions == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomContainer;
      LinearLayout linearLayoutBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutMiddleContainer;
      LinearLayout linearLayoutMiddleContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMiddleContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutTopContainer;
      LinearLayout linearLayoutTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTopContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      ScrollStateNestedScrollViewK nestedScrollViewQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.professorChip;
      Chip professorChip = ViewBindings.findChildViewById(rootView, id);
      if (professorChip == null) {
        break missingId;
      }

      id = R.id.purchaseLoadingButton;
      LoadingButtonViewK purchaseLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingButton == null) {
        break missingId;
      }

      id = R.id.semesterChip;
      Chip semesterChip = ViewBindings.findChildViewById(rootView, id);
      if (semesterChip == null) {
        break missingId;
      }

      id = R.id.textViewAiExtended;
      TextView textViewAiExtended = ViewBindings.findChildViewById(rootView, id);
      if (textViewAiExtended == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewDownloadCount;
      TextView textViewDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadCount == null) {
        break missingId;
      }

      id = R.id.textViewQuestionCount;
      TextView textViewQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestionCount == null) {
        break missingId;
      }

      id = R.id.universityChip;
      Chip universityChip = ViewBindings.findChildViewById(rootView, id);
      if (universityChip == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups returned views; the root is cast a second time
      // for the rootView argument.
      return new FragmentDocumentDetailInfoBottomSheetBinding((CustomBottomSheet) rootView,
          aiGeneratedIcon, aiGeneratedLayout, chipGroupContainer, courseChip, customBottomSheet,
          customVotingComponentView, documentHeader, imageButtonClose, imageViewDownloads,
          imageViewQuestions, linearLayoutBottomContainer, linearLayoutMiddleContainer,
          linearLayoutTopContainer, nestedScrollViewQuestionContent, professorChip,
          purchaseLoadingButton, semesterChip, textViewAiExtended, textViewDescription,
          textViewDocumentName, textViewDownloadCount, textViewQuestionCount, universityChip);
    }
    // Turns the failing id into its package:type/entry name; for an absent aiGeneratedIcon the
    // message ends in the package prefix followed by id/aiGeneratedIcon. Only the first absent
    // view in the order above is reported, however many are missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that no longer matches this
    // binding fail when bind runs and not at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
