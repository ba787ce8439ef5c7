/*
 * Gives typed access to the views of the flash-card play layout and creates instances in one of
 * two ways: by inflating that layout, or by binding a view that is already inflated. Every factory
 * path ends in a ViewDataBinding helper that receives R.layout.fragment_play_flash_cards and
 * returns the concrete subclass. That subclass finds the views and passes them to the protected
 * constructor. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variant that takes one, so
 * both routes share one implementation.
 */
package de.gallenor.veed.community_content.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.flash_card.FlashCardSwipePagerView;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;

public abstract class FragmentPlayFlashCardsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookmarkImage;

  @NonNull
  public final FrameLayout bookmarkImageButton;

  @NonNull
  public final FrameLayout bookmarkImageButtonClickWrapper;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ConstraintLayout buttonContainerClickWrapper;

  @NonNull
  public final BezierCardView correctCardView;

  @NonNull
  public final TextView correctStatsText;

  @NonNull
  public final FrameLayout distanceHolder;

  @NonNull
  public final FrameLayout hideFloatingActionButton;

  @NonNull
  public final FrameLayout hideFloatingActionButtonClickWrapper;

  @NonNull
  public final ImageView hideImage;

  @NonNull
  public final BezierCardView incorrectCardView;

  @NonNull
  public final TextView incorrectStatsText;

  @NonNull
  public final FlashCardSwipePagerView pagerView;

  @NonNull
  public final LinearLayout previousContainer;

  @NonNull
  public final LinearLayout previousContainerClickWrapper;

  /**
   * Root of the layout; the implementation fills it from binding slot 0, and it is the one view
   * given the window-inset adjustment.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * Parameters must arrive in exactly this order, because the subclass passes its cast view slots
   * by position. Each one is stored unchanged in the matching final field.
   */
  protected FragmentPlayFlashCardsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookmarkImage, FrameLayout bookmarkImageButton,
      FrameLayout bookmarkImageButtonClickWrapper, ConstraintLayout buttonContainer,
      ConstraintLayout buttonContainerClickWrapper, BezierCardView correctCardView,
      TextView correctStatsText, FrameLayout distanceHolder, FrameLayout hideFloatingActionButton,
      FrameLayout hideFloatingActionButtonClickWrapper, ImageView hideImage,
      BezierCardView incorrectCardView, TextView incorrectStatsText,
      FlashCardSwipePagerView pagerView, LinearLayout previousContainer,
      LinearLayout previousContainerClickWrapper, ConstraintLayout rootConstraintLayout) {
    // The super call must come first; _localFieldCount is the number of observable fields the base
    // class tracks, and the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkImage = bookmarkImage;
    this.bookmarkImageButton = bookmarkImageButton;
    this.bookmarkImageButtonClickWrapper = bookmarkImageButtonClickWrapper;
    this.buttonContainer = buttonContainer;
    this.buttonContainerClickWrapper = buttonContainerClickWrapper;
    this.correctCardView = correctCardView;
    this.correctStatsText = correctStatsText;
    this.distanceHolder = distanceHolder;
    this.hideFloatingActionButton = hideFloatingActionButton;
    this.hideFloatingActionButtonClickWrapper = hideFloatingActionButtonClickWrapper;
    this.hideImage = hideImage;
    this.incorrectCardView = incorrectCardView;
    this.incorrectStatsText = incorrectStatsText;
    this.pagerView = pagerView;
    this.previousContainer = previousContainer;
    this.previousContainerClickWrapper = previousContainerClickWrapper;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  /**
   * The parent supplies layout parameters for the new root; with attachToRoot true the root is
   * also added to that parent.
   */
  @NonNull
  public static FragmentPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type; the method inflates the layout id and
    // returns the binding for it.
    return ViewDataBinding.<FragmentPlayFlashCardsBinding>inflateInternal(inflater, R.layout.fragment_play_flash_cards, root, attachToRoot, component);
  }

  /**
   * With no parent the root element's layout attributes have nothing to resolve against, so the
   * caller sets layout parameters when adding the view.
   */
  @NonNull
  public static FragmentPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPlayFlashCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is never attached to anything here.
    return ViewDataBinding.<FragmentPlayFlashCardsBinding>inflateInternal(inflater, R.layout.fragment_play_flash_cards, null, false, component);
  }

  /**
   * Binds a view inflated elsewhere from this same layout instead of inflating a new one.
   */
  public static FragmentPlayFlashCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayFlashCardsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_play_flash_cards; the base bind looks the
    // binding up by that layout id.
    return (FragmentPlayFlashCardsBinding)bind(component, view, R.layout.fragment_play_flash_cards);
  }
}
