/*
 * Binds the seven required children of the fragment_study_space_game_over layout, and its
 * ConstraintLayout root, to typed final fields. Both inflate overloads build the tree and pass its
 * root to bind. bind checks each child by ID before handing them to the private constructor, and
 * throws on the first one that is missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

public final class FragmentStudySpaceGameOverBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to ConstraintLayout before it is stored
   * here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundMain;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewRanks;

  @NonNull
  public final LoadingButtonView quitGame;

  @NonNull
  public final LoadingButtonView startGame;

  @NonNull
  public final TextView textViewLastScore;

  @NonNull
  public final TextView textViewNewHighScore;

  /**
   * Reached only from bind once every view has been found, which keeps each public field non-null.
   */
  private FragmentStudySpaceGameOverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundMain, @NonNull ImageView imageViewLogo,
      @NonNull ImageView imageViewRanks, @NonNull LoadingButtonView quitGame,
      @NonNull LoadingButtonView startGame, @NonNull TextView textViewLastScore,
      @NonNull TextView textViewNewHighScore) {
    this.rootView = rootView;
    this.backgroundMain = backgroundMain;
    this.imageViewLogo = imageViewLogo;
    this.imageViewRanks = imageViewRanks;
    this.quitGame = quitGame;
    this.startGame = startGame;
    this.textViewLastScore = textViewLastScore;
    this.textViewNewHighScore = textViewNewHighScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudySpaceGameOverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudySpaceGameOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-based layout params. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_study_space_game_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child still throws after addView has run, leaving the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStudySpaceGameOverBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the exception below.
    int id;
    // Each break leaves id at the ID that failed and skips the return, so the code below reports
    // exactly that view.
    missingId: {
      // If imageViewLogo is the first absent view, background_main has already been found and id
      // is left at R.id.imageViewLogo for the message.
      id = R.id.background_main;
      ImageView backgroundMain = rootView.findViewById(id);
      if (backgroundMain == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = rootView.findViewById(id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.imageViewRanks;
      ImageView imageViewRanks = rootView.findViewById(id);
      if (imageViewRanks == null) {
        break missingId;
      }

      id = R.id.quitGame;
      LoadingButtonView quitGame = rootView.findViewById(id);
      if (quitGame == null) {
        break missingId;
      }

      id = R.id.startGame;
      LoadingButtonView startGame = rootView.findViewById(id);
      if (startGame == null) {
        break missingId;
      }

      id = R.id.textViewLastScore;
      TextView textViewLastScore = rootView.findViewById(id);
      if (textViewLastScore == null) {
        break missingId;
      }

      id = R.id.textViewNewHighScore;
      TextView textViewNewHighScore = rootView.findViewById(id);
      if (textViewNewHighScore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all seven
      // lookups.
      return new FragmentStudySpaceGameOverBinding((ConstraintLayout) rootView, backgroundMain,
          imageViewLogo, imageViewRanks, quitGame, startGame, textViewLastScore,
          textViewNewHighScore);
    }
    // Converts the failed ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
