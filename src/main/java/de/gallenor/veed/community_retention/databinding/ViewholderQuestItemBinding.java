/*
 * Holds typed references to the viewholder_quest_item layout, whose root is a MaterialCardView,
 * and to nine child views inside it. inflate creates the tree and passes it to bind, optionally
 * adding it to a parent first; bind can also wrap a tree made elsewhere. bind looks up every child
 * by id in declaration order and casts the root only once all are found. Otherwise it throws,
 * naming the first id that was absent.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class ViewholderQuestItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Unlike rootView, this is a child found by id, so it is a separate view from the card root.
   */
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final LottieAnimationView claimableImage;

  @NonNull
  public final TextView coinRewardTextView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final LoadingButtonViewK loadingButtonViewK;

  @NonNull
  public final LinearLayout rewardContainer;

  @NonNull
  public final FrameLayout spawnRect;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewholderQuestItemBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout background, @NonNull LottieAnimationView claimableImage,
      @NonNull TextView coinRewardTextView, @NonNull SimpleDraweeView image,
      @NonNull LoadingButtonViewK loadingButtonViewK, @NonNull LinearLayout rewardContainer,
      @NonNull FrameLayout spawnRect, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.background = background;
    this.claimableImage = claimableImage;
    this.coinRewardTextView = coinRewardTextView;
    this.image = image;
    this.loadingButtonViewK = loadingButtonViewK;
    this.rewardContainer = rewardContainer;
    this.spawnRect = spawnRect;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderQuestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderQuestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. The view is added below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_quest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderQuestItemBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing; id names it.
    int id;
    missingId: {
      // Unlike the two teaser bindings, no root cast precedes the lookups, so a missing child is
      // reported even if the root has the wrong type.
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.claimableImage;
      LottieAnimationView claimableImage = ViewBindings.findChildViewById(rootView, id);
      if (claimableImage == null) {
        break missingId;
      }

      id = R.id.coinRewardTextView;
      TextView coinRewardTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinRewardTextView == null) {
        break missingId;
      }

      id = R.id.image;
      // The found view is cast to SimpleDraweeView by assignment; a view with id image of another
      // class throws ClassCastException instead of reaching the null check.
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingButtonViewK;
      LoadingButtonViewK loadingButtonViewK = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonViewK == null) {
        break missingId;
      }

      id = R.id.rewardContainer;
      LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.spawnRect;
      FrameLayout spawnRect = ViewBindings.findChildViewById(rootView, id);
      if (spawnRect == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; casting here throws ClassCastException if
      // the root is not a MaterialCardView.
      return new ViewholderQuestItemBinding((MaterialCardView) rootView, background,
          claimableImage, coinRewardTextView, image, loadingButtonViewK, rewardContainer,
          spawnRect, subtitleTextView, titleTextView);
    }
    // id still holds the last id assigned before the break, e.g. R.id.spawnRect when background
    // through rewardContainer were found but spawnRect was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
