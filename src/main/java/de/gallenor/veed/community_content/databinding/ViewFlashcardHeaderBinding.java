/*
 * Binds the sixteen required views of the flashcard header layout into typed fields, including an
 * AvatarView. inflate adds the layout's views into the caller's parent and then binds from that
 * parent, so the parent serves as root. bind can also be called on any view that already holds
 * these children. Lookups run in a fixed order, and the first ID not found ends binding with a
 * NullPointerException naming it, so no binding is returned with a null field.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class ViewFlashcardHeaderBinding implements ViewBinding {
  /**
   * Holds the view bind was called with. After inflate, that is the caller's parent, which is why
   * the type is View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final LinearLayout courseLayout;

  @NonNull
  public final TextView courseNameTextView;

  /**
   * Bound from R.id.dotSpacer_1; likewise, dotSpacer2 and dotSpacer3 come from dotSpacer_2 and
   * dotSpacer_3.
   */
  @NonNull
  public final TextView dotSpacer1;

  @NonNull
  public final TextView dotSpacer2;

  @NonNull
  public final TextView dotSpacer3;

  @NonNull
  public final TextView draweeViewPrefix;

  @NonNull
  public final ImageView imageViewKeySearch;

  @NonNull
  public final TextView karmaTextView;

  @NonNull
  public final LinearLayout linearLayoutGlobalSearch;

  @NonNull
  public final ImageView searchResultReasonImageView;

  @NonNull
  public final TextView textViewKeySearch;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final LinearLayout uploaderLinearLayout;

  @NonNull
  public final TextView uploaderNameTextView;

  /**
   * Takes the root plus all sixteen children in the same order bind looks them up; only bind calls
   * it.
   */
  private ViewFlashcardHeaderBinding(@NonNull View rootView, @NonNull AvatarView avatarView,
      @NonNull LinearLayout courseLayout, @NonNull TextView courseNameTextView,
      @NonNull TextView dotSpacer1, @NonNull TextView dotSpacer2, @NonNull TextView dotSpacer3,
      @NonNull TextView draweeViewPrefix, @NonNull ImageView imageViewKeySearch,
      @NonNull TextView karmaTextView, @NonNull LinearLayout linearLayoutGlobalSearch,
      @NonNull ImageView searchResultReasonImageView, @NonNull TextView textViewKeySearch,
      @NonNull TextView timeTextView, @NonNull TextView typeTextView,
      @NonNull LinearLayout uploaderLinearLayout, @NonNull TextView uploaderNameTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.courseLayout = courseLayout;
    this.courseNameTextView = courseNameTextView;
    this.dotSpacer1 = dotSpacer1;
    this.dotSpacer2 = dotSpacer2;
    this.dotSpacer3 = dotSpacer3;
    this.draweeViewPrefix = draweeViewPrefix;
    this.imageViewKeySearch = imageViewKeySearch;
    this.karmaTextView = karmaTextView;
    this.linearLayoutGlobalSearch = linearLayoutGlobalSearch;
    this.searchResultReasonImageView = searchResultReasonImageView;
    this.textViewKeySearch = textViewKeySearch;
    this.timeTextView = timeTextView;
    this.typeTextView = typeTextView;
    this.uploaderLinearLayout = uploaderLinearLayout;
    this.uploaderNameTextView = uploaderNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashcardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the non-null contract at runtime, since the annotation alone does not stop a null
    // parent. The exception message is just parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this overload attaches the new views to parent and returns
    // parent. The return value adds nothing, so bind searches parent instead.
    inflater.inflate(R.layout.view_flashcard_header, parent);
    // Because the search runs over all of parent's children, a view with the same ID already
    // inside parent can be found instead of the newly added one.
    return bind(parent);
  }

  @NonNull
  public static ViewFlashcardHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks here, past the return, leaving id as the ID that was not found for
    // the message below.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.courseLayout;
      LinearLayout courseLayout = ViewBindings.findChildViewById(rootView, id);
      if (courseLayout == null) {
        break missingId;
      }

      id = R.id.courseNameTextView;
      TextView courseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTextView == null) {
        break missingId;
      }

      // The next three lookups use underscored IDs, so a missing spacer is reported by its
      // underscored resource name, not the field name.
      id = R.id.dotSpacer_1;
      TextView dotSpacer1 = ViewBindings.findChildViewById(rootView, id);
      if (dotSpacer1 == null) {
        break missingId;
      }

      id = R.id.dotSpacer_2;
      TextView dotSpacer2 = ViewBindings.findChildViewById(rootView, id);
      if (dotSpacer2 == null) {
        break missingId;
      }

      id = R.id.dotSpacer_3;
      TextView dotSpacer3 = ViewBindings.findChildViewById(rootView, id);
      if (dotSpacer3 == null) {
        break missingId;
      }

      id = R.id.draweeViewPrefix;
      TextView draweeViewPrefix = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewPrefix == null) {
        break missingId;
      }

      id = R.id.imageViewKeySearch;
      ImageView imageViewKeySearch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewKeySearch == null) {
        break missingId;
      }

      id = R.id.karmaTextView;
      TextView karmaTextView = ViewBindings.findChildViewById(rootView, id);
      if (karmaTextView == null) {
        break missingId;
      }

      id = R.id.linearLayoutGlobalSearch;
      LinearLayout linearLayoutGlobalSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutGlobalSearch == null) {
        break missingId;
      }

      id = R.id.searchResultReasonImageView;
      ImageView searchResultReasonImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultReasonImageView == null) {
        break missingId;
      }

      id = R.id.textViewKeySearch;
      TextView textViewKeySearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewKeySearch == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      id = R.id.uploaderLinearLayout;
      LinearLayout uploaderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploaderLinearLayout == null) {
        break missingId;
      }

      id = R.id.uploaderNameTextView;
      TextView uploaderNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (uploaderNameTextView == null) {
        break missingId;
      }

      // Reached only after all sixteen views are found. The root is passed as given, without a
      // cast.
      return new ViewFlashcardHeaderBinding(rootView, avatarView, courseLayout, courseNameTextView,
          dotSpacer1, dotSpacer2, dotSpacer3, draweeViewPrefix, imageViewKeySearch, karmaTextView,
          linearLayoutGlobalSearch, searchResultReasonImageView, textViewKeySearch, timeTextView,
          typeTextView, uploaderLinearLayout, uploaderNameTextView);
    }
    // Example: if only uploaderNameTextView, the last lookup, is absent, fifteen lookups succeed
    // and the message names that entry. If avatarView is absent, nothing else is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
