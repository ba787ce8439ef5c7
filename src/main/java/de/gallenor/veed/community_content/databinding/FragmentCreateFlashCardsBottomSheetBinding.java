/*
 * Wraps the create-flash-card-set bottom sheet layout in one object that holds typed references to
 * the sheet root and seventeen child views found by id. Callers get an instance from either
 * inflate overload, which inflates the layout and passes the new tree to bind, or call bind
 * directly on a tree that is already inflated. bind looks up every id in a fixed order and throws,
 * naming the first id it cannot find, so any binding it returns has every field set. The binding
 * holds no other state, and its views belong to the tree it was built from.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.uiElements.CustomTagEditTextViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentCreateFlashCardsBottomSheetBinding implements ViewBinding {
  /**
   * The sheet at the top of the inflated tree, returned by getRoot; it is the same object as
   * customBottomSheet.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final CustomEditTextViewK courseCustomEditText;

  @NonNull
  public final TextView creditsTextView;

  /**
   * Not found by id: bind fills it by casting the root, so it always refers to the same instance
   * as rootView.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final CustomTagEditTextViewK customTagEditText;

  @NonNull
  public final CustomEditTextViewK descriptionCustomEditText;

  @NonNull
  public final MaterialButton imageButtonClose;

  @NonNull
  public final MaterialButton imageButtonCreate;

  @NonNull
  public final CustomEditTextViewK languageCustomEditText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;

  @NonNull
  public final CustomEditTextViewK professorCustomEditText;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final CustomEditTextViewK semesterCustomEditText;

  @NonNull
  public final TextView setTitleTextView;

  @NonNull
  public final Switch shareAnonSwitch;

  @NonNull
  public final MaterialButton sharePublicIcon;

  @NonNull
  public final Switch sharePublicSwitch;

  @NonNull
  public final CustomEditTextViewK titleCustomEditText;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null; the first
   * argument and customBottomSheet are the same root passed twice.
   */
  private FragmentCreateFlashCardsBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull CustomEditTextViewK courseCustomEditText, @NonNull TextView creditsTextView,
      @NonNull CustomBottomSheet customBottomSheet, @NonNull CustomTagEditTextViewK customTagEditText,
      @NonNull CustomEditTextViewK descriptionCustomEditText,
      @NonNull MaterialButton imageButtonClose, @NonNull MaterialButton imageButtonCreate,
      @NonNull CustomEditTextViewK languageCustomEditText, @NonNull LinearLayout linearLayout,
      @NonNull ScrollStateNestedScrollViewK nestedScrollViewQuestionContent,
      @NonNull CustomEditTextViewK professorCustomEditText, @NonNull ProgressBar progressbarTop,
      @NonNull CustomEditTextViewK semesterCustomEditText, @NonNull TextView setTitleTextView,
      @NonNull Switch shareAnonSwitch, @NonNull MaterialButton sharePublicIcon,
      @NonNull Switch sharePublicSwitch, @NonNull CustomEditTextViewK titleCustomEditText) {
    this.rootView = rootView;
    this.courseCustomEditText = courseCustomEditText;
    this.creditsTextView = creditsTextView;
    this.customBottomSheet = customBottomSheet;
    this.customTagEditText = customTagEditText;
    this.descriptionCustomEditText = descriptionCustomEditText;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonCreate = imageButtonCreate;
    this.languageCustomEditText = languageCustomEditText;
    this.linearLayout = linearLayout;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.professorCustomEditText = professorCustomEditText;
    this.progressbarTop = progressbarTop;
    this.semesterCustomEditText = semesterCustomEditText;
    this.setTitleTextView = setTitleTextView;
    this.shareAnonSwitch = shareAnonSwitch;
    this.sharePublicIcon = sharePublicIcon;
    this.sharePublicSwitch = sharePublicSwitch;
    this.titleCustomEditText = titleCustomEditText;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFlashCardsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout params on the XML root are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFlashCardsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container, but attaching
    // waits for the step below, so bind always gets the inflated root and not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_create_flash_cards_bottom_sheet, parent, false);
    // A true flag with a null parent fails on addView, so callers who ask for attachment must
    // supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree whose root is a CustomBottomSheet. A view found under an expected id but of
   * another class fails with ClassCastException at the assignment that narrows the generic lookup.
   */
  @NonNull
  public static FragmentCreateFlashCardsBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so after a break, id still names the view that was
    // not found; the only other way out of the block is the return at its end.
    missingId: {
      id = R.id.courseCustomEditText;
      // The lookup searches the root's descendants and not the root itself, which is why the sheet
      // comes from the cast below instead of a lookup.
      CustomEditTextViewK courseCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (courseCustomEditText == null) {
        break missingId;
      }

      id = R.id.creditsTextView;
      TextView creditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditsTextView == null) {
        break missingId;
      }

      // The cast sits after two lookups, so a tree without courseCustomEditText reports that id
      // before a wrong root type would raise ClassCastException here.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.customTagEditText;
      CustomTagEditTextViewK customTagEditText = ViewBindings.findChildViewById(rootView, id);
      if (customTagEditText == null) {
        break missingId;
      }

      id = R.id.descriptionCustomEditText;
      CustomEditTextViewK descriptionCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCustomEditText == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      MaterialButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonCreate;
      MaterialButton imageButtonCreate = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCreate == null) {
        break missingId;
      }

      id = R.id.languageCustomEditText;
      CustomEditTextViewK languageCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (languageCustomEditText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      ScrollStateNestedScrollViewK nestedScrollViewQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.professorCustomEditText;
      CustomEditTextViewK professorCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (professorCustomEditText == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.semesterCustomEditText;
      CustomEditTextViewK semesterCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (semesterCustomEditText == null) {
        break missingId;
      }

      id = R.id.setTitleTextView;
      TextView setTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (setTitleTextView == null) {
        break missingId;
      }

      id = R.id.shareAnonSwitch;
      Switch shareAnonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareAnonSwitch == null) {
        break missingId;
      }

      id = R.id.sharePublicIcon;
      MaterialButton sharePublicIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharePublicIcon == null) {
        break missingId;
      }

      id = R.id.sharePublicSwitch;
      Switch sharePublicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sharePublicSwitch == null) {
        break missingId;
      }

      id = R.id.titleCustomEditText;
      CustomEditTextViewK titleCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleCustomEditText == null) {
        break missingId;
      }

      // Reaching this point means all seventeen lookups returned views; the root is cast again to
      // supply the rootView argument.
      return new FragmentCreateFlashCardsBottomSheetBinding((CustomBottomSheet) rootView,
          courseCustomEditText, creditsTextView, customBottomSheet, customTagEditText,
          descriptionCustomEditText, imageButtonClose, imageButtonCreate, languageCustomEditText,
          linearLayout, nestedScrollViewQuestionContent, professorCustomEditText, progressbarTop,
          semesterCustomEditText, setTitleTextView, shareAnonSwitch, sharePublicIcon,
          sharePublicSwitch, titleCustomEditText);
    }
    // getResourceName gives the full package:type/entry form, so a layout without
    // courseCustomEditText yields the message prefix, then the package, then
    // id/courseCustomEditText. When several views are absent, only the first in the order above is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, makes a layout that no longer matches this binding
    // fail here at bind time instead of later at first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
