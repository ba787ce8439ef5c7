/*
 * Holds typed references to the views of the flash-card filter bottom sheet layout, so callers can
 * reach them without repeated lookups. Callers get an instance from inflate, which builds the
 * hierarchy from the layout resource and passes its root to bind, or from bind directly on a view
 * that is already inflated. bind looks up each required id in a fixed order, and the first one
 * that is absent stops binding with a NullPointerException naming that id. Once built, the
 * instance only exposes the views through final fields and getRoot, and keeps no other state.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.SelectionView;

/**
 * The constructor is private, so instances come only from the static factories, and every field is
 * non-null on any instance a caller receives.
 */
public final class FragmentFlashCardFilterBottomSheetBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind casts it to FrameLayout, so a layout whose root is some
   * other type fails with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonCancel;

  @NonNull
  public final FrameLayout buttonReset;

  @NonNull
  public final SelectionView correctSelectionView;

  /**
   * Same object as rootView. bind fills it by casting the root instead of looking it up, so it can
   * never be reported as missing.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final SelectionView hiddenSelectionView;

  @NonNull
  public final SelectionView incorrectSelectionView;

  @NonNull
  public final LinearLayout linearLayoutBottomContainer;

  @NonNull
  public final LoadingButtonView loadingButton;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final SelectionView notSutdiedSelectionView;

  @NonNull
  public final RadioButton showDefinitionRadioButton;

  @NonNull
  public final RadioGroup showFirstRadioGroup;

  @NonNull
  public final RadioButton showTermRadioButton;

  @NonNull
  public final RadioButton sortOriginalRadioButton;

  @NonNull
  public final RadioGroup sortRadioGroup;

  @NonNull
  public final RadioButton sortRandomRadioButton;

  @NonNull
  public final RadioButton studyAllRadioButton;

  @NonNull
  public final RadioButton studyBookmarkRadioButton;

  @NonNull
  public final RadioGroup studyRadioGroup;

  @NonNull
  public final SelectionView unsureSelectionView;

  /**
   * Only stores the references; all checking happens in bind before this is called.
   */
  private FragmentFlashCardFilterBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonCancel, @NonNull FrameLayout buttonReset,
      @NonNull SelectionView correctSelectionView, @NonNull FrameLayout fragmentRootLayout,
      @NonNull SelectionView hiddenSelectionView, @NonNull SelectionView incorrectSelectionView,
      @NonNull LinearLayout linearLayoutBottomContainer, @NonNull LoadingButtonView loadingButton,
      @NonNull NestedScrollView nestedScrollViewQuestionContent,
      @NonNull SelectionView notSutdiedSelectionView,
      @NonNull RadioButton showDefinitionRadioButton, @NonNull RadioGroup showFirstRadioGroup,
      @NonNull RadioButton showTermRadioButton, @NonNull RadioButton sortOriginalRadioButton,
      @NonNull RadioGroup sortRadioGroup, @NonNull RadioButton sortRandomRadioButton,
      @NonNull RadioButton studyAllRadioButton, @NonNull RadioButton studyBookmarkRadioButton,
      @NonNull RadioGroup studyRadioGroup, @NonNull SelectionView unsureSelectionView) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonReset = buttonReset;
    this.correctSelectionView = correctSelectionView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.hiddenSelectionView = hiddenSelectionView;
    this.incorrectSelectionView = incorrectSelectionView;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.loadingButton = loadingButton;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.notSutdiedSelectionView = notSutdiedSelectionView;
    this.showDefinitionRadioButton = showDefinitionRadioButton;
    this.showFirstRadioGroup = showFirstRadioGroup;
    this.showTermRadioButton = showTermRadioButton;
    this.sortOriginalRadioButton = sortOriginalRadioButton;
    this.sortRadioGroup = sortRadioGroup;
    this.sortRandomRadioButton = sortRandomRadioButton;
    this.studyAllRadioButton = studyAllRadioButton;
    this.studyBookmarkRadioButton = studyBookmarkRadioButton;
    this.studyRadioGroup = studyRadioGroup;
    this.unsureSelectionView = unsureSelectionView;
  }

  /**
   * Returns the same object as fragmentRootLayout, typed as FrameLayout through a covariant
   * override of the ViewBinding method.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
   * and the view is not attached anywhere.
   */
  @NonNull
  public static FragmentFlashCardFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashCardFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, then adds the root by
    // hand. Done this way, the returned view is always the layout's own root, not the parent that
    // inflate would return if asked to attach. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_flash_card_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashCardFilterBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    // Ids are checked in this fixed order, so when several views are missing only the earliest is
    // reported. For example, if both buttonReset and sortRadioGroup are absent, the exception
    // names buttonReset.
    missingId: {
      id = R.id.buttonCancel;
      // findViewById searches the whole subtree under the root, the root included, and returns
      // null rather than throwing when the id is absent; each check below relies on that null.
      FrameLayout buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonReset;
      FrameLayout buttonReset = rootView.findViewById(id);
      if (buttonReset == null) {
        break missingId;
      }

      id = R.id.correctSelectionView;
      SelectionView correctSelectionView = rootView.findViewById(id);
      if (correctSelectionView == null) {
        break missingId;
      }

      // Taken from the root rather than by lookup, so no null check is needed; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.hiddenSelectionView;
      SelectionView hiddenSelectionView = rootView.findViewById(id);
      if (hiddenSelectionView == null) {
        break missingId;
      }

      id = R.id.incorrectSelectionView;
      SelectionView incorrectSelectionView = rootView.findViewById(id);
      if (incorrectSelectionView == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomContainer;
      LinearLayout linearLayoutBottomContainer = rootView.findViewById(id);
      if (linearLayoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.notSutdiedSelectionView;
      SelectionView notSutdiedSelectionView = rootView.findViewById(id);
      if (notSutdiedSelectionView == null) {
        break missingId;
      }

      id = R.id.showDefinitionRadioButton;
      RadioButton showDefinitionRadioButton = rootView.findViewById(id);
      if (showDefinitionRadioButton == null) {
        break missingId;
      }

      id = R.id.showFirstRadioGroup;
      RadioGroup showFirstRadioGroup = rootView.findViewById(id);
      if (showFirstRadioGroup == null) {
        break missingId;
      }

      id = R.id.showTermRadioButton;
      RadioButton showTermRadioButton = rootView.findViewById(id);
      if (showTermRadioButton == null) {
        break missingId;
      }

      id = R.id.sortOriginalRadioButton;
      RadioButton sortOriginalRadioButton = rootView.findViewById(id);
      if (sortOriginalRadioButton == null) {
        break missingId;
      }

      id = R.id.sortRadioGroup;
      RadioGroup sortRadioGroup = rootView.findViewById(id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      id = R.id.sortRandomRadioButton;
      RadioButton sortRandomRadioButton = rootView.findViewById(id);
      if (sortRandomRadioButton == null) {
        break missingId;
      }

      id = R.id.studyAllRadioButton;
      RadioButton studyAllRadioButton = rootView.findViewById(id);
      if (studyAllRadioButton == null) {
        break missingId;
      }

      id = R.id.studyBookmarkRadioButton;
      RadioButton studyBookmarkRadioButton = rootView.findViewById(id);
      if (studyBookmarkRadioButton == null) {
        break missingId;
      }

      id = R.id.studyRadioGroup;
      RadioGroup studyRadioGroup = rootView.findViewById(id);
      if (studyRadioGroup == null) {
        break missingId;
      }

      id = R.id.unsureSelectionView;
      SelectionView unsureSelectionView = rootView.findViewById(id);
      if (unsureSelectionView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. Any break skips this return and falls
      // through to the throw below.
      return new FragmentFlashCardFilterBottomSheetBinding((FrameLayout) rootView, buttonCancel,
          buttonReset, correctSelectionView, fragmentRootLayout, hiddenSelectionView,
          incorrectSelectionView, linearLayoutBottomContainer, loadingButton,
          nestedScrollViewQuestionContent, notSutdiedSelectionView, showDefinitionRadioButton,
          showFirstRadioGroup, showTermRadioButton, sortOriginalRadioButton, sortRadioGroup,
          sortRandomRadioButton, studyAllRadioButton, studyBookmarkRadioButton, studyRadioGroup,
          unsureSelectionView);
    }
    // Turns the numeric id left by the failed lookup into its full resource name so the message is
    // readable. If the id is unknown to the resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
