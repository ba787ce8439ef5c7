/*
 * Holds typed references to twelve child views of the minigame layout. inflate merges the layout
 * straight into a caller-supplied parent and then binds that parent, so the parent itself becomes
 * the root. bind looks up every child by ID in a fixed order and builds the binding only when
 * every lookup succeeds. Otherwise it throws with the resource name of the first ID it could not
 * find.
 */
package de.gallenor.veed.minigame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.minigame.R;
import de.gallenor.veed.ui.view.XpBarView;

public final class ViewMinigameBinding implements ViewBinding {
  /**
   * The view passed to bind. When the binding comes from inflate, this is the caller's parent
   * rather than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final XpBarView coinBarView;

  @NonNull
  public final ConstraintLayout coinContainer;

  @NonNull
  public final TextView currentCoins;

  @NonNull
  public final FrameLayout frameLayoutRoot;

  @NonNull
  public final ImageView imageViewLife0;

  @NonNull
  public final ImageView imageViewLife1;

  @NonNull
  public final ImageView imageViewLife2;

  @NonNull
  public final ImageView imageViewPlayer;

  @NonNull
  public final TextView maxCoins;

  @NonNull
  public final ImageView scoreBackgroundImageView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView textViewScorePoints;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found. It only stores the references.
   */
  private ViewMinigameBinding(@NonNull View rootView, @NonNull XpBarView coinBarView,
      @NonNull ConstraintLayout coinContainer, @NonNull TextView currentCoins,
      @NonNull FrameLayout frameLayoutRoot, @NonNull ImageView imageViewLife0,
      @NonNull ImageView imageViewLife1, @NonNull ImageView imageViewLife2,
      @NonNull ImageView imageViewPlayer, @NonNull TextView maxCoins,
      @NonNull ImageView scoreBackgroundImageView, @NonNull TextView scoreTextView,
      @NonNull TextView textViewScorePoints) {
    this.rootView = rootView;
    this.coinBarView = coinBarView;
    this.coinContainer = coinContainer;
    this.currentCoins = currentCoins;
    this.frameLayoutRoot = frameLayoutRoot;
    this.imageViewLife0 = imageViewLife0;
    this.imageViewLife1 = imageViewLife1;
    this.imageViewLife2 = imageViewLife2;
    this.imageViewPlayer = imageViewPlayer;
    this.maxCoins = maxCoins;
    this.scoreBackgroundImageView = scoreBackgroundImageView;
    this.scoreTextView = scoreTextView;
    this.textViewScorePoints = textViewScorePoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout is inflated into it with attachment, and the binding's
   * root is that parent. A null parent fails here with a NullPointerException whose message is
   * "parent", before anything is inflated.
   */
  @NonNull
  public static ViewMinigameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload adds the inflated views as children of parent.
    // The returned view is ignored because the lookup below starts from parent. If parent already
    // holds views with the same IDs, those may be found instead.
    inflater.inflate(R.layout.view_minigame, parent);
    return bind(parent);
  }

  /**
   * Resolves each required view with ViewBindings.findChildViewById, which searches the
   * descendants of rootView rather than rootView itself. The labeled block lets the first failed
   * lookup jump straight to the error path.
   */
  @NonNull
  public static ViewMinigameBinding bind(@NonNull View rootView) {
    // Declared outside the block so the error path can read the ID of the lookup that failed.
    int id;
    missingId: {
      id = R.id.coinBarView;
      XpBarView coinBarView = ViewBindings.findChildViewById(rootView, id);
      if (coinBarView == null) {
        break missingId;
      }

      id = R.id.coinContainer;
      ConstraintLayout coinContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinContainer == null) {
        break missingId;
      }

      id = R.id.currentCoins;
      TextView currentCoins = ViewBindings.findChildViewById(rootView, id);
      if (currentCoins == null) {
        break missingId;
      }

      id = R.id.frameLayoutRoot;
      FrameLayout frameLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutRoot == null) {
        break missingId;
      }

      id = R.id.imageViewLife0;
      ImageView imageViewLife0 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLife0 == null) {
        break missingId;
      }

      id = R.id.imageViewLife1;
      ImageView imageViewLife1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLife1 == null) {
        break missingId;
      }

      id = R.id.imageViewLife2;
      ImageView imageViewLife2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLife2 == null) {
        break missingId;
      }

      id = R.id.imageViewPlayer;
      ImageView imageViewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.maxCoins;
      TextView maxCoins = ViewBindings.findChildViewById(rootView, id);
      if (maxCoins == null) {
        break missingId;
      }

      id = R.id.scoreBackgroundImageView;
      ImageView scoreBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (scoreBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.textViewScorePoints;
      TextView textViewScorePoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewScorePoints == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast to View changes nothing because
      // rootView already has that type.
      return new ViewMinigameBinding((View) rootView, coinBarView, coinContainer, currentCoins,
          frameLayoutRoot, imageViewLife0, imageViewLife1, imageViewLife2, imageViewPlayer,
          maxCoins, scoreBackgroundImageView, scoreTextView, textViewScorePoints);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // says which view the layout lacks, e.g. the entry maxCoins if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
