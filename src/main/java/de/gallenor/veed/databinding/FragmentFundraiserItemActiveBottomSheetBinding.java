/*
 * Gives typed access to the views of the active fundraiser item bottom sheet: its close and icon
 * images, three loading buttons, a scroll container and several text views. inflate builds the
 * hierarchy from the layout resource and passes its root to bind. bind resolves each required id
 * in order and stops at the first absent view with a NullPointerException naming it. The resulting
 * object exposes the views through final fields and the root through getRoot, and keeps no further
 * state.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

/**
 * The private constructor leaves inflate and bind as the only ways to build an instance, so every
 * field is non-null on any instance a caller receives.
 */
public final class FragmentFundraiserItemActiveBottomSheetBinding implements ViewBinding {
  /**
   * Unlike the filter sheet binding, this root is a ConstraintLayout and has no public field of
   * its own; it is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewButtonClose;

  @NonNull
  public final ImageView imageViewIconCoins;

  @NonNull
  public final ImageView imageViewIconShare;

  @NonNull
  public final ImageView imageViewIconUniRank;

  @NonNull
  public final LoadingButtonView loadingButtonViewExternalAsoc;

  @NonNull
  public final LoadingButtonView loadingButtonViewShare;

  @NonNull
  public final LoadingButtonView loadingButtonViewUniRank;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView textViewAGBs;

  @NonNull
  public final TextView textViewLastUpdatedInProgress;

  @NonNull
  public final TextView textViewSecondSubtitle;

  @NonNull
  public final TextView textViewShare;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUniRank;

  /**
   * Stores the references unchanged; checking that each view exists is left to bind, which calls
   * this only after all lookups pass.
   */
  private FragmentFundraiserItemActiveBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewButtonClose, @NonNull ImageView imageViewIconCoins,
      @NonNull ImageView imageViewIconShare, @NonNull ImageView imageViewIconUniRank,
      @NonNull LoadingButtonView loadingButtonViewExternalAsoc,
      @NonNull LoadingButtonView loadingButtonViewShare,
      @NonNull LoadingButtonView loadingButtonViewUniRank, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView textViewAGBs, @NonNull TextView textViewLastUpdatedInProgress,
      @NonNull TextView textViewSecondSubtitle, @NonNull TextView textViewShare,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUniRank) {
    this.rootView = rootView;
    this.imageViewButtonClose = imageViewButtonClose;
    this.imageViewIconCoins = imageViewIconCoins;
    this.imageViewIconShare = imageViewIconShare;
    this.imageViewIconUniRank = imageViewIconUniRank;
    this.loadingButtonViewExternalAsoc = loadingButtonViewExternalAsoc;
    this.loadingButtonViewShare = loadingButtonViewShare;
    this.loadingButtonViewUniRank = loadingButtonViewUniRank;
    this.nestedScrollView = nestedScrollView;
    this.textViewAGBs = textViewAGBs;
    this.textViewLastUpdatedInProgress = textViewLastUpdatedInProgress;
    this.textViewSecondSubtitle = textViewSecondSubtitle;
    this.textViewShare = textViewShare;
    this.textViewTitle = textViewTitle;
    this.textViewUniRank = textViewUniRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, returning the same ConstraintLayout that bind
    // received.
    return rootView;
  }

  @NonNull
  public static FragmentFundraiserItemActiveBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
    // since there is no parent to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundraiserItemActiveBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand afterwards, so the returned view is the
    // sheet's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_fundraiser_item_active_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundraiserItemActiveBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the id that was not found.
    int id;
    // Lookup order decides which id is reported. With imageViewIconShare and textViewTitle both
    // absent, the first break happens at imageViewIconShare, and that is the name in the
    // exception.
    missingId: {
      id = R.id.imageViewButtonClose;
      ImageView imageViewButtonClose = rootView.findViewById(id);
      if (imageViewButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewIconCoins;
      ImageView imageViewIconCoins = rootView.findViewById(id);
      if (imageViewIconCoins == null) {
        break missingId;
      }

      id = R.id.imageViewIconShare;
      ImageView imageViewIconShare = rootView.findViewById(id);
      if (imageViewIconShare == null) {
        break missingId;
      }

      id = R.id.imageViewIconUniRank;
      ImageView imageViewIconUniRank = rootView.findViewById(id);
      if (imageViewIconUniRank == null) {
        break missingId;
      }

      id = R.id.loadingButtonViewExternalAsoc;
      LoadingButtonView loadingButtonViewExternalAsoc = rootView.findViewById(id);
      if (loadingButtonViewExternalAsoc == null) {
        break missingId;
      }

      id = R.id.loadingButtonViewShare;
      LoadingButtonView loadingButtonViewShare = rootView.findViewById(id);
      if (loadingButtonViewShare == null) {
        break missingId;
      }

      id = R.id.loadingButtonViewUniRank;
      LoadingButtonView loadingButtonViewUniRank = rootView.findViewById(id);
      if (loadingButtonViewUniRank == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.textViewAGBs;
      TextView textViewAGBs = rootView.findViewById(id);
      if (textViewAGBs == null) {
        break missingId;
      }

      id = R.id.textViewLastUpdatedInProgress;
      TextView textViewLastUpdatedInProgress = rootView.findViewById(id);
      if (textViewLastUpdatedInProgress == null) {
        break missingId;
      }

      id = R.id.textViewSecondSubtitle;
      TextView textViewSecondSubtitle = rootView.findViewById(id);
      if (textViewSecondSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewShare;
      TextView textViewShare = rootView.findViewById(id);
      if (textViewShare == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewUniRank;
      TextView textViewUniRank = rootView.findViewById(id);
      if (textViewUniRank == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a root that is not a
      // ConstraintLayout shows up here as ClassCastException, not as a missing-view error.
      return new FragmentFundraiserItemActiveBottomSheetBinding((ConstraintLayout) rootView,
          imageViewButtonClose, imageViewIconCoins, imageViewIconShare, imageViewIconUniRank,
          loadingButtonViewExternalAsoc, loadingButtonViewShare, loadingButtonViewUniRank,
          nestedScrollView, textViewAGBs, textViewLastUpdatedInProgress, textViewSecondSubtitle,
          textViewShare, textViewTitle, textViewUniRank);
    }
    // getResourceName converts the id of the failed lookup into its full package:type/entry name
    // for the message. An id unknown to the resources would raise Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
