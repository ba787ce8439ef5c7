/*
 * Wraps the layout fragment_fundraiser_item_done_bottom_sheet in an object that holds typed
 * references to 24 child views and to its ConstraintLayout root. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or pass an already inflated
 * view straight to bind. bind looks up every child by id in a fixed order and stops at the first
 * absent one, throwing a NullPointerException that names it. It calls the private constructor only
 * when all lookups succeed, so every instance has each field set to a view from the one hierarchy.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.XpBarView;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps pointing at the views it found even if they are later detached or replaced in the
 * hierarchy.
 */
public final class FragmentFundraiserItemDoneBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the very view passed to bind, cast to
   * ConstraintLayout, not a copy or a lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView imageViewBackground;

  @NonNull
  public final ImageView imageViewButtonClose;

  @NonNull
  public final ImageView imageViewIconCoins;

  @NonNull
  public final ImageView imageViewTargetInProgress;

  @NonNull
  public final ImageView imageViewTimeInProgress;

  @NonNull
  public final LinearLayout linearLayoutCurrent;

  @NonNull
  public final LinearLayout linearLayoutGoal;

  @NonNull
  public final LinearLayout linearLayoutTimeLeft;

  @NonNull
  public final LoadingButtonView loadingButtonUploadDocumentInProgress;

  @NonNull
  public final LoadingButtonView loadingButtonViewExternalAsoc;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView textViewAGBs;

  @NonNull
  public final TextView textViewCoinsNumberInProgress;

  @NonNull
  public final TextView textViewSecondSubtitle;

  @NonNull
  public final TextView textViewShare;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTargetNumberInProgress;

  @NonNull
  public final TextView textViewTargetStatusInProgress;

  @NonNull
  public final TextView textViewTimeNumberInProgress;

  @NonNull
  public final TextView textViewTimeStatusInProgress;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUniRank;

  @NonNull
  public final XpBarView xpBarViewInProgress;

  private FragmentFundraiserItemDoneBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageViewBackground,
      @NonNull ImageView imageViewButtonClose, @NonNull ImageView imageViewIconCoins,
      @NonNull ImageView imageViewTargetInProgress, @NonNull ImageView imageViewTimeInProgress,
      @NonNull LinearLayout linearLayoutCurrent, @NonNull LinearLayout linearLayoutGoal,
      @NonNull LinearLayout linearLayoutTimeLeft,
      @NonNull LoadingButtonView loadingButtonUploadDocumentInProgress,
      @NonNull LoadingButtonView loadingButtonViewExternalAsoc,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView textViewAGBs,
      @NonNull TextView textViewCoinsNumberInProgress, @NonNull TextView textViewSecondSubtitle,
      @NonNull TextView textViewShare, @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewTargetNumberInProgress,
      @NonNull TextView textViewTargetStatusInProgress,
      @NonNull TextView textViewTimeNumberInProgress,
      @NonNull TextView textViewTimeStatusInProgress, @NonNull TextView textViewTitle,
      @NonNull TextView textViewUniRank, @NonNull XpBarView xpBarViewInProgress) {
    this.rootView = rootView;
    this.constraintLayout3 = constraintLayout3;
    this.imageViewBackground = imageViewBackground;
    this.imageViewButtonClose = imageViewButtonClose;
    this.imageViewIconCoins = imageViewIconCoins;
    this.imageViewTargetInProgress = imageViewTargetInProgress;
    this.imageViewTimeInProgress = imageViewTimeInProgress;
    this.linearLayoutCurrent = linearLayoutCurrent;
    this.linearLayoutGoal = linearLayoutGoal;
    this.linearLayoutTimeLeft = linearLayoutTimeLeft;
    this.loadingButtonUploadDocumentInProgress = loadingButtonUploadDocumentInProgress;
    this.loadingButtonViewExternalAsoc = loadingButtonViewExternalAsoc;
    this.nestedScrollView = nestedScrollView;
    this.textViewAGBs = textViewAGBs;
    this.textViewCoinsNumberInProgress = textViewCoinsNumberInProgress;
    this.textViewSecondSubtitle = textViewSecondSubtitle;
    this.textViewShare = textViewShare;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTargetNumberInProgress = textViewTargetNumberInProgress;
    this.textViewTargetStatusInProgress = textViewTargetStatusInProgress;
    this.textViewTimeNumberInProgress = textViewTimeNumberInProgress;
    this.textViewTimeStatusInProgress = textViewTimeStatusInProgress;
    this.textViewTitle = textViewTitle;
    this.textViewUniRank = textViewUniRank;
    this.xpBarViewInProgress = xpBarViewInProgress;
  }

  /**
   * Typed as ConstraintLayout rather than View, so callers can use layout-specific methods without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout params from a container and
   * is not attached anywhere, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentFundraiserItemDoneBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentFundraiserItemDoneBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, while returning the layout root itself instead of the parent. bind needs that root as
    // its starting view.
    View root = inflater.inflate(R.layout.fragment_fundraiser_item_done_bottom_sheet, parent,
        false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the root is
    // already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any expected id is absent, so a layout edit that renames or removes one of
    // these views shows up here, at inflation time.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, as long as it is a ConstraintLayout containing all 24
   * ids. A root of another type fails with ClassCastException at the final cast, and only after
   * all lookups have succeeded.
   */
  @NonNull
  public static FragmentFundraiserItemDoneBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for every failed lookup. Each break leaves id holding
    // the lookup that failed, and the success path returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      // Lookup order decides which view gets reported. If both textViewTitle and textViewUniRank
      // were absent, the textViewTitle lookup breaks first, and only its name appears in the
      // message.
      id = R.id.constraintLayout3;
      // findViewById searches the root and its descendants. A view that has this id but another
      // class fails the cast with ClassCastException and never reaches the null check.
      ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.imageViewBackground;
      ImageView imageViewBackground = (ImageView) rootView.findViewById(id);
      if (imageViewBackground == null) {
        break missingId;
      }

      id = R.id.imageViewButtonClose;
      ImageView imageViewButtonClose = (ImageView) rootView.findViewById(id);
      if (imageViewButtonClose == null) {
        break missingId;
      }

      id = R.id.imageViewIconCoins;
      ImageView imageViewIconCoins = (ImageView) rootView.findViewById(id);
      if (imageViewIconCoins == null) {
        break missingId;
      }

      id = R.id.imageViewTargetInProgress;
      ImageView imageViewTargetInProgress = (ImageView) rootView.findViewById(id);
      if (imageViewTargetInProgress == null) {
        break missingId;
      }

      id = R.id.imageViewTimeInProgress;
      ImageView imageViewTimeInProgress = (ImageView) rootView.findViewById(id);
      if (imageViewTimeInProgress == null) {
        break missingId;
      }

      id = R.id.linearLayoutCurrent;
      LinearLayout linearLayoutCurrent = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutCurrent == null) {
        break missingId;
      }

      id = R.id.linearLayoutGoal;
      LinearLayout linearLayoutGoal = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutGoal == null) {
        break missingId;
      }

      id = R.id.linearLayoutTimeLeft;
      LinearLayout linearLayoutTimeLeft = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutTimeLeft == null) {
        break missingId;
      }

      id = R.id.loadingButtonUploadDocumentInProgress;
      LoadingButtonView loadingButtonUploadDocumentInProgress = (LoadingButtonView) rootView.findViewById(id);
      if (loadingButtonUploadDocumentInProgress == null) {
        break missingId;
      }

      id = R.id.loadingButtonViewExternalAsoc;
      LoadingButtonView loadingButtonViewExternalAsoc = (LoadingButtonView) rootView.findViewById(id);
      if (loadingButtonViewExternalAsoc == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.textViewAGBs;
      TextView textViewAGBs = (TextView) rootView.findViewById(id);
      if (textViewAGBs == null) {
        break missingId;
      }

      id = R.id.textViewCoinsNumberInProgress;
      TextView textViewCoinsNumberInProgress = (TextView) rootView.findViewById(id);
      if (textViewCoinsNumberInProgress == null) {
        break missingId;
      }

      id = R.id.textViewSecondSubtitle;
      TextView textViewSecondSubtitle = (TextView) rootView.findViewById(id);
      if (textViewSecondSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewShare;
      TextView textViewShare = (TextView) rootView.findViewById(id);
      if (textViewShare == null) {
        break missingId;
      }

      id = R.id.textViewSubtitle;
      TextView textViewSubtitle = (TextView) rootView.findViewById(id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textViewTargetNumberInProgress;
      TextView textViewTargetNumberInProgress = (TextView) rootView.findViewById(id);
      if (textViewTargetNumberInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTargetStatusInProgress;
      TextView textViewTargetStatusInProgress = (TextView) rootView.findViewById(id);
      if (textViewTargetStatusInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTimeNumberInProgress;
      TextView textViewTimeNumberInProgress = (TextView) rootView.findViewById(id);
      if (textViewTimeNumberInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTimeStatusInProgress;
      TextView textViewTimeStatusInProgress = (TextView) rootView.findViewById(id);
      if (textViewTimeStatusInProgress == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = (TextView) rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewUniRank;
      TextView textViewUniRank = (TextView) rootView.findViewById(id);
      if (textViewUniRank == null) {
        break missingId;
      }

      id = R.id.xpBarViewInProgress;
      // This is the last of the 24 lookups, so reaching the return below means every view was
      // found.
      XpBarView xpBarViewInProgress = (XpBarView) rootView.findViewById(id);
      if (xpBarViewInProgress == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no id is recorded for it. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the named NullPointerException.
      return new FragmentFundraiserItemDoneBottomSheetBinding((ConstraintLayout) rootView,
          constraintLayout3, imageViewBackground, imageViewButtonClose, imageViewIconCoins,
          imageViewTargetInProgress, imageViewTimeInProgress, linearLayoutCurrent, linearLayoutGoal,
          linearLayoutTimeLeft, loadingButtonUploadDocumentInProgress, loadingButtonViewExternalAsoc,
          nestedScrollView, textViewAGBs, textViewCoinsNumberInProgress, textViewSecondSubtitle,
          textViewShare, textViewSubtitle, textViewTargetNumberInProgress,
          textViewTargetStatusInProgress, textViewTimeNumberInProgress,
          textViewTimeStatusInProgress, textViewTitle, textViewUniRank, xpBarViewInProgress);
    }
    // id still holds the value from the lookup that broke out. getResourceName turns it into the
    // full resource name (package, type and entry), so the message identifies the layout entry
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
