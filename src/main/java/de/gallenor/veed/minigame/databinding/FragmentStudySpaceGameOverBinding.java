/*
 * Binds the fragment_study_space_game_over layout to eleven typed view fields plus its root.
 * inflate creates the tree and calls bind on its root. bind checks the ids in a fixed order and
 * throws at the first missing one, so it returns a binding only when all eleven views exist. The
 * fields are final and set once in the private constructor, so a binding never changes which views
 * it refers to.
 */
package de.gallenor.veed.minigame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.minigame.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class FragmentStudySpaceGameOverBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundMain;

  @NonNull
  public final TextView bestScoreTextView;

  @NonNull
  public final TextView coinsEarnedTextView;

  @NonNull
  public final LoadingButtonViewK imageViewRanks;

  @NonNull
  public final TextView pointsEarned;

  @NonNull
  public final TextView pointsEarned2;

  @NonNull
  public final LinearLayout pointsGainedContainer;

  @NonNull
  public final LoadingButtonViewK quitGame;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final LoadingButtonViewK startGame;

  @NonNull
  public final TextView textViewGameOver;

  /**
   * Parameters mirror the order of lookups in bind. The three LoadingButtonViewK views and seven
   * TextViews share types, so a swap between them compiles silently.
   */
  private FragmentStudySpaceGameOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundMain, @NonNull TextView bestScoreTextView,
      @NonNull TextView coinsEarnedTextView, @NonNull LoadingButtonViewK imageViewRanks,
      @NonNull TextView pointsEarned, @NonNull TextView pointsEarned2,
      @NonNull LinearLayout pointsGainedContainer, @NonNull LoadingButtonViewK quitGame,
      @NonNull TextView scoreTextView, @NonNull LoadingButtonViewK startGame,
      @NonNull TextView textViewGameOver) {
    this.rootView = rootView;
    this.backgroundMain = backgroundMain;
    this.bestScoreTextView = bestScoreTextView;
    this.coinsEarnedTextView = coinsEarnedTextView;
    this.imageViewRanks = imageViewRanks;
    this.pointsEarned = pointsEarned;
    this.pointsEarned2 = pointsEarned2;
    this.pointsGainedContainer = pointsGainedContainer;
    this.quitGame = quitGame;
    this.scoreTextView = scoreTextView;
    this.startGame = startGame;
    this.textViewGameOver = textViewGameOver;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudySpaceGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudySpaceGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be made for the root, while attachToRoot
    // stays false and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_study_space_game_over, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudySpaceGameOverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, leaving id at the lookup that came back null.
    missingId: {
      // The first id in the sequence is checked first, and only the first absent view in this
      // order is ever named.
      id = R.id.background_main;
      ImageView backgroundMain = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMain == null) {
        break missingId;
      }

      id = R.id.bestScoreTextView;
      TextView bestScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (bestScoreTextView == null) {
        break missingId;
      }

      id = R.id.coinsEarnedTextView;
      TextView coinsEarnedTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinsEarnedTextView == null) {
        break missingId;
      }

      id = R.id.imageViewRanks;
      LoadingButtonViewK imageViewRanks = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRanks == null) {
        break missingId;
      }

      id = R.id.pointsEarned;
      TextView pointsEarned = ViewBindings.findChildViewById(rootView, id);
      if (pointsEarned == null) {
        break missingId;
      }

      id = R.id.pointsEarned2;
      TextView pointsEarned2 = ViewBindings.findChildViewById(rootView, id);
      if (pointsEarned2 == null) {
        break missingId;
      }

      id = R.id.pointsGainedContainer;
      LinearLayout pointsGainedContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsGainedContainer == null) {
        break missingId;
      }

      id = R.id.quitGame;
      LoadingButtonViewK quitGame = ViewBindings.findChildViewById(rootView, id);
      if (quitGame == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.startGame;
      LoadingButtonViewK startGame = ViewBindings.findChildViewById(rootView, id);
      if (startGame == null) {
        break missingId;
      }

      id = R.id.textViewGameOver;
      TextView textViewGameOver = ViewBindings.findChildViewById(rootView, id);
      if (textViewGameOver == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout's root to be
      // a ConstraintLayout, or it throws a ClassCastException.
      return new FragmentStudySpaceGameOverBinding((ConstraintLayout) rootView, backgroundMain,
          bestScoreTextView, coinsEarnedTextView, imageViewRanks, pointsEarned, pointsEarned2,
          pointsGainedContainer, quitGame, scoreTextView, startGame, textViewGameOver);
    }
    // Example: with every view present except quitGame, the eighth check breaks with id equal to
    // R.id.quitGame, and getResourceName turns it into the package:type/entry name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
