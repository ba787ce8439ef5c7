/*
 * Binds the views of the flash card play-stats layout to typed fields, so callers reach them
 * without repeated lookups. An inflate call builds the tree from
 * R.layout.view_flash_card_play_stats and hands its root to bind. bind finds the eleven required
 * children by ID and passes them, with the root cast to FrameLayout, to the private constructor.
 * Every field is final and set once there, so a binding reflects the tree it was built from. If
 * any required child is absent, bind throws rather than returning a partial binding.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.swipeView.SwipeView;

public final class ViewFlashCardPlayStatsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the passed view to FrameLayout, so getRoot can return
   * that type without a further cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final ImageView emojiImageView;

  @NonNull
  public final LinearLayout flashCardContainerLinearLayout;

  @NonNull
  public final FrameLayout flipContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noResultHeadline;

  @NonNull
  public final LoadingButtonViewK replayButton;

  @NonNull
  public final TextView statsTextView;

  @NonNull
  public final SwipeView swipeView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView totalPlayedTextView;

  /**
   * Private, so instances come only from bind, which has already found each argument. The
   * constructor itself does no checking.
   */
  private ViewFlashCardPlayStatsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull ImageView emojiImageView,
      @NonNull LinearLayout flashCardContainerLinearLayout, @NonNull FrameLayout flipContainer,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView noResultHeadline,
      @NonNull LoadingButtonViewK replayButton, @NonNull TextView statsTextView,
      @NonNull SwipeView swipeView, @NonNull TextView textViewTitle,
      @NonNull TextView totalPlayedTextView) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.emojiImageView = emojiImageView;
    this.flashCardContainerLinearLayout = flashCardContainerLinearLayout;
    this.flipContainer = flipContainer;
    this.nestedScrollView = nestedScrollView;
    this.noResultHeadline = noResultHeadline;
    this.replayButton = replayButton;
    this.statsTextView = statsTextView;
    this.swipeView = swipeView;
    this.textViewTitle = textViewTitle;
    this.totalPlayedTextView = totalPlayedTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashCardPlayStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is a detached tree. With no parent to build layout
    // params from, LayoutInflater does not apply the root's own layout_ attributes until the root
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashCardPlayStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to derive layout params. attachToRoot is false, so inflate returns
    // the new root rather than parent, and bind then searches from that root.
    View root = inflater.inflate(R.layout.view_flash_card_play_stats, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashCardPlayStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block. That skips the return and lands on the
    // throw below, with id still holding the ID that was not found.
    missingId: {
      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.emojiImageView;
      ImageView emojiImageView = ViewBindings.findChildViewById(rootView, id);
      if (emojiImageView == null) {
        break missingId;
      }

      id = R.id.flashCardContainerLinearLayout;
      LinearLayout flashCardContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashCardContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.flipContainer;
      FrameLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.noResultHeadline;
      TextView noResultHeadline = ViewBindings.findChildViewById(rootView, id);
      if (noResultHeadline == null) {
        break missingId;
      }

      id = R.id.replayButton;
      LoadingButtonViewK replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.statsTextView;
      TextView statsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsTextView == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeView swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.totalPlayedTextView;
      TextView totalPlayedTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPlayedTextView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the bound view to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new ViewFlashCardPlayStatsBinding((FrameLayout) rootView, cardContainer, emojiImageView,
          flashCardContainerLinearLayout, flipContainer, nestedScrollView, noResultHeadline,
          replayButton, statsTextView, swipeView, textViewTitle, totalPlayedTextView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. Example: if
    // replayButton is absent, the first six lookups succeed and id is R.id.replayButton, so the
    // message ends with that entry's name. The four later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
