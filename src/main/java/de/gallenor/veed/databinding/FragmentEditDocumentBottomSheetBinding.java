/*
 * Holds direct references to the views of the edit-document bottom sheet layout so callers can
 * reach them without repeated lookups. Callers get an instance from one of the two inflate
 * methods, which inflate R.layout.fragment_edit_document_bottom_sheet, or from bind when the view
 * tree already exists; both inflate paths end in bind. bind looks up each required ID under the
 * given root in a fixed order. It either builds the binding with all views found or throws, naming
 * the first ID it could not find. Every field is final and set once in the private constructor, so
 * an instance never changes after it is built.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;

/**
 * Only bind creates instances, because the constructor is private; every public field is a
 * non-null view found under the same root.
 */
public final class FragmentEditDocumentBottomSheetBinding implements ViewBinding {
  /**
   * Top of the inflated tree; the same object as fragmentRootLayout, which bind takes from the
   * root itself rather than by ID lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout anonLinearLayout;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final LoadingProgress editBottomSheetProgressBar;

  @NonNull
  public final AppCompatButton editDocumentSaveButton;

  /**
   * Typed as TextView, so bind accepts a TextView or any subclass for this ID.
   */
  @NonNull
  public final TextView fileNameEditText;

  /**
   * Refers to the same FrameLayout as rootView, so changing one's properties changes the other's.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewAnonCheckBox;

  @NonNull
  public final ImageView imageViewDescriptionInfo;

  @NonNull
  public final ImageView imageViewFileType;

  @NonNull
  public final ImageView imageViewProfessorInfo;

  @NonNull
  public final ImageView imageViewSelfMadeCheckBox;

  @NonNull
  public final ImageView imageViewSemester;

  @NonNull
  public final LinearLayout inputsLinearLayout;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final EditText professorEditText;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final LinearLayout selfMadeLinearLayout;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewAnonLabel;

  @NonNull
  public final TextView textViewFileType;

  @NonNull
  public final TextView textViewSelfMadeLabel;

  @NonNull
  public final TextView textViewSemester;

  @NonNull
  public final TextView validationErrorText;

  /**
   * Private so that every argument has already been null-checked by bind before it arrives here.
   */
  private FragmentEditDocumentBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout anonLinearLayout, @NonNull EditText descriptionEditText,
      @NonNull LoadingProgress editBottomSheetProgressBar,
      @NonNull AppCompatButton editDocumentSaveButton, @NonNull TextView fileNameEditText,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView imageViewAnonCheckBox, @NonNull ImageView imageViewDescriptionInfo,
      @NonNull ImageView imageViewFileType, @NonNull ImageView imageViewProfessorInfo,
      @NonNull ImageView imageViewSelfMadeCheckBox, @NonNull ImageView imageViewSemester,
      @NonNull LinearLayout inputsLinearLayout,
      @NonNull NestedScrollView nestedScrollViewQuestionContent, @NonNull EditText professorEditText,
      @NonNull ProgressBar progressbarTop, @NonNull LinearLayout selfMadeLinearLayout,
      @NonNull TextView textView7, @NonNull TextView textViewAnonLabel,
      @NonNull TextView textViewFileType, @NonNull TextView textViewSelfMadeLabel,
      @NonNull TextView textViewSemester, @NonNull TextView validationErrorText) {
    this.rootView = rootView;
    this.anonLinearLayout = anonLinearLayout;
    this.descriptionEditText = descriptionEditText;
    this.editBottomSheetProgressBar = editBottomSheetProgressBar;
    this.editDocumentSaveButton = editDocumentSaveButton;
    this.fileNameEditText = fileNameEditText;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.imageViewAnonCheckBox = imageViewAnonCheckBox;
    this.imageViewDescriptionInfo = imageViewDescriptionInfo;
    this.imageViewFileType = imageViewFileType;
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
    this.textViewSelfMadeLabel = textViewSelfMadeLabel;
    this.textViewSemester = textViewSemester;
    this.validationErrorText = validationErrorText;
  }

  /**
   * Returns the root stored at construction; for inflate results this is the newly inflated view,
   * not the parent it may have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters resolved
   * against a container and is left without a parent.
   */
  @NonNull
  public static FragmentEditDocumentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * called on it.
   */
  @NonNull
  public static FragmentEditDocumentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching, because inflating with true returns the parent
    // instead of the new root that bind needs; parent is still passed so the root's XML layout
    // parameters are resolved for that container.
    View root = inflater.inflate(R.layout.fragment_edit_document_bottom_sheet, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout parameters produced during
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout; rootView must be a FrameLayout, or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentEditDocumentBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched so that, after a break out of the labelled block, the
    // code below can name the view that was not found.
    int id;
    // Each of the 23 lookups sets id and breaks out of this block on null; the return is reached
    // only when all of them succeed. Order matters: if both descriptionEditText and
    // professorEditText are missing, the error names descriptionEditText because it is checked
    // first.
    missingId: {
      id = R.id.anonLinearLayout;
      // findViewById searches rootView and its descendants; the result is assigned to the declared
      // type, so a view of another class under this ID fails with a ClassCastException rather than
      // the missing-view error.
      LinearLayout anonLinearLayout = rootView.findViewById(id);
      if (anonLinearLayout == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      EditText descriptionEditText = rootView.findViewById(id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.editBottomSheetProgressBar;
      LoadingProgress editBottomSheetProgressBar = rootView.findViewById(id);
      if (editBottomSheetProgressBar == null) {
        break missingId;
      }

      id = R.id.editDocumentSaveButton;
      AppCompatButton editDocumentSaveButton = rootView.findViewById(id);
      if (editDocumentSaveButton == null) {
        break missingId;
      }

      id = R.id.fileNameEditText;
      TextView fileNameEditText = rootView.findViewById(id);
      if (fileNameEditText == null) {
        break missingId;
      }

      // No lookup here: the root itself is the fragment root layout, so it is cast rather than
      // searched and cannot trigger the missing-view path.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewAnonCheckBox;
      ImageView imageViewAnonCheckBox = rootView.findViewById(id);
      if (imageViewAnonCheckBox == null) {
        break missingId;
      }

      id = R.id.imageViewDescriptionInfo;
      ImageView imageViewDescriptionInfo = rootView.findViewById(id);
      if (imageViewDescriptionInfo == null) {
        break missingId;
      }

      id = R.id.imageViewFileType;
      ImageView imageViewFileType = rootView.findViewById(id);
      if (imageViewFileType == null) {
        break missingId;
      }

      id = R.id.imageViewProfessorInfo;
      ImageView imageViewProfessorInfo = rootView.findViewById(id);
      if (imageViewProfessorInfo == null) {
        break missingId;
      }

      id = R.id.imageViewSelfMadeCheckBox;
      ImageView imageViewSelfMadeCheckBox = rootView.findViewById(id);
      if (imageViewSelfMadeCheckBox == null) {
        break missingId;
      }

      id = R.id.imageViewSemester;
      ImageView imageViewSemester = rootView.findViewById(id);
      if (imageViewSemester == null) {
        break missingId;
      }

      id = R.id.inputsLinearLayout;
      LinearLayout inputsLinearLayout = rootView.findViewById(id);
      if (inputsLinearLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.professorEditText;
      EditText professorEditText = rootView.findViewById(id);
      if (professorEditText == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.selfMadeLinearLayout;
      LinearLayout selfMadeLinearLayout = rootView.findViewById(id);
      if (selfMadeLinearLayout == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textViewAnonLabel;
      TextView textViewAnonLabel = rootView.findViewById(id);
      if (textViewAnonLabel == null) {
        break missingId;
      }

      id = R.id.textViewFileType;
      TextView textViewFileType = rootView.findViewById(id);
      if (textViewFileType == null) {
        break missingId;
      }

      id = R.id.textViewSelfMadeLabel;
      TextView textViewSelfMadeLabel = rootView.findViewById(id);
      if (textViewSelfMadeLabel == null) {
        break missingId;
      }

      id = R.id.textViewSemester;
      TextView textViewSemester = rootView.findViewById(id);
      if (textViewSemester == null) {
        break missingId;
      }

      id = R.id.validationErrorText;
      TextView validationErrorText = rootView.findViewById(id);
      if (validationErrorText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root is cast again for the rootView
      // parameter, so rootView and fragmentRootLayout hold the same object.
      return new FragmentEditDocumentBottomSheetBinding((FrameLayout) rootView, anonLinearLayout,
          descriptionEditText, editBottomSheetProgressBar, editDocumentSaveButton, fileNameEditText,
          fragmentRootLayout, imageButtonClose, imageViewAnonCheckBox, imageViewDescriptionInfo,
          imageViewFileType, imageViewProfessorInfo, imageViewSelfMadeCheckBox, imageViewSemester,
          inputsLinearLayout, nestedScrollViewQuestionContent, professorEditText, progressbarTop,
          selfMadeLinearLayout, textView7, textViewAnonLabel, textViewFileType,
          textViewSelfMadeLabel, textViewSemester, validationErrorText);
    }
    // Reached only through a break, with id still holding the failed ID. getResourceName turns it
    // into its full package:type/entry name, so a missing save button yields a name ending in
    // id/editDocumentSaveButton. getResourceName itself throws Resources.NotFoundException if the
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
