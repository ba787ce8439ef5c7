/*
 * Binds the top bar layout, which is inflated into a caller-supplied parent and exposes eighteen
 * views, mostly ImageButtons along with text, progress, layout and custom views. inflate attaches
 * the layout's views to parent and binds parent as the root. bind resolves every id in a fixed
 * alphabetical order and builds the binding only if all eighteen are found. Otherwise it throws,
 * naming the first missing id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.TopBarUserStatsView;

public final class ViewTopBarBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given; it is typed View, so the
   * root is never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton blockImageButton;

  @NonNull
  public final LinearLayout buttonsLinearLayout;

  @NonNull
  public final CustomFavoringViewK customFavoringView;

  @NonNull
  public final LoadingButtonViewK faqLoadingButtonView;

  @NonNull
  public final ImageView filterBubbleImageView;

  @NonNull
  public final ConstraintLayout filterConstraintLayout;

  @NonNull
  public final ImageButton filterImageButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageButton imageButtonRestart;

  @NonNull
  public final ImageButton infoImageButton;

  /**
   * Declared as an ImageButton, so the view with this id must be an ImageButton or a subclass; the
   * cast happens when bind assigns the lookup result.
   */
  @NonNull
  public final ImageButton jobsImageView;

  @NonNull
  public final ImageButton moreImageButton;

  @NonNull
  public final TextView newsfeedHeaderTextView;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final ImageButton searchImageButton;

  @NonNull
  public final ImageButton shareImageButton;

  /**
   * Typed TopBarUserStatsView, so bind casts the view found under this id to that type on
   * assignment.
   */
  @NonNull
  public final TopBarUserStatsView userStatsLinearLayout;

  /**
   * Takes the views in the same order bind looks them up; with many same-typed neighbours such as
   * the ImageButtons, swapped arguments would still compile, so the parameter order must match the
   * field assignments below.
   */
  private ViewTopBarBinding(@NonNull View rootView, @NonNull ImageButton backImageButton,
      @NonNull ImageButton blockImageButton, @NonNull LinearLayout buttonsLinearLayout,
      @NonNull CustomFavoringViewK customFavoringView,
      @NonNull LoadingButtonViewK faqLoadingButtonView, @NonNull ImageView filterBubbleImageView,
      @NonNull ConstraintLayout filterConstraintLayout, @NonNull ImageButton filterImageButton,
      @NonNull TextView headerTextView, @NonNull ImageButton imageButtonRestart,
      @NonNull ImageButton infoImageButton, @NonNull ImageButton jobsImageView,
      @NonNull ImageButton moreImageButton, @NonNull TextView newsfeedHeaderTextView,
      @NonNull ProgressBar progressbarTop, @NonNull ImageButton searchImageButton,
      @NonNull ImageButton shareImageButton, @NonNull TopBarUserStatsView userStatsLinearLayout) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.blockImageButton = blockImageButton;
    this.buttonsLinearLayout = buttonsLinearLayout;
    this.customFavoringView = customFavoringView;
    this.faqLoadingButtonView = faqLoadingButtonView;
    this.filterBubbleImageView = filterBubbleImageView;
    this.filterConstraintLayout = filterConstraintLayout;
    this.filterImageButton = filterImageButton;
    this.headerTextView = headerTextView;
    this.imageButtonRestart = imageButtonRestart;
    this.infoImageButton = infoImageButton;
    this.jobsImageView = jobsImageView;
    this.moreImageButton = moreImageButton;
    this.newsfeedHeaderTextView = newsfeedHeaderTextView;
    this.progressbarTop = progressbarTop;
    this.searchImageButton = searchImageButton;
    this.shareImageButton = shareImageButton;
    this.userStatsLinearLayout = userStatsLinearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout's views are attached to parent and parent becomes the
    // root; a null parent fails here with the message parent rather than later in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null container this LayoutInflater overload attaches the inflated views, so its
    // return value is not needed and parent is bound instead.
    inflater.inflate(R.layout.view_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run in alphabetical id order and stop at the first null, so a layout missing
      // both backImageButton and shareImageButton reports only backImageButton.
      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.blockImageButton;
      ImageButton blockImageButton = ViewBindings.findChildViewById(rootView, id);
      if (blockImageButton == null) {
        break missingId;
      }

      id = R.id.buttonsLinearLayout;
      LinearLayout buttonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.customFavoringView;
      CustomFavoringViewK customFavoringView = ViewBindings.findChildViewById(rootView, id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.faqLoadingButtonView;
      LoadingButtonViewK faqLoadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (faqLoadingButtonView == null) {
        break missingId;
      }

      id = R.id.filterBubbleImageView;
      ImageView filterBubbleImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterBubbleImageView == null) {
        break missingId;
      }

      id = R.id.filterConstraintLayout;
      // Each lookup result is cast to the declared local type on assignment, so a view of another
      // type under this id throws ClassCastException, not the missing-view exception.
      ConstraintLayout filterConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterConstraintLayout == null) {
        break missingId;
      }

      id = R.id.filterImageButton;
      ImageButton filterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (filterImageButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.imageButtonRestart;
      ImageButton imageButtonRestart = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRestart == null) {
        break missingId;
      }

      id = R.id.infoImageButton;
      ImageButton infoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (infoImageButton == null) {
        break missingId;
      }

      id = R.id.jobsImageView;
      ImageButton jobsImageView = ViewBindings.findChildViewById(rootView, id);
      if (jobsImageView == null) {
        break missingId;
      }

      id = R.id.moreImageButton;
      ImageButton moreImageButton = ViewBindings.findChildViewById(rootView, id);
      if (moreImageButton == null) {
        break missingId;
      }

      id = R.id.newsfeedHeaderTextView;
      TextView newsfeedHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (newsfeedHeaderTextView == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.searchImageButton;
      ImageButton searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
        break missingId;
      }

      id = R.id.shareImageButton;
      ImageButton shareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.userStatsLinearLayout;
      TopBarUserStatsView userStatsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userStatsLinearLayout == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null views, so every NonNull field of
      // the binding holds.
      return new ViewTopBarBinding(rootView, backImageButton, blockImageButton, buttonsLinearLayout,
          customFavoringView, faqLoadingButtonView, filterBubbleImageView, filterConstraintLayout,
          filterImageButton, headerTextView, imageButtonRestart, infoImageButton, jobsImageView,
          moreImageButton, newsfeedHeaderTextView, progressbarTop, searchImageButton,
          shareImageButton, userStatsLinearLayout);
    }
    // Only reachable via break, with id naming the failed lookup; getResourceName turns it into
    // the package:type/entry form, for example ending in id/progressbarTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
