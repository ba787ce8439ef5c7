/*
 * Wraps the top-bar layout resource in one object that holds typed references to its nineteen
 * named child views, so callers never look views up by id themselves. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each child id in a fixed order, then
 * hands the root and all the children to the private constructor. If any lookup fails, bind throws
 * instead of returning, so every reference on a finished binding is non-null. The object only
 * stores references and keeps no other state; the views stay owned by their hierarchy.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.navigation.BarNavItem;

public final class ViewTopBarNewBinding implements ViewBinding {
  /**
   * The inflated top-level view that bind receives and casts. getRoot hands it out, and each
   * public field below is a descendant found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backButtonContainer;

  @NonNull
  public final ImageView backButtonImageView;

  @NonNull
  public final ImageView blockButton;

  @NonNull
  public final FrameLayout blockButtonContainer;

  @NonNull
  public final FrameLayout burgerButtonContainer;

  @NonNull
  public final BarNavItem chatsNavItem;

  @NonNull
  public final CustomFavoringViewK customFavoringView;

  @NonNull
  public final TextView emojiTextView;

  @NonNull
  public final BarNavItem filterNavItem;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final FrameLayout infoButtonContainer;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final LoadingButtonViewK loadingButtonView;

  @NonNull
  public final FrameLayout moreButtonContainer;

  @NonNull
  public final BarNavItem notificationsNavItem;

  @NonNull
  public final FrameLayout replayButtonContainer;

  @NonNull
  public final FrameLayout searchButtonContainer;

  @NonNull
  public final FrameLayout shareButtonContainer;

  /**
   * Only bind calls this constructor, and only after all nineteen lookups have succeeded, so no
   * instance ever holds a null field.
   */
  private ViewTopBarNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backButtonContainer, @NonNull ImageView backButtonImageView,
      @NonNull ImageView blockButton, @NonNull FrameLayout blockButtonContainer,
      @NonNull FrameLayout burgerButtonContainer, @NonNull BarNavItem chatsNavItem,
      @NonNull CustomFavoringViewK customFavoringView, @NonNull TextView emojiTextView,
      @NonNull BarNavItem filterNavItem, @NonNull TextView headerTextView,
      @NonNull FrameLayout infoButtonContainer, @NonNull LinearLayout itemContainer,
      @NonNull FrameLayout leftContainer, @NonNull LoadingButtonViewK loadingButtonView,
      @NonNull FrameLayout moreButtonContainer, @NonNull BarNavItem notificationsNavItem,
      @NonNull FrameLayout replayButtonContainer, @NonNull FrameLayout searchButtonContainer,
      @NonNull FrameLayout shareButtonContainer) {
    this.rootView = rootView;
    this.backButtonContainer = backButtonContainer;
    this.backButtonImageView = backButtonImageView;
    this.blockButton = blockButton;
    this.blockButtonContainer = blockButtonContainer;
    this.burgerButtonContainer = burgerButtonContainer;
    this.chatsNavItem = chatsNavItem;
    this.customFavoringView = customFavoringView;
    this.emojiTextView = emojiTextView;
    this.filterNavItem = filterNavItem;
    this.headerTextView = headerTextView;
    this.infoButtonContainer = infoButtonContainer;
    this.itemContainer = itemContainer;
    this.leftContainer = leftContainer;
    this.loadingButtonView = loadingButtonView;
    this.moreButtonContainer = moreButtonContainer;
    this.notificationsNavItem = notificationsNavItem;
    this.replayButtonContainer = replayButtonContainer;
    this.searchButtonContainer = searchButtonContainer;
    this.shareButtonContainer = shareButtonContainer;
  }

  /**
   * Returns the same root object given to bind, which is what a caller adds to a parent or sets as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has nothing to resolve the root's layout_* attributes
   * against, and the result is not attached anywhere.
   */
  @NonNull
  public static ViewTopBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself rather than the
    // parent. The parent is used only to build matching layout params.
    View root = inflater.inflate(R.layout.view_top_bar_new, parent, false);
    // Attaching happens before bind runs, so if a child is missing, the exception is thrown after
    // the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a root that is a ConstraintLayout, because the cast below otherwise throws
   * ClassCastException. Each id is searched for among the root's descendants, not on the root
   * itself.
   */
  @NonNull
  public static ViewTopBarNewBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing child can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block to the throw after it. The success
    // path returns from inside the block, so the code after the block runs only on failure.
    missingId: {
      // The lookups run in this order, so when several children are missing, the one reported is
      // the first in the sequence. For example, with blockButton and chatsNavItem both absent, id
      // stops at blockButton and the message names that one.
      id = R.id.backButtonContainer;
      FrameLayout backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.backButtonImageView;
      ImageView backButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonImageView == null) {
        break missingId;
      }

      id = R.id.blockButton;
      ImageView blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.blockButtonContainer;
      FrameLayout blockButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockButtonContainer == null) {
        break missingId;
      }

      id = R.id.burgerButtonContainer;
      FrameLayout burgerButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (burgerButtonContainer == null) {
        break missingId;
      }

      id = R.id.chatsNavItem;
      BarNavItem chatsNavItem = ViewBindings.findChildViewById(rootView, id);
      if (chatsNavItem == null) {
        break missingId;
      }

      id = R.id.customFavoringView;
      CustomFavoringViewK customFavoringView = ViewBindings.findChildViewById(rootView, id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      TextView emojiTextView = ViewBindings.findChildViewById(rootView, id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.filterNavItem;
      BarNavItem filterNavItem = ViewBindings.findChildViewById(rootView, id);
      if (filterNavItem == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.infoButtonContainer;
      FrameLayout infoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonContainer == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.loadingButtonView;
      LoadingButtonViewK loadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonView == null) {
        break missingId;
      }

      id = R.id.moreButtonContainer;
      FrameLayout moreButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonContainer == null) {
        break missingId;
      }

      id = R.id.notificationsNavItem;
      BarNavItem notificationsNavItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationsNavItem == null) {
        break missingId;
      }

      id = R.id.replayButtonContainer;
      FrameLayout replayButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (replayButtonContainer == null) {
        break missingId;
      }

      id = R.id.searchButtonContainer;
      FrameLayout searchButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonContainer == null) {
        break missingId;
      }

      id = R.id.shareButtonContainer;
      FrameLayout shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContainer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. The root cast is the last step
      // that can fail.
      return new ViewTopBarNewBinding((ConstraintLayout) rootView, backButtonContainer,
          backButtonImageView, blockButton, blockButtonContainer, burgerButtonContainer,
          chatsNavItem, customFavoringView, emojiTextView, filterNavItem, headerTextView,
          infoButtonContainer, itemContainer, leftContainer, loadingButtonView,
          moreButtonContainer, notificationsNavItem, replayButtonContainer, searchButtonContainer,
          shareButtonContainer);
    }
    // Turns the int id left by the failed lookup into its full package:type/entry name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never gets a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
