/*
 * Holds typed references to the views of a document header, such as the avatar, uploader, time,
 * language and search-reason views. inflate adds the layout's views straight into a
 * caller-supplied parent and then binds that parent, so getRoot returns the parent and all
 * eighteen child lookups run against it. bind checks each ID in turn and either returns a binding
 * with every view or throws, naming the first missing one. Only final view references are kept.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class ViewDocumentHeaderBinding implements ViewBinding {
  /**
   * Whatever view bind was given; after inflate this is the parent, not a view taken from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ChipGroup chipGroupContainer;

  @NonNull
  public final TextView documentTypeTextView;

  @NonNull
  public final TextView dotSpacer1;

  @NonNull
  public final TextView dotSpacer2;

  @NonNull
  public final TextView dotSpacer3;

  @NonNull
  public final TextView draweeViewPrefix;

  @NonNull
  public final TextView karmaTextView;

  @NonNull
  public final LinearLayout languageContainer;

  @NonNull
  public final TextView languageTextView;

  @NonNull
  public final LinearLayout linearLayoutTimeLeft;

  @NonNull
  public final LinearLayout reasonLayout;

  /**
   * Found by ID among the children like every other field, not taken from the root by cast.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ImageView searchResultReasonImageView;

  @NonNull
  public final TextView searchResultReasonTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final LinearLayout uploaderLinearLayout;

  @NonNull
  public final TextView uploaderNameTextView;

  /**
   * Called only from bind once all eighteen lookups have returned non-null.
   */
  private ViewDocumentHeaderBinding(@NonNull View rootView, @NonNull AvatarView avatarView,
      @NonNull ChipGroup chipGroupContainer, @NonNull TextView documentTypeTextView,
      @NonNull TextView dotSpacer1, @NonNull TextView dotSpacer2, @NonNull TextView dotSpacer3,
      @NonNull TextView draweeViewPrefix, @NonNull TextView karmaTextView,
      @NonNull LinearLayout languageContainer, @NonNull TextView languageTextView,
      @NonNull LinearLayout linearLayoutTimeLeft, @NonNull LinearLayout reasonLayout,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull ImageView searchResultReasonImageView,
      @NonNull TextView searchResultReasonTextView, @NonNull TextView timeTextView,
      @NonNull LinearLayout uploaderLinearLayout, @NonNull TextView uploaderNameTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.chipGroupContainer = chipGroupContainer;
    this.documentTypeTextView = documentTypeTextView;
    this.dotSpacer1 = dotSpacer1;
    this.dotSpacer2 = dotSpacer2;
    this.dotSpacer3 = dotSpacer3;
    this.draweeViewPrefix = draweeViewPrefix;
    this.karmaTextView = karmaTextView;
    this.languageContainer = languageContainer;
    this.languageTextView = languageTextView;
    this.linearLayoutTimeLeft = linearLayoutTimeLeft;
    this.reasonLayout = reasonLayout;
    this.rootConstraintLayout = rootConstraintLayout;
    this.searchResultReasonImageView = searchResultReasonImageView;
    this.searchResultReasonTextView = searchResultReasonTextView;
    this.timeTextView = timeTextView;
    this.uploaderLinearLayout = uploaderLinearLayout;
    this.uploaderNameTextView = uploaderNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate form offered; the parent is required because the layout's views are added
   * into it rather than under a root of their own.
   */
  @NonNull
  public static ViewDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, so a null from a caller that ignores the annotation fails with the message
    // parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this call attaches the inflated views to parent and returns parent,
    // which is why the result is not kept.
    inflater.inflate(R.layout.view_document_header, parent);
    // If parent already held views with these IDs, for example from an earlier inflate into it,
    // each lookup returns whichever match it meets first among the parent's children.
    return bind(parent);
  }

  /**
   * rootView itself is never matched by an ID; each of the eighteen views must sit below it.
   */
  @NonNull
  public static ViewDocumentHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its ID.
    int id;
    // id is reassigned before each search, so a break leaves it naming the view that was null.
    missingId: {
      id = R.id.avatarView;
      // The generic lookup casts to the variable's type, so a view of another class under this ID
      // throws ClassCastException here rather than breaking out.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.chipGroupContainer;
      ChipGroup chipGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupContainer == null) {
        break missingId;
      }

      id = R.id.documentTypeTextView;
      TextView documentTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeTextView == null) {
        break missingId;
      }

      // The resource name dotSpacer_1 maps to the field dotSpacer1; the other two spacers follow
      // the same rule.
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

      id = R.id.karmaTextView;
      TextView karmaTextView = ViewBindings.findChildViewById(rootView, id);
      if (karmaTextView == null) {
        break missingId;
      }

      id = R.id.languageContainer;
      LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.languageTextView;
      TextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.linearLayoutTimeLeft;
      LinearLayout linearLayoutTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTimeLeft == null) {
        break missingId;
      }

      id = R.id.reasonLayout;
      LinearLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      // A ConstraintLayout with this ID must exist below rootView; if it is missing, bind throws
      // even though the root itself may be a ConstraintLayout.
      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.searchResultReasonImageView;
      ImageView searchResultReasonImageView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultReasonImageView == null) {
        break missingId;
      }

      id = R.id.searchResultReasonTextView;
      TextView searchResultReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultReasonTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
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

      return new ViewDocumentHeaderBinding(rootView, avatarView, chipGroupContainer,
          documentTypeTextView, dotSpacer1, dotSpacer2, dotSpacer3, draweeViewPrefix, karmaTextView,
          languageContainer, languageTextView, linearLayoutTimeLeft, reasonLayout,
          rootConstraintLayout, searchResultReasonImageView, searchResultReasonTextView,
          timeTextView, uploaderLinearLayout, uploaderNameTextView);
    }
    // getResourceName gives the full package:type/entry name, so a missing timeTextView shows up
    // as a message ending in id/timeTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
