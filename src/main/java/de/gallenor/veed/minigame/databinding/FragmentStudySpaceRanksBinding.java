/*
 * Binds the fragment_study_space_ranks layout to eleven typed view fields plus its root. inflate
 * creates the tree and hands its root to bind, which searches for each id in a fixed order and
 * throws as soon as one is missing. Only after all are found does it call the private constructor,
 * so a returned binding has no null field. The nested constraintLayout2 is a separate view from
 * the root, even though both are ConstraintLayouts.
 */
package de.gallenor.veed.minigame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.minigame.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class FragmentStudySpaceRanksBinding implements ViewBinding {
  /**
   * The root is exposed only through getRoot, which is typed as ConstraintLayout and is distinct
   * from the constraintLayout2 field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final LoadingButtonViewK backButton;

  @NonNull
  public final ImageView backgroundMain;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final MaterialCardView frameLayout2;

  /**
   * bind only locates this RecyclerView, and nothing in this class sets its adapter.
   */
  @NonNull
  public final RecyclerView loadingRecyclerViewBoard;

  @NonNull
  public final LoadingButtonViewK quitButton;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView textViewUserPoints;

  @NonNull
  public final TextView textViewUserRank;

  @NonNull
  public final TextView titleTextView;

  /**
   * Parameter order matches the lookups in bind. Four TextViews and two LoadingButtonViewK views
   * share types, so swapping arguments among them compiles but mislabels the fields.
   */
  private FragmentStudySpaceRanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull LoadingButtonViewK backButton,
      @NonNull ImageView backgroundMain, @NonNull ConstraintLayout constraintLayout2,
      @NonNull MaterialCardView frameLayout2, @NonNull RecyclerView loadingRecyclerViewBoard,
      @NonNull LoadingButtonViewK quitButton, @NonNull TextView textViewUserName,
      @NonNull TextView textViewUserPoints, @NonNull TextView textViewUserRank,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backButton = backButton;
    this.backgroundMain = backgroundMain;
    this.constraintLayout2 = constraintLayout2;
    this.frameLayout2 = frameLayout2;
    this.loadingRecyclerViewBoard = loadingRecyclerViewBoard;
    this.quitButton = quitButton;
    this.textViewUserName = textViewUserName;
    this.textViewUserPoints = textViewUserPoints;
    this.textViewUserRank = textViewUserRank;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudySpaceRanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudySpaceRanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself, and the
    // parent serves only to supply layout params.
    View root = inflater.inflate(R.layout.fragment_study_space_ranks, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStudySpaceRanksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break exits this block straight to the throw, and id then names the lookup that
    // returned null.
    missingId: {
      id = R.id.avatarView;
      // findChildViewById returns null when no view under rootView has this id, so each null check
      // becomes a named failure rather than a null field.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backButton;
      LoadingButtonViewK backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background_main;
      ImageView backgroundMain = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMain == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      // The lookup is typed as ConstraintLayout, so it must find a ConstraintLayout with this id
      // somewhere below the root, separate from the root itself.
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      MaterialCardView frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.loadingRecyclerViewBoard;
      RecyclerView loadingRecyclerViewBoard = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecyclerViewBoard == null) {
        break missingId;
      }

      id = R.id.quitButton;
      LoadingButtonViewK quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textViewUserPoints;
      TextView textViewUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserPoints == null) {
        break missingId;
      }

      id = R.id.textViewUserRank;
      TextView textViewUserRank = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserRank == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is cast to ConstraintLayout, so a
      // different root type throws a ClassCastException here.
      return new FragmentStudySpaceRanksBinding((ConstraintLayout) rootView, avatarView, backButton,
          backgroundMain, constraintLayout2, frameLayout2, loadingRecyclerViewBoard, quitButton,
          textViewUserName, textViewUserPoints, textViewUserRank, titleTextView);
    }
    // Example: if avatarView through frameLayout2 are found but loadingRecyclerViewBoard is not,
    // the sixth break leaves id equal to R.id.loadingRecyclerViewBoard, and the exception reports
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
