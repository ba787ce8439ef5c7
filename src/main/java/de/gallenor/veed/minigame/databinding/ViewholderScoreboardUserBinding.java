/*
 * Binds the scoreboard row layout, whose root is a NonOverlapRenderingMaterialCardViewK, to typed
 * references for its avatar and three text views. Both inflate overloads create the row
 * unattached, optionally add it to the parent afterwards, then pass it to bind. bind fails with a
 * NullPointerException naming the first ID it cannot find.
 */
package de.gallenor.veed.minigame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.minigame.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class ViewholderScoreboardUserBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final AvatarView avatarView;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final TextView textViewRank;

  @NonNull
  public final TextView textViewUserPoints;

  @NonNull
  public final TextView textViewUsername;

  private ViewholderScoreboardUserBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView, @NonNull AvatarView avatarView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull TextView textViewRank, @NonNull TextView textViewUserPoints,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.cardViewWrapper = cardViewWrapper;
    this.textViewRank = textViewRank;
    this.textViewUserPoints = textViewUserPoints;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Creates a row with no parent, so its root gets no layout params from a parent.
   */
  @NonNull
  public static ViewholderScoreboardUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScoreboardUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout params apply to the root
    // without adding it. When attachToParent is true, parent must not be null, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.viewholder_scoreboard_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScoreboardUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The root is used as the wrapper card directly. A root of any other type makes this cast
      // throw ClassCastException rather than the missing-ID error.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.textViewRank;
      TextView textViewRank = ViewBindings.findChildViewById(rootView, id);
      if (textViewRank == null) {
        break missingId;
      }

      id = R.id.textViewUserPoints;
      TextView textViewUserPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserPoints == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      return new ViewholderScoreboardUserBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          avatarView, cardViewWrapper, textViewRank, textViewUserPoints, textViewUsername);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
