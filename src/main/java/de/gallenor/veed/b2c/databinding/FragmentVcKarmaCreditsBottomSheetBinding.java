/*
 * Inflates or wraps the karma-credits bottom sheet layout and puts each required child view into a
 * typed public field, so callers need no id lookups of their own. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor. bind looks the ids up one at a
 * time in a fixed order and stops at the first one that is absent. The root must be a
 * CustomBottomSheet, and that one object is stored twice: as rootView behind getRoot and as the
 * public customBottomSheet.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

/**
 * Every field is final and set once by the constructor, and nothing in the class reassigns them
 * afterwards.
 */
public final class FragmentVcKarmaCreditsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final LoadingButtonViewK closeLoadingButton;

  @NonNull
  public final ConstraintLayout containerConstraintLayout;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView iconCenter;

  @NonNull
  public final MaterialCardView rewardStoreButton;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textStart;

  private FragmentVcKarmaCreditsBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull LoadingButtonViewK closeLoadingButton,
      @NonNull ConstraintLayout containerConstraintLayout, @NonNull TextView contentTextView,
      @NonNull CustomBottomSheet customBottomSheet, @NonNull ImageView headerImageView,
      @NonNull TextView headerTextView, @NonNull ImageView iconCenter,
      @NonNull MaterialCardView rewardStoreButton, @NonNull TextView textEnd,
      @NonNull TextView textStart) {
    this.rootView = rootView;
    this.closeLoadingButton = closeLoadingButton;
    this.containerConstraintLayout = containerConstraintLayout;
    this.contentTextView = contentTextView;
    this.customBottomSheet = customBottomSheet;
    this.headerImageView = headerImageView;
    this.headerTextView = headerTextView;
    this.iconCenter = iconCenter;
    this.rewardStoreButton = rewardStoreButton;
    this.textEnd = textEnd;
    this.textStart = textStart;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVcKarmaCreditsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params for the root, and the
    // view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVcKarmaCreditsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's layout
    // attributes, and attaching is done separately below. Passing attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_vc_karma_credits_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVcKarmaCreditsBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.closeLoadingButton;
      // findChildViewById is generic, so a view that exists under this id but has another class
      // throws ClassCastException at this assignment instead of producing the missing-view error.
      LoadingButtonViewK closeLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (closeLoadingButton == null) {
        break missingId;
      }

      id = R.id.containerConstraintLayout;
      ConstraintLayout containerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // This cast runs after the first three lookups. A root of the wrong class that lacks one of
      // those children reports the missing view; if those children are present, it throws
      // ClassCastException here.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.headerImageView;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.iconCenter;
      ImageView iconCenter = ViewBindings.findChildViewById(rootView, id);
      if (iconCenter == null) {
        break missingId;
      }

      id = R.id.rewardStoreButton;
      MaterialCardView rewardStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardStoreButton == null) {
        break missingId;
      }

      id = R.id.textEnd;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.textStart;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      return new FragmentVcKarmaCreditsBottomSheetBinding((CustomBottomSheet) rootView,
          closeLoadingButton, containerConstraintLayout, contentTextView, customBottomSheet,
          headerImageView, headerTextView, iconCenter, rewardStoreButton, textEnd, textStart);
    }
    // id still holds the last id tried, which is the absent one. For example, if only textStart is
    // missing, the message ends with its full resource name in package:id/textStart form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
