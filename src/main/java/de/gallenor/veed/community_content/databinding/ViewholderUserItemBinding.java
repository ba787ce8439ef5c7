/*
 * Binds the views of one user list card into a holder object with one field per child view.
 * Callers either inflate the card layout through one of the inflate methods, which both end in
 * bind, or pass an already inflated view to bind directly. bind looks up each child by id under
 * the given root and throws a NullPointerException naming the first id it cannot find. Otherwise
 * it stores the found views in final fields.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

/**
 * Each instance refers to the views of one inflated card; every field is final and set only in the
 * constructor.
 */
public final class ViewholderUserItemBinding implements ViewBinding {
  /**
   * The view that bind received; getRoot returns it.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final AvatarView avatarView;

  /**
   * Same object as the root: bind casts the root itself rather than looking up a child, so this
   * field and getRoot return one view.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final CustomFavoringViewK customFavoringView;

  @NonNull
  public final ImageView imageViewFlashCards;

  @NonNull
  public final ImageView imageViewKarmaIcon;

  @NonNull
  public final ImageView imageViewUploads;

  @NonNull
  public final TextView openDetailedViewTextView;

  @NonNull
  public final TextView textViewFlashCardsCount;

  @NonNull
  public final TextView textViewKarmaPoints;

  @NonNull
  public final TextView textViewUploadsCount;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private, so instances come only from bind, which has already checked each looked-up argument
   * against null.
   */
  private ViewholderUserItemBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull AvatarView avatarView, @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull CustomFavoringViewK customFavoringView, @NonNull ImageView imageViewFlashCards,
      @NonNull ImageView imageViewKarmaIcon, @NonNull ImageView imageViewUploads,
      @NonNull TextView openDetailedViewTextView, @NonNull TextView textViewFlashCardsCount,
      @NonNull TextView textViewKarmaPoints, @NonNull TextView textViewUploadsCount,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cardViewWrapper = cardViewWrapper;
    this.customFavoringView = customFavoringView;
    this.imageViewFlashCards = imageViewFlashCards;
    this.imageViewKarmaIcon = imageViewKarmaIcon;
    this.imageViewUploads = imageViewUploads;
    this.openDetailedViewTextView = openDetailedViewTextView;
    this.textViewFlashCardsCount = textViewFlashCardsCount;
    this.textViewKarmaPoints = textViewKarmaPoints;
    this.textViewUploadsCount = textViewUploadsCount;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater ignores the root's own layout attributes when
   * building the view.
   */
  @NonNull
  public static ViewholderUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
   * called on it.
   */
  @NonNull
  public static ViewholderUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that match the parent's type
    // without adding the view yet.
    View root = inflater.inflate(R.layout.viewholder_user_item, parent, false);
    // The view is added before bind runs, so it stays in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderUserItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block and reports its id.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it holds exactly the id that
      // failed. For example, if imageViewUploads is missing, id equals R.id.imageViewUploads and
      // the results of the four earlier lookups are dropped.
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException instead of the missing-view
      // message, and only after avatarView has been found.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.customFavoringView;
      CustomFavoringViewK customFavoringView = ViewBindings.findChildViewById(rootView, id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.imageViewFlashCards;
      ImageView imageViewFlashCards = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlashCards == null) {
        break missingId;
      }

      id = R.id.imageViewKarmaIcon;
      ImageView imageViewKarmaIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewKarmaIcon == null) {
        break missingId;
      }

      id = R.id.imageViewUploads;
      ImageView imageViewUploads = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUploads == null) {
        break missingId;
      }

      id = R.id.openDetailedViewTextView;
      TextView openDetailedViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (openDetailedViewTextView == null) {
        break missingId;
      }

      id = R.id.textViewFlashCardsCount;
      TextView textViewFlashCardsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFlashCardsCount == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints;
      TextView textViewKarmaPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPoints == null) {
        break missingId;
      }

      id = R.id.textViewUploadsCount;
      TextView textViewUploadsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewUploadsCount == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast a second time for the
      // rootView field.
      return new ViewholderUserItemBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          avatarView, cardViewWrapper, customFavoringView, imageViewFlashCards, imageViewKarmaIcon,
          imageViewUploads, openDetailedViewTextView, textViewFlashCardsCount, textViewKarmaPoints,
          textViewUploadsCount, textViewUsername);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
