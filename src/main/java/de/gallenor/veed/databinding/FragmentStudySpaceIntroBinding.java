/*
 * Binds the five required children of the fragment_study_space_intro layout, and its
 * ConstraintLayout root, to final fields. Each inflate overload inflates the layout and delegates
 * to bind. bind looks each child up by ID and builds the binding only if all five are present;
 * otherwise it throws naming the first missing one.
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

public final class FragmentStudySpaceIntroBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; its type relies on the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundMain;

  @NonNull
  public final ImageView imageViewRanks;

  @NonNull
  public final LoadingButtonView quitGame;

  @NonNull
  public final LoadingButtonView startGame;

  @NonNull
  public final TextView textViewPersonalBest;

  /**
   * Only bind calls this, and only after checking each view for null.
   */
  private FragmentStudySpaceIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundMain, @NonNull ImageView imageViewRanks,
      @NonNull LoadingButtonView quitGame, @NonNull LoadingButtonView startGame,
      @NonNull TextView textViewPersonalBest) {
    this.rootView = rootView;
    this.backgroundMain = backgroundMain;
    this.imageViewRanks = imageViewRanks;
    this.quitGame = quitGame;
    this.startGame = startGame;
    this.textViewPersonalBest = textViewPersonalBest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudySpaceIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudySpaceIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when it is not attached to. With attachToParent true it
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_study_space_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so a failed lookup happens with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStudySpaceIntroBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the exception below.
    int id;
    // Breaking out skips the return, and id holds the ID whose lookup returned null.
    missingId: {
      // Example: a layout lacking quitGame lets background_main and imageViewRanks pass, then
      // breaks with id at R.id.quitGame.
      id = R.id.background_main;
      ImageView backgroundMain = rootView.findViewById(id);
      if (backgroundMain == null) {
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

      id = R.id.textViewPersonalBest;
      TextView textViewPersonalBest = rootView.findViewById(id);
      if (textViewPersonalBest == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all five lookups pass, so a wrong root type
      // throws ClassCastException here.
      return new FragmentStudySpaceIntroBinding((ConstraintLayout) rootView, backgroundMain,
          imageViewRanks, quitGame, startGame, textViewPersonalBest);
    }
    // Resolves the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
