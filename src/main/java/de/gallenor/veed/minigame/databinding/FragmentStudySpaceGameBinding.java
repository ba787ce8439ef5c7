/*
 * Binds the fragment_study_space_game layout to twenty-one typed view fields plus its root.
 * inflate creates the tree from the layout resource and passes the root to bind. bind looks up
 * every id under that root in a fixed order, stops at the first one it cannot find and throws, and
 * otherwise hands all views to the private constructor in the same order. Since the constructor is
 * private and bind throws on any gap, each public field of a built binding points at a view that
 * exists in the tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.minigame.R;
import de.gallenor.veed.minigame.ui.view.MinigameView;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class FragmentStudySpaceGameBinding implements ViewBinding {
  /**
   * The root is kept private and is exposed only through getRoot, which narrows the interface's
   * View return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundOne;

  @NonNull
  public final ImageView backgroundSaturn;

  @NonNull
  public final ImageView backgroundTwo;

  @NonNull
  public final TextView bestScoreTextView;

  @NonNull
  public final TextView equals;

  @NonNull
  public final TextView explanation;

  /**
   * A ConstraintLayout Group is looked up by id like the other views, so it must be in the same
   * tree and fails the same way if absent.
   */
  @NonNull
  public final Group groupGameInfo;

  @NonNull
  public final ImageView imageViewTapIcon;

  @NonNull
  public final ImageView imageViewUfo;

  @NonNull
  public final ImageView imageViewUfoPoints;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LoadingButtonViewK leaderBoardGameButton;

  @NonNull
  public final MinigameView miniGameView;

  @NonNull
  public final LoadingButtonViewK quitGameButton;

  @NonNull
  public final ImageView starBackgroundOne;

  @NonNull
  public final ImageView starBackgroundTwo;

  @NonNull
  public final ImageView studySpaceImageView;

  @NonNull
  public final TextView textViewGameOverLeft;

  @NonNull
  public final TextView textViewGameOverRight;

  @NonNull
  public final TextView textViewTapInfo;

  @NonNull
  public final ImageView textViewUfo;

  /**
   * Arguments follow the order in which bind finds the views. Many share a type (ten ImageViews
   * and six TextViews), so swapping two in the call still compiles but wires the wrong view to a
   * field.
   */
  private FragmentStudySpaceGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundOne, @NonNull ImageView backgroundSaturn,
      @NonNull ImageView backgroundTwo, @NonNull TextView bestScoreTextView,
      @NonNull TextView equals, @NonNull TextView explanation, @NonNull Group groupGameInfo,
      @NonNull ImageView imageViewTapIcon, @NonNull ImageView imageViewUfo,
      @NonNull ImageView imageViewUfoPoints, @NonNull LinearLayout infoContainer,
      @NonNull LoadingButtonViewK leaderBoardGameButton, @NonNull MinigameView miniGameView,
      @NonNull LoadingButtonViewK quitGameButton, @NonNull ImageView starBackgroundOne,
      @NonNull ImageView starBackgroundTwo, @NonNull ImageView studySpaceImageView,
      @NonNull TextView textViewGameOverLeft, @NonNull TextView textViewGameOverRight,
      @NonNull TextView textViewTapInfo, @NonNull ImageView textViewUfo) {
    this.rootView = rootView;
    this.backgroundOne = backgroundOne;
    this.backgroundSaturn = backgroundSaturn;
    this.backgroundTwo = backgroundTwo;
    this.bestScoreTextView = bestScoreTextView;
    this.equals = equals;
    this.explanation = explanation;
    this.groupGameInfo = groupGameInfo;
    this.imageViewTapIcon = imageViewTapIcon;
    this.imageViewUfo = imageViewUfo;
    this.imageViewUfoPoints = imageViewUfoPoints;
    this.infoContainer = infoContainer;
    this.leaderBoardGameButton = leaderBoardGameButton;
    this.miniGameView = miniGameView;
    this.quitGameButton = quitGameButton;
    this.starBackgroundOne = starBackgroundOne;
    this.starBackgroundTwo = starBackgroundTwo;
    this.studySpaceImageView = studySpaceImageView;
    this.textViewGameOverLeft = textViewGameOverLeft;
    this.textViewGameOverRight = textViewGameOverRight;
    this.textViewTapInfo = textViewTapInfo;
    this.textViewUfo = textViewUfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, so the root
   * is returned detached and not attached anywhere.
   */
  @NonNull
  public static FragmentStudySpaceGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudySpaceGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_study_space_game, parent, false);
    // Setting attachToParent to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing id throws with the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStudySpaceGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block, skipping the return and landing on the throw, with id still set
    // to the lookup that failed.
    missingId: {
      // Lookup order only decides which missing id gets reported when several are absent, since
      // the first failure ends the search.
      id = R.id.background_one;
      ImageView backgroundOne = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOne == null) {
        break missingId;
      }

      id = R.id.background_saturn;
      ImageView backgroundSaturn = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSaturn == null) {
        break missingId;
      }

      id = R.id.background_two;
      ImageView backgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTwo == null) {
        break missingId;
      }

      id = R.id.bestScoreTextView;
      TextView bestScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (bestScoreTextView == null) {
        break missingId;
      }

      id = R.id.equals;
      TextView equals = ViewBindings.findChildViewById(rootView, id);
      if (equals == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.groupGameInfo;
      // findChildViewById returns null when nothing under rootView has the id, and the null check
      // turns that into the named failure instead of a null field.
      Group groupGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupGameInfo == null) {
        break missingId;
      }

      id = R.id.imageViewTapIcon;
      ImageView imageViewTapIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTapIcon == null) {
        break missingId;
      }

      id = R.id.imageViewUfo;
      ImageView imageViewUfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUfo == null) {
        break missingId;
      }

      id = R.id.imageViewUfoPoints;
      ImageView imageViewUfoPoints = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUfoPoints == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.leaderBoardGameButton;
      LoadingButtonViewK leaderBoardGameButton = ViewBindings.findChildViewById(rootView, id);
      if (leaderBoardGameButton == null) {
        break missingId;
      }

      id = R.id.miniGameView;
      MinigameView miniGameView = ViewBindings.findChildViewById(rootView, id);
      if (miniGameView == null) {
        break missingId;
      }

      id = R.id.quitGameButton;
      LoadingButtonViewK quitGameButton = ViewBindings.findChildViewById(rootView, id);
      if (quitGameButton == null) {
        break missingId;
      }

      id = R.id.star_background_one;
      ImageView starBackgroundOne = ViewBindings.findChildViewById(rootView, id);
      if (starBackgroundOne == null) {
        break missingId;
      }

      id = R.id.star_background_two;
      ImageView starBackgroundTwo = ViewBindings.findChildViewById(rootView, id);
      if (starBackgroundTwo == null) {
        break missingId;
      }

      id = R.id.studySpaceImageView;
      ImageView studySpaceImageView = ViewBindings.findChildViewById(rootView, id);
      if (studySpaceImageView == null) {
        break missingId;
      }

      id = R.id.textViewGameOverLeft;
      TextView textViewGameOverLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewGameOverLeft == null) {
        break missingId;
      }

      id = R.id.textViewGameOverRight;
      TextView textViewGameOverRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewGameOverRight == null) {
        break missingId;
      }

      id = R.id.textViewTapInfo;
      TextView textViewTapInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTapInfo == null) {
        break missingId;
      }

      id = R.id.textViewUfo;
      ImageView textViewUfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewUfo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Argument order must match the
      // constructor's parameter list one for one.
      return new FragmentStudySpaceGameBinding((ConstraintLayout) rootView, backgroundOne,
          backgroundSaturn, backgroundTwo, bestScoreTextView, equals, explanation, groupGameInfo,
          imageViewTapIcon, imageViewUfo, imageViewUfoPoints, infoContainer, leaderBoardGameButton,
          miniGameView, quitGameButton, starBackgroundOne, starBackgroundTwo, studySpaceImageView,
          textViewGameOverLeft, textViewGameOverRight, textViewTapInfo, textViewUfo);
    }
    // Example: if background_one and background_saturn are found but background_two is not, the
    // third break leaves id equal to R.id.background_two, and the message ends with that id's full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
