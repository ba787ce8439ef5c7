/*
 * Holds typed references to the views of the last-card layout and builds them the same way:
 * inflate creates the tree, and bind resolves each id in turn. bind then stores the views in a
 * new, immutable instance, or throws naming the first id that was not found. The root must be a
 * ConstraintLayout. It is kept privately for getRoot and also exposed as
 * flashCardContainerConstraintLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

public final class ViewholderFlashCardLastCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiImageView;

  @NonNull
  public final ConstraintLayout emptyFilteredSetLayout;

  /**
   * Same object as the root. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout flashCardContainerConstraintLayout;

  @NonNull
  public final FrameLayout flashCardContainerLinearLayout;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ConstraintLayout playStatsLayout;

  /**
   * bind requires the view under this id to be a LoadingButtonView or a subclass, otherwise the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final LoadingButtonView replayButton;

  @NonNull
  public final TextView statsTextView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView totalPlayedTextView;

  /**
   * Private; only bind calls it, and only after every lookup has returned non-null.
   */
  private ViewholderFlashCardLastCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emojiImageView, @NonNull ConstraintLayout emptyFilteredSetLayout,
      @NonNull ConstraintLayout flashCardContainerConstraintLayout,
      @NonNull FrameLayout flashCardContainerLinearLayout, @NonNull TextView headline,
      @NonNull ImageView imageView17, @NonNull ConstraintLayout playStatsLayout,
      @NonNull LoadingButtonView replayButton, @NonNull TextView statsTextView,
      @NonNull TextView textViewTitle, @NonNull TextView totalPlayedTextView) {
    this.rootView = rootView;
    this.emojiImageView = emojiImageView;
    this.emptyFilteredSetLayout = emptyFilteredSetLayout;
    this.flashCardContainerConstraintLayout = flashCardContainerConstraintLayout;
    this.flashCardContainerLinearLayout = flashCardContainerLinearLayout;
    this.headline = headline;
    this.imageView17 = imageView17;
    this.playStatsLayout = playStatsLayout;
    this.replayButton = replayButton;
    this.statsTextView = statsTextView;
    this.textViewTitle = textViewTitle;
    this.totalPlayedTextView = totalPlayedTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFlashCardLastCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are built for the root, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFlashCardLastCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_flash_card_last_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFlashCardLastCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.emojiImageView;
      ImageView emojiImageView = rootView.findViewById(id);
      if (emojiImageView == null) {
        break missingId;
      }

      id = R.id.emptyFilteredSetLayout;
      ConstraintLayout emptyFilteredSetLayout = rootView.findViewById(id);
      if (emptyFilteredSetLayout == null) {
        break missingId;
      }

      // No id is assigned here, so a root that is not a ConstraintLayout throws ClassCastException
      // at this cast, while id still holds emptyFilteredSetLayout's id.
      ConstraintLayout flashCardContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.flashCardContainerLinearLayout;
      // Typed FrameLayout, so the view under this id must be a FrameLayout or a subclass, or the
      // assignment throws.
      FrameLayout flashCardContainerLinearLayout = rootView.findViewById(id);
      if (flashCardContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = rootView.findViewById(id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = rootView.findViewById(id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.playStatsLayout;
      ConstraintLayout playStatsLayout = rootView.findViewById(id);
      if (playStatsLayout == null) {
        break missingId;
      }

      id = R.id.replayButton;
      LoadingButtonView replayButton = rootView.findViewById(id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.statsTextView;
      TextView statsTextView = rootView.findViewById(id);
      if (statsTextView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.totalPlayedTextView;
      TextView totalPlayedTextView = rootView.findViewById(id);
      if (totalPlayedTextView == null) {
        break missingId;
      }

      // The root is cast again and passed as both rootView and flashCardContainerConstraintLayout.
      return new ViewholderFlashCardLastCardBinding((ConstraintLayout) rootView, emojiImageView,
          emptyFilteredSetLayout, flashCardContainerConstraintLayout, flashCardContainerLinearLayout,
          headline, imageView17, playStatsLayout, replayButton, statsTextView, textViewTitle,
          totalPlayedTextView);
    }
    // Worked example: if only headline is missing, the block breaks with id set to R.id.headline.
    // The message then ends with the resource name's id/headline part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
