/*
 * Wraps the flash card end card layout in a holder of typed view references. Both inflate
 * overloads inflate the layout and hand its root to bind. bind looks up ten child views by id in a
 * fixed order and stops at the first one that is missing with a NullPointerException naming it.
 * Otherwise it builds an immutable holder whose eleven public fields are those ten children plus
 * the root itself under a second name.
 */
package de.gallenor.veed.community_content.databinding;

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
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class ViewholderFlashCardLastCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiImageView;

  @NonNull
  public final ConstraintLayout emptyFilteredSetLayout;

  /**
   * Holds the layout root itself, the same object getRoot returns, not a child found by id.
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

  @NonNull
  public final LoadingButtonViewK replayButton;

  @NonNull
  public final TextView statsTextView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView totalPlayedTextView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Because of that,
   * none of these fields is ever null.
   */
  private ViewholderFlashCardLastCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emojiImageView, @NonNull ConstraintLayout emptyFilteredSetLayout,
      @NonNull ConstraintLayout flashCardContainerConstraintLayout,
      @NonNull FrameLayout flashCardContainerLinearLayout, @NonNull TextView headline,
      @NonNull ImageView imageView17, @NonNull ConstraintLayout playStatsLayout,
      @NonNull LoadingButtonViewK replayButton, @NonNull TextView statsTextView,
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

  /**
   * Same as the three-argument form with no parent and no attaching, so the inflated root gets no
   * layout params from a parent.
   */
  @NonNull
  public static ViewholderFlashCardLastCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFlashCardLastCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater. The parent is used only to build layout
    // params for the root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.viewholder_flash_card_last_card, parent, false);
    // Attaching by hand calls parent.addView, so attachToParent set to true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported when several views are missing. Only the first
   * missing one is ever named.
   */
  @NonNull
  public static ViewholderFlashCardLastCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching. A break therefore leaves id holding the missing
    // view's id, which is what the code after the block turns into a resource name.
    missingId: {
      id = R.id.emojiImageView;
      ImageView emojiImageView = ViewBindings.findChildViewById(rootView, id);
      if (emojiImageView == null) {
        break missingId;
      }

      id = R.id.emptyFilteredSetLayout;
      ConstraintLayout emptyFilteredSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyFilteredSetLayout == null) {
        break missingId;
      }

      // This cast comes after two lookups. If emojiImageView is missing from a layout whose root
      // is not a ConstraintLayout, the result is the NullPointerException for emojiImageView, not
      // a ClassCastException.
      ConstraintLayout flashCardContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.flashCardContainerLinearLayout;
      FrameLayout flashCardContainerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashCardContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.playStatsLayout;
      ConstraintLayout playStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playStatsLayout == null) {
        break missingId;
      }

      id = R.id.replayButton;
      // findChildViewById returns a generic type, so a view that has this id but is not a
      // LoadingButtonViewK fails with ClassCastException here, not with the missing-view error.
      LoadingButtonViewK replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.statsTextView;
      TextView statsTextView = ViewBindings.findChildViewById(rootView, id);
      if (statsTextView == null) {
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

      // Casts the root again, so the first and fourth arguments are the same object.
      return new ViewholderFlashCardLastCardBinding((ConstraintLayout) rootView, emojiImageView,
          emptyFilteredSetLayout, flashCardContainerConstraintLayout,
          flashCardContainerLinearLayout, headline, imageView17, playStatsLayout, replayButton,
          statsTextView, textViewTitle, totalPlayedTextView);
    }
    // Reached only through a break. For example, a missing headline yields the message "Missing
    // required view with ID: " followed by the full resource name of headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
