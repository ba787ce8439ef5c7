/*
 * Binds the challenge item layout: a ConstraintLayout root with eighteen required children, among
 * them a LoadingButtonView, a NonOverlapRenderingMaterialCardView, two nested ConstraintLayouts, a
 * SimpleDraweeView, an XP bar RecyclerView and several ImageViews and TextViews. Every path
 * through inflate ends in bind. bind looks the children up one by one in a fixed order and stops
 * at the first one missing. A layout edit that drops or renames one of these IDs therefore fails
 * as soon as the item is bound, not later when the field is used. Each public field is final and
 * set once in the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderGamificationChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButtonView actionChallengeLoadingButton;

  @NonNull
  public final ImageView actionImageView;

  /**
   * Found as a child by ID. In the log and FAQ bindings, by contrast, the card type is the layout
   * root itself.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ConstraintLayout constraintLayoutComeBack;

  @NonNull
  public final ImageView imageViewCloseComeBack;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final TextView moneyEarningTextView;

  @NonNull
  public final ImageView moneyImageView;

  @NonNull
  public final ConstraintLayout rewardConstraintLayout;

  @NonNull
  public final TextView sectionHeaderTextView;

  @NonNull
  public final TextView textViewComeBackInfo;

  @NonNull
  public final ImageView timeIconImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final SimpleDraweeView typeSimpleDraweeView;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; it only hands over the reference.
   */
  @NonNull
  public final RecyclerView xpBarRecyclerView;

  @NonNull
  public final TextView xpEarningTextView;

  @NonNull
  public final ImageView xpImageView;

  /**
   * Parameters follow the field order, and bind passes its locals in that same order. Adding or
   * removing a view means changing the field list, this signature and the call in bind together.
   */
  private ViewholderGamificationChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButtonView actionChallengeLoadingButton, @NonNull ImageView actionImageView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout constraintLayoutComeBack,
      @NonNull ImageView imageViewCloseComeBack, @NonNull ImageView infoImageView,
      @NonNull TextView moneyEarningTextView, @NonNull ImageView moneyImageView,
      @NonNull ConstraintLayout rewardConstraintLayout, @NonNull TextView sectionHeaderTextView,
      @NonNull TextView textViewComeBackInfo, @NonNull ImageView timeIconImageView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView,
      @NonNull SimpleDraweeView typeSimpleDraweeView, @NonNull RecyclerView xpBarRecyclerView,
      @NonNull TextView xpEarningTextView, @NonNull ImageView xpImageView) {
    this.rootView = rootView;
    this.actionChallengeLoadingButton = actionChallengeLoadingButton;
    this.actionImageView = actionImageView;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayoutComeBack = constraintLayoutComeBack;
    this.imageViewCloseComeBack = imageViewCloseComeBack;
    this.infoImageView = infoImageView;
    this.moneyEarningTextView = moneyEarningTextView;
    this.moneyImageView = moneyImageView;
    this.rewardConstraintLayout = rewardConstraintLayout;
    this.sectionHeaderTextView = sectionHeaderTextView;
    this.textViewComeBackInfo = textViewComeBackInfo;
    this.timeIconImageView = timeIconImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.typeSimpleDraweeView = typeSimpleDraweeView;
    this.xpBarRecyclerView = xpBarRecyclerView;
    this.xpEarningTextView = xpEarningTextView;
    this.xpImageView = xpImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGamificationChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGamificationChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand when attachToParent is true. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.viewholder_gamification_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGamificationChallengeBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with a single
    // break. Only the final return leaves the block normally.
    missingId: {
      // Lookups run in this order, and only the first missing view is reported. For example, if
      // both timeTextView and xpImageView are absent, the error names timeTextView, because the
      // check for xpImageView is never reached.
      id = R.id.actionChallengeLoadingButton;
      // findViewById is generic, so if the view with this ID has a different class, the implicit
      // cast on assignment throws ClassCastException rather than returning null.
      LoadingButtonView actionChallengeLoadingButton = rootView.findViewById(id);
      if (actionChallengeLoadingButton == null) {
        break missingId;
      }

      id = R.id.actionImageView;
      ImageView actionImageView = rootView.findViewById(id);
      if (actionImageView == null) {
        break missingId;
      }

      id = R.id.cardViewWrapper;
      NonOverlapRenderingMaterialCardView cardViewWrapper = rootView.findViewById(id);
      if (cardViewWrapper == null) {
        break missingId;
      }

      id = R.id.constraintLayoutComeBack;
      ConstraintLayout constraintLayoutComeBack = rootView.findViewById(id);
      if (constraintLayoutComeBack == null) {
        break missingId;
      }

      id = R.id.imageViewCloseComeBack;
      ImageView imageViewCloseComeBack = rootView.findViewById(id);
      if (imageViewCloseComeBack == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.moneyEarningTextView;
      TextView moneyEarningTextView = rootView.findViewById(id);
      if (moneyEarningTextView == null) {
        break missingId;
      }

      id = R.id.moneyImageView;
      ImageView moneyImageView = rootView.findViewById(id);
      if (moneyImageView == null) {
        break missingId;
      }

      id = R.id.rewardConstraintLayout;
      ConstraintLayout rewardConstraintLayout = rootView.findViewById(id);
      if (rewardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTextView;
      TextView sectionHeaderTextView = rootView.findViewById(id);
      if (sectionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.textViewComeBackInfo;
      TextView textViewComeBackInfo = rootView.findViewById(id);
      if (textViewComeBackInfo == null) {
        break missingId;
      }

      id = R.id.timeIconImageView;
      ImageView timeIconImageView = rootView.findViewById(id);
      if (timeIconImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.typeSimpleDraweeView;
      SimpleDraweeView typeSimpleDraweeView = rootView.findViewById(id);
      if (typeSimpleDraweeView == null) {
        break missingId;
      }

      id = R.id.xpBarRecyclerView;
      RecyclerView xpBarRecyclerView = rootView.findViewById(id);
      if (xpBarRecyclerView == null) {
        break missingId;
      }

      id = R.id.xpEarningTextView;
      TextView xpEarningTextView = rootView.findViewById(id);
      if (xpEarningTextView == null) {
        break missingId;
      }

      id = R.id.xpImageView;
      ImageView xpImageView = rootView.findViewById(id);
      if (xpImageView == null) {
        break missingId;
      }

      // The root cast succeeds only if the inflated root is a ConstraintLayout. Otherwise a
      // ClassCastException is thrown here, after all eighteen lookups have passed.
      return new ViewholderGamificationChallengeBinding((ConstraintLayout) rootView,
          actionChallengeLoadingButton, actionImageView, cardViewWrapper, constraintLayoutComeBack,
          imageViewCloseComeBack, infoImageView, moneyEarningTextView, moneyImageView,
          rewardConstraintLayout, sectionHeaderTextView, textViewComeBackInfo, timeIconImageView,
          timeTextView, titleTextView, typeSimpleDraweeView, xpBarRecyclerView, xpEarningTextView,
          xpImageView);
    }
    // Runs only after a break. getResourceName turns the numeric id left by the failed lookup back
    // into its resource name, so the message identifies the layout element to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
