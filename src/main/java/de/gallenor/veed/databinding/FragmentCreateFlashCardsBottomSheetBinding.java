/*
 * Binds the views of the fragment_create_flash_cards_bottom_sheet layout to typed final fields:
 * several CustomEditTextView inputs, a CustomTagEditTextView, two Switch views, MaterialButtons
 * and a ProgressBar, all under a CoordinatorLayout root. As in the other binding, both inflate
 * methods end in bind. bind looks up views in a fixed order, throws a NullPointerException with
 * the first missing id's resource name, and otherwise hands all views to the private constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;
import de.gallenor.veed.ui.view.uiElements.CustomTagEditTextView;

/**
 * An instance holds only final references into one view tree; binding another tree needs another
 * call to bind or inflate.
 */
public final class FragmentCreateFlashCardsBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is non-null after construction, since bind calls the constructor only once
   * each lookup has produced a view.
   */
  @NonNull
  public final CustomEditTextView courseCustomEditText;

  @NonNull
  public final TextView creditsTextView;

  @NonNull
  public final CustomTagEditTextView customTagEditText;

  @NonNull
  public final CustomEditTextView descriptionCustomEditText;

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final MaterialButton imageButtonClose;

  @NonNull
  public final MaterialButton imageButtonCreate;

  @NonNull
  public final CustomEditTextView languageCustomEditText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final CustomEditTextView professorCustomEditText;

  @NonNull
  public final ProgressBar progressbarTop;

  /**
   * This is the same object as rootView, taken from a cast of the root rather than an id lookup.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final CustomEditTextView semesterCustomEditText;

  @NonNull
  public final TextView setTitleTextView;

  @NonNull
  public final Switch shareAnonSwitch;

  @NonNull
  public final MaterialButton sharePublicIcon;

  @NonNull
  public final Switch sharePublicSwitch;

  @NonNull
  public final CustomEditTextView titleCustomEditText;

  /**
   * Only bind calls this, in exactly this argument order. A new view needs a field, a parameter
   * here and a lookup in bind.
   */
  private FragmentCreateFlashCardsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomEditTextView courseCustomEditText, @NonNull TextView creditsTextView,
      @NonNull CustomTagEditTextView customTagEditText,
      @NonNull CustomEditTextView descriptionCustomEditText,
      @NonNull FrameLayout fragmentRootLayout, @NonNull MaterialButton imageButtonClose,
      @NonNull MaterialButton imageButtonCreate,
      @NonNull CustomEditTextView languageCustomEditText, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView nestedScrollViewQuestionContent,
      @NonNull CustomEditTextView professorCustomEditText, @NonNull ProgressBar progressbarTop,
      @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull CustomEditTextView semesterCustomEditText, @NonNull TextView setTitleTextView,
      @NonNull Switch shareAnonSwitch, @NonNull MaterialButton sharePublicIcon,
      @NonNull Switch sharePublicSwitch, @NonNull CustomEditTextView titleCustomEditText) {
    this.rootView = rootView;
    this.courseCustomEditText = courseCustomEditText;
    this.creditsTextView = creditsTextView;
    this.customTagEditText = customTagEditText;
    this.descriptionCustomEditText = descriptionCustomEditText;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonCreate = imageButtonCreate;
    this.languageCustomEditText = languageCustomEditText;
    this.linearLayout = linearLayout;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.professorCustomEditText = professorCustomEditText;
    this.progressbarTop = progressbarTop;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.semesterCustomEditText = semesterCustomEditText;
    this.setTitleTextView = setTitleTextView;
    this.shareAnonSwitch = shareAnonSwitch;
    this.sharePublicIcon = sharePublicIcon;
    this.sharePublicSwitch = sharePublicSwitch;
    this.titleCustomEditText = titleCustomEditText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against one and
   * the tree is returned unattached.
   */
  @NonNull
  public static FragmentCreateFlashCardsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFlashCardsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the sheet's root instead of the parent, which bind needs for
    // its searches and its CoordinatorLayout cast.
    View root = inflater.inflate(R.layout.fragment_create_flash_cards_bottom_sheet, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants by id. A found view of the wrong class throws a
   * ClassCastException on assignment instead of the missing-view exception.
   */
  @NonNull
  public static FragmentCreateFlashCardsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of the block with id still set to the failed lookup. Example: if
    // sharePublicIcon were absent, the checks through shareAnonSwitch pass, id becomes
    // R.id.sharePublicIcon, and the throw below reports that entry.
    missingId: {
      id = R.id.courseCustomEditText;
      CustomEditTextView courseCustomEditText = rootView.findViewById(id);
      if (courseCustomEditText == null) {
        break missingId;
      }

      id = R.id.creditsTextView;
      TextView creditsTextView = rootView.findViewById(id);
      if (creditsTextView == null) {
        break missingId;
      }

      id = R.id.customTagEditText;
      CustomTagEditTextView customTagEditText = rootView.findViewById(id);
      if (customTagEditText == null) {
        break missingId;
      }

      id = R.id.descriptionCustomEditText;
      CustomEditTextView descriptionCustomEditText = rootView.findViewById(id);
      if (descriptionCustomEditText == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      MaterialButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonCreate;
      MaterialButton imageButtonCreate = rootView.findViewById(id);
      if (imageButtonCreate == null) {
        break missingId;
      }

      id = R.id.languageCustomEditText;
      CustomEditTextView languageCustomEditText = rootView.findViewById(id);
      if (languageCustomEditText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.professorCustomEditText;
      CustomEditTextView professorCustomEditText = rootView.findViewById(id);
      if (professorCustomEditText == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      // The root is cast directly and id is left unchanged; a root of another class fails here
      // with a ClassCastException.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.semesterCustomEditText;
      CustomEditTextView semesterCustomEditText = rootView.findViewById(id);
      if (semesterCustomEditText == null) {
        break missingId;
      }

      id = R.id.setTitleTextView;
      TextView setTitleTextView = rootView.findViewById(id);
      if (setTitleTextView == null) {
        break missingId;
      }

      id = R.id.shareAnonSwitch;
      Switch shareAnonSwitch = rootView.findViewById(id);
      if (shareAnonSwitch == null) {
        break missingId;
      }

      id = R.id.sharePublicIcon;
      MaterialButton sharePublicIcon = rootView.findViewById(id);
      if (sharePublicIcon == null) {
        break missingId;
      }

      id = R.id.sharePublicSwitch;
      Switch sharePublicSwitch = rootView.findViewById(id);
      if (sharePublicSwitch == null) {
        break missingId;
      }

      id = R.id.titleCustomEditText;
      CustomEditTextView titleCustomEditText = rootView.findViewById(id);
      if (titleCustomEditText == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block.
      return new FragmentCreateFlashCardsBottomSheetBinding((CoordinatorLayout) rootView,
          courseCustomEditText, creditsTextView, customTagEditText, descriptionCustomEditText,
          fragmentRootLayout, imageButtonClose, imageButtonCreate, languageCustomEditText,
          linearLayout, nestedScrollViewQuestionContent, professorCustomEditText, progressbarTop,
          rootCoordinatorLayout, semesterCustomEditText, setTitleTextView, shareAnonSwitch,
          sharePublicIcon, sharePublicSwitch, titleCustomEditText);
    }
    // The resource name has the form "package:id/entry", for example
    // "de.gallenor.veed:id/shareAnonSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the remaining lookups are skipped after the
    // break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
