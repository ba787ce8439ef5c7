/*
 * Gives typed access to the views of the reward item layout, so callers use final fields instead
 * of repeated lookups. Either inflate method builds the tree from R.layout.viewholder_reward_item
 * and passes its root to bind. bind finds the three children by ID, stops at the first one that is
 * absent, and otherwise stores them with the root. The root is held twice, privately as rootView
 * for getRoot and publicly as rootConstraintLayout, both the same object.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

/**
 * @noinspection unused
 */
public final class ViewholderRewardItemBinding implements ViewBinding {
  /**
   * Same object as rootConstraintLayout; getRoot is the ViewBinding route to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rewardCreditsTextView;

  @NonNull
  public final SimpleDraweeView rewardImageView;

  @NonNull
  public final TextView rewardInfoTextView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private ViewholderRewardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rewardCreditsTextView, @NonNull SimpleDraweeView rewardImageView,
      @NonNull TextView rewardInfoTextView, @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.rewardCreditsTextView = rewardCreditsTextView;
    this.rewardImageView = rewardImageView;
    this.rewardInfoTextView = rewardInfoTextView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and uses parent only to build layout params for the
    // root; when attachToParent is true the addView below attaches it, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.viewholder_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderRewardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first missing view's
    // ID and skips every lookup after it.
    missingId: {
      id = R.id.rewardCreditsTextView;
      TextView rewardCreditsTextView = rootView.findViewById(id);
      if (rewardCreditsTextView == null) {
        break missingId;
      }

      id = R.id.rewardImageView;
      SimpleDraweeView rewardImageView = rootView.findViewById(id);
      if (rewardImageView == null) {
        break missingId;
      }

      id = R.id.rewardInfoTextView;
      TextView rewardInfoTextView = rootView.findViewById(id);
      if (rewardInfoTextView == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, and throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new ViewholderRewardItemBinding((ConstraintLayout) rootView, rewardCreditsTextView,
          rewardImageView, rewardInfoTextView, rootConstraintLayout);
    }
    // getResourceName turns the numeric ID into its package-qualified name, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
