/*
 * Binds the study list item card layout, whose root is a MaterialCardView. inflate creates the
 * tree, optionally attaches it to a parent, then bind resolves eight child views by id in a fixed
 * order and stores them with the root in public final fields. cardViewWrapper is not looked up: it
 * is the root cast to MaterialCardView, so it and getRoot return the same object. The first
 * missing child ends binding with an exception carrying its resource name.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;
import de.gallenor.veed.ui.view.uiElements.TypeTagTextView;

public final class ViewholderStudyListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView aiGeneratedIcon;

  @NonNull
  public final MaterialCardView cardViewWrapper;

  @NonNull
  public final LinearLayout contentCount;

  @NonNull
  public final MaterialCardView contentPreview;

  @NonNull
  public final SimpleDraweeView contentPreviewImage;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final CheckMarkImageViewK studyListCompletedCheckmark;

  @NonNull
  public final TextView textViewContentName;

  @NonNull
  public final TypeTagTextView typeTagTextView;

  private ViewholderStudyListItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView aiGeneratedIcon, @NonNull MaterialCardView cardViewWrapper,
      @NonNull LinearLayout contentCount, @NonNull MaterialCardView contentPreview,
      @NonNull SimpleDraweeView contentPreviewImage, @NonNull TextView pageCount,
      @NonNull CheckMarkImageViewK studyListCompletedCheckmark,
      @NonNull TextView textViewContentName, @NonNull TypeTagTextView typeTagTextView) {
    this.rootView = rootView;
    this.aiGeneratedIcon = aiGeneratedIcon;
    this.cardViewWrapper = cardViewWrapper;
    this.contentCount = contentCount;
    this.contentPreview = contentPreview;
    this.contentPreviewImage = contentPreviewImage;
    this.pageCount = pageCount;
    this.studyListCompletedCheckmark = studyListCompletedCheckmark;
    this.textViewContentName = textViewContentName;
    this.typeTagTextView = typeTagTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStudyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStudyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only supplies layout parameters, and
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.viewholder_study_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStudyListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before looking it up, so a break leaves id on the failed view; with
    // pageCount and typeTagTextView both absent, pageCount is reported because it is checked
    // first.
    missingId: {
      id = R.id.aiGeneratedIcon;
      ImageView aiGeneratedIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedIcon == null) {
        break missingId;
      }

      // Taken from the root without a lookup, placed between aiGeneratedIcon and contentCount; a
      // root that is not a MaterialCardView throws ClassCastException here before later views are
      // checked.
      MaterialCardView cardViewWrapper = (MaterialCardView) rootView;

      id = R.id.contentCount;
      LinearLayout contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.contentPreview;
      MaterialCardView contentPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentPreview == null) {
        break missingId;
      }

      id = R.id.contentPreviewImage;
      SimpleDraweeView contentPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (contentPreviewImage == null) {
        break missingId;
      }

      id = R.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = R.id.studyListCompletedCheckmark;
      // findChildViewById returns the view typed as the declared local, so a view with this id of
      // another class fails with ClassCastException rather than the missing-view message.
      CheckMarkImageViewK studyListCompletedCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (studyListCompletedCheckmark == null) {
        break missingId;
      }

      id = R.id.textViewContentName;
      TextView textViewContentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewContentName == null) {
        break missingId;
      }

      id = R.id.typeTagTextView;
      TypeTagTextView typeTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTagTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ViewholderStudyListItemBinding((MaterialCardView) rootView, aiGeneratedIcon,
          cardViewWrapper, contentCount, contentPreview, contentPreviewImage, pageCount,
          studyListCompletedCheckmark, textViewContentName, typeTagTextView);
    }
    // The thrown NullPointerException names the layout's missing id, e.g. the full resource name
    // of contentCount when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
