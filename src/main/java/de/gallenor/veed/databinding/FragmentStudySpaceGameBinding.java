/*
 * Binds the views of the fragment_study_space_game layout to typed final fields, so callers reach
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds fifteen required children by ID, casts the root to ConstraintLayout and
 * passes everything to the private constructor. The finished object holds the root and those
 * children for as long as it is kept. If any child is absent, bind throws instead of returning a
 * partly filled binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.minigame.ui.view.MinigameView;

public final class FragmentStudySpaceGameBinding implements ViewBinding {
  /**
   * Private, reached only through getRoot; typed as ConstraintLayout because bind casts the
   * inflated root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundOne;

  @NonNull
  public final ImageView backgroundTwo;

  /**
   * A ConstraintLayout helper rather than a container, so visibility set on it is applied to each
   * view it references.
   */
  @NonNull
  public final Group groupGameInfo;

  @NonNull
  public final ImageView imageViewCredit;

  @NonNull
  public final ImageView imageViewKarma;

  @NonNull
  public final ImageView imageViewTapIcon;

  @NonNull
  public final ImageView imageViewUfo;

  @NonNull
  public final ImageView imageViewUfoPoints;

  @NonNull
  public final MinigameView miniGameView;

  @NonNull
  public final TextView textViewCreditPoints;

  @NonNull
  public final TextView textViewGameOverLeft;

  @NonNull
  public final TextView textViewGameOverRight;

  @NonNull
  public final TextView textViewKarmaPoints;

  @NonNull
  public final TextView textViewTapInfo;

  @NonNull
  public final TextView textViewUfo;

  /**
   * Only bind calls this, after each argument has passed its null check, so none of the public
   * fields is ever null.
   */
  private FragmentStudySpaceGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundOne, @NonNull ImageView backgroundTwo,
      @NonNull Group groupGameInfo, @NonNull ImageView imageViewCredit,
      @NonNull ImageView imageViewKarma, @NonNull ImageView imageViewTapIcon,
      @NonNull ImageView imageViewUfo, @NonNull ImageView imageViewUfoPoints,
      @NonNull MinigameView miniGameView, @NonNull TextView textViewCreditPoints,
      @NonNull TextView textViewGameOverLeft, @NonNull TextView textViewGameOverRight,
      @NonNull TextView textViewKarmaPoints, @NonNull TextView textViewTapInfo,
      @NonNull TextView textViewUfo) {
    this.rootView = rootView;
    this.backgroundOne = backgroundOne;
    this.backgroundTwo = backgroundTwo;
    this.groupGameInfo = groupGameInfo;
    this.imageViewCredit = imageViewCredit;
    this.imageViewKarma = imageViewKarma;
    this.imageViewTapIcon = imageViewTapIcon;
    this.imageViewUfo = imageViewUfo;
    this.imageViewUfoPoints = imageViewUfoPoints;
    this.miniGameView = miniGameView;
    this.textViewCreditPoints = textViewCreditPoints;
    this.textViewGameOverLeft = textViewGameOverLeft;
    this.textViewGameOverRight = textViewGameOverRight;
    this.textViewKarmaPoints = textViewKarmaPoints;
    this.textViewTapInfo = textViewTapInfo;
    this.textViewUfo = textViewUfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudySpaceGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudySpaceGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent while this method decides about attaching. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_study_space_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any inflated root of this layout, including one a caller inflated itself, and checks
   * its children by ID.
   */
  @NonNull
  public static FragmentStudySpaceGameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the exception below.
    int id;
    // The block's only normal exit is the return; every break jumps past it with id still holding
    // the ID that was just tried.
    missingId: {
      // Example: if background_one is found but background_two is not, the break leaves id at
      // R.id.background_two. The exception then names that view, and the lookups after it never
      // run.
      id = R.id.background_one;
      ImageView backgroundOne = rootView.findViewById(id);
      if (backgroundOne == null) {
        break missingId;
      }

      id = R.id.background_two;
      ImageView backgroundTwo = rootView.findViewById(id);
      if (backgroundTwo == null) {
        break missingId;
      }

      id = R.id.groupGameInfo;
      Group groupGameInfo = rootView.findViewById(id);
      if (groupGameInfo == null) {
        break missingId;
      }

      id = R.id.imageViewCredit;
      ImageView imageViewCredit = rootView.findViewById(id);
      if (imageViewCredit == null) {
        break missingId;
      }

      id = R.id.imageViewKarma;
      ImageView imageViewKarma = rootView.findViewById(id);
      if (imageViewKarma == null) {
        break missingId;
      }

      id = R.id.imageViewTapIcon;
      ImageView imageViewTapIcon = rootView.findViewById(id);
      if (imageViewTapIcon == null) {
        break missingId;
      }

      id = R.id.imageViewUfo;
      ImageView imageViewUfo = rootView.findViewById(id);
      if (imageViewUfo == null) {
        break missingId;
      }

      id = R.id.imageViewUfoPoints;
      ImageView imageViewUfoPoints = rootView.findViewById(id);
      if (imageViewUfoPoints == null) {
        break missingId;
      }

      id = R.id.miniGameView;
      MinigameView miniGameView = rootView.findViewById(id);
      if (miniGameView == null) {
        break missingId;
      }

      id = R.id.textViewCreditPoints;
      TextView textViewCreditPoints = rootView.findViewById(id);
      if (textViewCreditPoints == null) {
        break missingId;
      }

      id = R.id.textViewGameOverLeft;
      TextView textViewGameOverLeft = rootView.findViewById(id);
      if (textViewGameOverLeft == null) {
        break missingId;
      }

      id = R.id.textViewGameOverRight;
      TextView textViewGameOverRight = rootView.findViewById(id);
      if (textViewGameOverRight == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints;
      TextView textViewKarmaPoints = rootView.findViewById(id);
      if (textViewKarmaPoints == null) {
        break missingId;
      }

      id = R.id.textViewTapInfo;
      TextView textViewTapInfo = rootView.findViewById(id);
      if (textViewTapInfo == null) {
        break missingId;
      }

      id = R.id.textViewUfo;
      TextView textViewUfo = rootView.findViewById(id);
      if (textViewUfo == null) {
        break missingId;
      }

      // The cast is checked only here, so a root that is not a ConstraintLayout throws
      // ClassCastException, but only after all fifteen lookups have succeeded.
      return new FragmentStudySpaceGameBinding((ConstraintLayout) rootView, backgroundOne,
          backgroundTwo, groupGameInfo, imageViewCredit, imageViewKarma, imageViewTapIcon,
          imageViewUfo, imageViewUfoPoints, miniGameView, textViewCreditPoints, textViewGameOverLeft,
          textViewGameOverRight, textViewKarmaPoints, textViewTapInfo, textViewUfo);
    }
    // Turns the numeric ID into its package:type/entry resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
