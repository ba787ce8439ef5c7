/*
 * Maps the gamification dashboard teaser layout onto typed view fields, so a holder can reach each
 * child without repeated lookups. Both inflate overloads load the layout and pass its root to
 * bind. bind looks up every required child by ID in a fixed order and builds an instance only when
 * all are found. The root must itself be a NonOverlapRenderingMaterialCardView, and it is exposed
 * both through getRoot() and as cardViewWrapper. A missing child aborts binding with a
 * NullPointerException naming the first absent ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.XpBarView;

public final class ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding implements ViewBinding {
  /**
   * Holds the same object as cardViewWrapper, because bind passes the one root view for both
   * constructor parameters.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final LinearLayout activeChallengeLinearlayout;

  @NonNull
  public final MaterialButton addChallengeFab;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ConstraintLayout cardViewWrapperConstraintLayout;

  @NonNull
  public final TextView currentlyActiveChallengesTextView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final XpBarView xpBarView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument
   * exists in the view tree.
   */
  private ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull LinearLayout activeChallengeLinearlayout, @NonNull MaterialButton addChallengeFab,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout cardViewWrapperConstraintLayout,
      @NonNull TextView currentlyActiveChallengesTextView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull TextView levelTextView,
      @NonNull XpBarView xpBarView) {
    this.rootView = rootView;
    this.activeChallengeLinearlayout = activeChallengeLinearlayout;
    this.addChallengeFab = addChallengeFab;
    this.cardViewWrapper = cardViewWrapper;
    this.cardViewWrapperConstraintLayout = cardViewWrapperConstraintLayout;
    this.currentlyActiveChallengesTextView = currentlyActiveChallengesTextView;
    this.horizontalScrollView = horizontalScrollView;
    this.levelTextView = levelTextView;
    this.xpBarView = xpBarView;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent then only supplies layout params, and the
    // call returns the inflated card rather than the parent. Attaching happens explicitly below.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_gamification_dashboard_teaser, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding bind(
      @NonNull View rootView) {
    // Holds the ID being looked up. After a break it still names the view that was not found.
    int id;
    // Any break leaves this labeled block before the constructor and falls through to the
    // exception. Reaching the return therefore means all seven lookups succeeded.
    missingId: {
      id = R.id.activeChallengeLinearlayout;
      LinearLayout activeChallengeLinearlayout = (LinearLayout) rootView.findViewById(id);
      if (activeChallengeLinearlayout == null) {
        break missingId;
      }

      id = R.id.addChallengeFab;
      MaterialButton addChallengeFab = (MaterialButton) rootView.findViewById(id);
      if (addChallengeFab == null) {
        break missingId;
      }

      // The wrapper needs no lookup because it is the root itself. A root of another type fails
      // this cast with ClassCastException instead of reaching the missing-view message.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.cardViewWrapperConstraintLayout;
      ConstraintLayout cardViewWrapperConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (cardViewWrapperConstraintLayout == null) {
        break missingId;
      }

      id = R.id.currentlyActiveChallengesTextView;
      TextView currentlyActiveChallengesTextView = (TextView) rootView.findViewById(id);
      if (currentlyActiveChallengesTextView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.levelTextView;
      TextView levelTextView = (TextView) rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.xpBarView;
      XpBarView xpBarView = (XpBarView) rootView.findViewById(id);
      if (xpBarView == null) {
        break missingId;
      }

      return new ViewholderNewsfeedNotificationItemGamificationDashboardTeaserBinding(
          (NonOverlapRenderingMaterialCardView) rootView, activeChallengeLinearlayout,
          addChallengeFab, cardViewWrapper, cardViewWrapperConstraintLayout,
          currentlyActiveChallengesTextView, horizontalScrollView, levelTextView, xpBarView);
    }
    // Example: if levelTextView is absent, the earlier lookups succeed and id is left at
    // R.id.levelTextView. getResourceName then turns it into the full package:type/entry name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
