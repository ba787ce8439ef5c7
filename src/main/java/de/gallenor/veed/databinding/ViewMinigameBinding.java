/*
 * Gives typed access to the eight views of the view_minigame layout: a root FrameLayout, four
 * ImageViews and three TextViews. inflate attaches the layout to a required parent and binds
 * against it. bind searches any given tree and returns a binding only when all eight IDs resolve;
 * otherwise it throws a NullPointerException naming the first missing one.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewMinigameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  /**
   * The three numbered ImageViews are separate fields with separate IDs, each looked up and
   * checked on its own. There is no array, so code that walks them must name each field.
   */
  @NonNull
  public final ImageView imageViewLife0;

  @NonNull
  public final ImageView imageViewLife1;

  @NonNull
  public final ImageView imageViewLife2;

  @NonNull
  public final ImageView imageViewPlayer;

  @NonNull
  public final TextView textViewLifes;

  @NonNull
  public final TextView textViewScore;

  @NonNull
  public final TextView textViewScorePoints;

  private ViewMinigameBinding(@NonNull View rootView, @NonNull FrameLayout frameLayoutRoot,
      @NonNull ImageView imageViewLife0, @NonNull ImageView imageViewLife1,
      @NonNull ImageView imageViewLife2, @NonNull ImageView imageViewPlayer,
      @NonNull TextView textViewLifes, @NonNull TextView textViewScore,
      @NonNull TextView textViewScorePoints) {
    this.rootView = rootView;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewLife0 = imageViewLife0;
    this.imageViewLife1 = imageViewLife1;
    this.imageViewLife2 = imageViewLife2;
    this.imageViewPlayer = imageViewPlayer;
    this.textViewLifes = textViewLifes;
    this.textViewScore = textViewScore;
    this.textViewScorePoints = textViewScorePoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinigameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // parent acts as the root here, so after this call parent already contains the layout and
    // getRoot returns parent.
    inflater.inflate(R.layout.view_minigame, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMinigameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from frameLayoutRoot to textViewScorePoints. The order only matters for which ID
    // is reported when several are missing.
    missingId: {
      id = R.id.frameLayoutRoot;
      FrameLayout frameLayoutRoot = rootView.findViewById(R.id.frameLayoutRoot);
      if (frameLayoutRoot == null) {
        break missingId;
      }

      id = R.id.imageViewLife0;
      ImageView imageViewLife0 = rootView.findViewById(R.id.imageViewLife0);
      if (imageViewLife0 == null) {
        break missingId;
      }

      id = R.id.imageViewLife1;
      ImageView imageViewLife1 = rootView.findViewById(R.id.imageViewLife1);
      if (imageViewLife1 == null) {
        break missingId;
      }

      id = R.id.imageViewLife2;
      ImageView imageViewLife2 = rootView.findViewById(R.id.imageViewLife2);
      if (imageViewLife2 == null) {
        break missingId;
      }

      id = R.id.imageViewPlayer;
      ImageView imageViewPlayer = rootView.findViewById(R.id.imageViewPlayer);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.textViewLifes;
      TextView textViewLifes = rootView.findViewById(R.id.textViewLifes);
      if (textViewLifes == null) {
        break missingId;
      }

      id = R.id.textViewScore;
      TextView textViewScore = rootView.findViewById(R.id.textViewScore);
      if (textViewScore == null) {
        break missingId;
      }

      id = R.id.textViewScorePoints;
      TextView textViewScorePoints = rootView.findViewById(R.id.textViewScorePoints);
      if (textViewScorePoints == null) {
        break missingId;
      }

      // All eight views exist at this point, so the returned binding never holds a null field.
      return new ViewMinigameBinding(rootView, frameLayoutRoot, imageViewLife0, imageViewLife1,
          imageViewLife2, imageViewPlayer, textViewLifes, textViewScore, textViewScorePoints);
    }
    // getResourceName turns the stored ID into a readable name for the exception text. For
    // example, a missing imageViewPlayer is reported by its resource name rather than its integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
