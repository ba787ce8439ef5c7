/*
 * Binds the second flashcard create/edit screen by collecting eleven child views by ID under a
 * ScrollStateNestedScrollViewK root. It also exposes that same root as the nestedScrollView field.
 * inflate inflates the step-2 layout detached, optionally adds it to the parent and delegates to
 * bind. bind checks each lookup in turn and, on the first miss, throws a NullPointerException
 * carrying that view's resource name, so a returned binding never holds a null view. The fields
 * are final and set only through the private constructor.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentCreateEditFlashcardStep2Binding implements ViewBinding {
  @NonNull
  private final ScrollStateNestedScrollViewK rootView;

  @NonNull
  public final CustomEditTextViewK courseCustomEditText;

  @NonNull
  public final LinearLayout creditsLinearLayout;

  @NonNull
  public final TextView creditsTextView;

  @NonNull
  public final CustomEditTextViewK descriptionCustomEditText;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final CustomEditTextViewK languageCustomEditText;

  @NonNull
  public final LinearLayout linearLayoutExtra;

  /**
   * Unlike the other fields, this one is not found by ID; bind fills it with the root itself, so
   * it and getRoot refer to the same view.
   */
  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final CustomEditTextViewK professorCustomEditText;

  @NonNull
  public final CustomEditTextViewK semesterCustomEditText;

  /**
   * Switch is the platform android.widget.Switch, so callers read and set its state through the
   * standard CompoundButton methods.
   */
  @NonNull
  public final Switch shareAnonSwitch;

  @NonNull
  public final Switch sharePublicSwitch;

  private FragmentCreateEditFlashcardStep2Binding(@NonNull ScrollStateNestedScrollViewK rootView,
      @NonNull CustomEditTextViewK courseCustomEditText,
      @NonNull LinearLayout creditsLinearLayout, @NonNull TextView creditsTextView,
      @NonNull CustomEditTextViewK descriptionCustomEditText, @NonNull ImageView imageView11,
      @NonNull CustomEditTextViewK languageCustomEditText,
      @NonNull LinearLayout linearLayoutExtra,
      @NonNull ScrollStateNestedScrollViewK nestedScrollView,
      @NonNull CustomEditTextViewK professorCustomEditText,
      @NonNull CustomEditTextViewK semesterCustomEditText, @NonNull Switch shareAnonSwitch,
      @NonNull Switch sharePublicSwitch) {
    this.rootView = rootView;
    this.courseCustomEditText = courseCustomEditText;
    this.creditsLinearLayout = creditsLinearLayout;
    this.creditsTextView = creditsTextView;
    this.descriptionCustomEditText = descriptionCustomEditText;
    this.imageView11 = imageView11;
    this.languageCustomEditText = languageCustomEditText;
    this.linearLayoutExtra = linearLayoutExtra;
    this.nestedScrollView = nestedScrollView;
    this.professorCustomEditText = professorCustomEditText;
    this.semesterCustomEditText = semesterCustomEditText;
    this.shareAnonSwitch = shareAnonSwitch;
    this.sharePublicSwitch = sharePublicSwitch;
  }

  @Override
  @NonNull
  public ScrollStateNestedScrollViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEditFlashcardStep2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and false produce a detached root with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEditFlashcardStep2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachment happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_edit_flashcard_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after optional attachment, so the same tree is searched in both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEditFlashcardStep2Binding bind(@NonNull View rootView) {
    // id tracks the lookup being tried, so the throw after the block reports exactly the view that
    // failed.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the return. Lookups run in
    // field order, so if courseCustomEditText and creditsLinearLayout exist but creditsTextView
    // does not, the exception names R.id.creditsTextView and the later views are never checked.
    missingId: {
      id = R.id.courseCustomEditText;
      CustomEditTextViewK courseCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (courseCustomEditText == null) {
        break missingId;
      }

      id = R.id.creditsLinearLayout;
      LinearLayout creditsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsLinearLayout == null) {
        break missingId;
      }

      id = R.id.creditsTextView;
      TextView creditsTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditsTextView == null) {
        break missingId;
      }

      id = R.id.descriptionCustomEditText;
      CustomEditTextViewK descriptionCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCustomEditText == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.languageCustomEditText;
      CustomEditTextViewK languageCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (languageCustomEditText == null) {
        break missingId;
      }

      id = R.id.linearLayoutExtra;
      LinearLayout linearLayoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutExtra == null) {
        break missingId;
      }

      // No ID lookup or null check is done here, because this view is the root itself; the cast
      // throws ClassCastException if the layout root is any other type. id is left unchanged, so a
      // later miss still reports its own ID.
      ScrollStateNestedScrollViewK nestedScrollView = (ScrollStateNestedScrollViewK) rootView;

      id = R.id.professorCustomEditText;
      CustomEditTextViewK professorCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (professorCustomEditText == null) {
        break missingId;
      }

      id = R.id.semesterCustomEditText;
      CustomEditTextViewK semesterCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (semesterCustomEditText == null) {
        break missingId;
      }

      id = R.id.shareAnonSwitch;
      Switch shareAnonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareAnonSwitch == null) {
        break missingId;
      }

      id = R.id.sharePublicSwitch;
      Switch sharePublicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sharePublicSwitch == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; both arguments end up pointing
      // to the same object.
      return new FragmentCreateEditFlashcardStep2Binding((ScrollStateNestedScrollViewK) rootView,
          courseCustomEditText, creditsLinearLayout, creditsTextView, descriptionCustomEditText,
          imageView11, languageCustomEditText, linearLayoutExtra, nestedScrollView,
          professorCustomEditText, semesterCustomEditText, shareAnonSwitch, sharePublicSwitch);
    }
    // Reached only through a break; getResourceName turns the int ID into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
