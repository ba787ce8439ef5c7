/*
 * Gives typed access to the views of the document header layout, each found once by id. inflate
 * inflates the layout straight into the caller's parent and binds against that parent, so the
 * parent becomes the root. bind looks up 19 descendants in a fixed order and either builds the
 * immutable binding or throws, naming the first id it could not find. The constructor is private,
 * so callers reach it through bind, directly or via inflate.
 */
package de.gallenor.veed.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.ChipGroup;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class ViewDocumentHeaderBinding implements ViewBinding {
  /**
   * Holds the view that was searched. It is typed as View because inflate passes the caller's
   * parent rather than a view created from this layout.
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

  @NonNull
  public final SimpleDraweeView uploaderDraweeView;

  /**
   * Only stores references. bind has already checked each one for null, so no check is repeated
   * here.
   */
  private ViewDocumentHeaderBinding(@NonNull View rootView, @NonNull AvatarView avatarView,
      @NonNull ChipGroup chipGroupContainer, @NonNull TextView documentTypeTextView,
      @NonNull TextView dotSpacer1, @NonNull TextView dotSpacer2, @NonNull TextView dotSpacer3,
      @NonNull TextView draweeViewPrefix, @NonNull TextView karmaTextView,
      @NonNull LinearLayout languageContainer, @NonNull TextView languageTextView,
      @NonNull LinearLayout linearLayoutTimeLeft, @NonNull LinearLayout reasonLayout,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull ImageView searchResultReasonImageView,
      @NonNull TextView searchResultReasonTextView, @NonNull TextView timeTextView,
      @NonNull LinearLayout uploaderLinearLayout, @NonNull TextView uploaderNameTextView,
      @NonNull SimpleDraweeView uploaderDraweeView) {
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
    this.uploaderDraweeView = uploaderDraweeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No attach flag is offered: the layout is always added to parent, and parent, not the inflated
   * content, becomes the binding's root.
   */
  @NonNull
  public static ViewDocumentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front because the parent is both the attach target and the view bind searches;
    // with null nothing would be attached and bind would have nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater attaches the content to parent, and its return value is
    // not needed because bind searches parent. If parent already holds a view with one of these
    // ids, the lookup may return that view.
    inflater.inflate(R.layout.view_document_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDocumentHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // break missingId leaves the block with id still holding the failed lookup and skips to the
    // throw below. The only normal way out is the return at its end. For example, if avatarView is
    // found but chipGroupContainer is not, the error names chipGroupContainer, and later views are
    // never looked up.
    missingId: {
      id = R.id.avatarView;
      // findChildViewById searches only rootView's children and their descendants, never rootView
      // itself.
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

      // The resource ids dotSpacer_1 to dotSpacer_3 keep their underscores, while the local names
      // and fields drop them.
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

      // rootConstraintLayout is found as a descendant of rootView, which fits inflate's use of the
      // parent as the root.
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

      id = R.id.uploaderDraweeView;
      SimpleDraweeView uploaderDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (uploaderDraweeView == null) {
        break missingId;
      }

      // Reached only when all 19 lookups returned non-null views.
      return new ViewDocumentHeaderBinding(rootView, avatarView, chipGroupContainer,
          documentTypeTextView, dotSpacer1, dotSpacer2, dotSpacer3, draweeViewPrefix, karmaTextView,
          languageContainer, languageTextView, linearLayoutTimeLeft, reasonLayout,
          rootConstraintLayout, searchResultReasonImageView, searchResultReasonTextView,
          timeTextView, uploaderLinearLayout, uploaderNameTextView, uploaderDraweeView);
    }
    // getResourceName gives the package:type/entry form of the id. It throws
    // Resources.NotFoundException if the id does not name a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
