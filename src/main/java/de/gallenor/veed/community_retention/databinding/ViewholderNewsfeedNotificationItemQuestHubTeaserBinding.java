/*
 * Holds typed references to the viewholder_newsfeed_notification_item_quest_hub_teaser layout's
 * root and the eight child views that bind looks up. inflate creates the view tree, optionally
 * adds it to a parent, and hands it to bind. bind casts the root, then looks up each required
 * child by id in a fixed order and constructs the instance only when all are present. The first
 * missing id in that order aborts with an exception naming its resource, so a built binding never
 * holds a null view.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_retention.R;

public final class ViewholderNewsfeedNotificationItemQuestHubTeaserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView; bind takes it from the root cast rather than from a lookup.
   */
  @NonNull
  public final FrameLayout cardViewWrapper;

  @NonNull
  public final TextView firstStepsTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final LottieAnimationView lottiView;

  @NonNull
  public final MaterialCardView questCardView;

  @NonNull
  public final RecyclerView questRecyclerView;

  @NonNull
  public final ConstraintLayout questsCompletedContainer;

  @NonNull
  public final TextView successSubtitle;

  @NonNull
  public final LinearLayout topContainer;

  private ViewholderNewsfeedNotificationItemQuestHubTeaserBinding(
      @NonNull FrameLayout rootView, @NonNull FrameLayout cardViewWrapper,
      @NonNull TextView firstStepsTextView, @NonNull ImageView infoImageView,
      @NonNull LottieAnimationView lottiView, @NonNull MaterialCardView questCardView,
      @NonNull RecyclerView questRecyclerView,
      @NonNull ConstraintLayout questsCompletedContainer, @NonNull TextView successSubtitle,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.firstStepsTextView = firstStepsTextView;
    this.infoImageView = infoImageView;
    this.lottiView = lottiView;
    this.questCardView = questCardView;
    this.questRecyclerView = questRecyclerView;
    this.questsCompletedContainer = questsCompletedContainer;
    this.successSubtitle = successSubtitle;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemQuestHubTeaserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemQuestHubTeaserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added by hand below rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_quest_hub_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemQuestHubTeaserBinding bind(
      @NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing; id names it.
    int id;
    missingId: {
      // Throws ClassCastException when the root is not a FrameLayout. This happens before any
      // child lookup, so a wrong root type is reported ahead of a missing child.
      FrameLayout cardViewWrapper = (FrameLayout) rootView;

      id = R.id.firstStepsTextView;
      // The result is cast to the declared type by assignment, so a view with this id but a
      // different class throws ClassCastException rather than reaching the null check.
      TextView firstStepsTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstStepsTextView == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first failure: if both infoImageView and
      // lottiView are absent, only R.id.infoImageView is named in the message.
      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.lottiView;
      LottieAnimationView lottiView = ViewBindings.findChildViewById(rootView, id);
      if (lottiView == null) {
        break missingId;
      }

      id = R.id.questCardView;
      MaterialCardView questCardView = ViewBindings.findChildViewById(rootView, id);
      if (questCardView == null) {
        break missingId;
      }

      id = R.id.questRecyclerView;
      RecyclerView questRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (questRecyclerView == null) {
        break missingId;
      }

      id = R.id.questsCompletedContainer;
      ConstraintLayout questsCompletedContainer = ViewBindings.findChildViewById(rootView, id);
      if (questsCompletedContainer == null) {
        break missingId;
      }

      id = R.id.successSubtitle;
      TextView successSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (successSubtitle == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and cardViewWrapper end up as the same object.
      return new ViewholderNewsfeedNotificationItemQuestHubTeaserBinding((FrameLayout) rootView,
          cardViewWrapper, firstStepsTextView, infoImageView, lottiView, questCardView,
          questRecyclerView, questsCompletedContainer, successSubtitle, topContainer);
    }
    // getResourceName returns package:type/entry, so a missing successSubtitle gives a message
    // ending in :id/successSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
