/*
 * Declares the typed view references for the star-rating bottom sheet layout and the static entry
 * points that inflate it or attach to an existing view. The layout holds a header star, rating
 * texts, five numbered star groups, a slider, a reasons area, a text input card and cancel and
 * submit buttons. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * fragment_star_rating_bottom_sheet, and both bind overloads end in the base bind call with the
 * same id; overloads without a component use DataBindingUtil's default. A concrete subclass
 * supplies all views through the constructor, and the final fields keep them fixed thereafter.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public abstract class FragmentStarRatingBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButtonViewK cancelButton;

  /**
   * A plain FrameLayout that the subclass reaches by slot rather than by id; it is the one view
   * that receives inset handling there.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final TextView numberRatingTextView;

  @NonNull
  public final TextView questionTitleTextView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final LinearLayout reasonContainer;

  @NonNull
  public final LinearLayout reasons;

  /**
   * Typed as the Material Slider despite its name, so code reading or listening to it must use the
   * Slider API, not SeekBar's.
   */
  @NonNull
  public final Slider seekbar;

  @NonNull
  public final ConstraintLayout starConstraintLayout;

  /**
   * Each numbered star group is a container plus one outline and one filled ImageView sharing its
   * digit; code that toggles a star must keep the three digits in step.
   */
  @NonNull
  public final FrameLayout starContainer1;

  @NonNull
  public final FrameLayout starContainer2;

  @NonNull
  public final FrameLayout starContainer3;

  @NonNull
  public final FrameLayout starContainer4;

  @NonNull
  public final FrameLayout starContainer5;

  /**
   * The filled images come before the outline images here and in the constructor because members
   * run alphabetically, while the layout's slots put each outline first.
   */
  @NonNull
  public final ImageView starFilled1;

  @NonNull
  public final ImageView starFilled2;

  @NonNull
  public final ImageView starFilled3;

  @NonNull
  public final ImageView starFilled4;

  @NonNull
  public final ImageView starFilled5;

  @NonNull
  public final ImageView starOutline1;

  @NonNull
  public final ImageView starOutline2;

  @NonNull
  public final ImageView starOutline3;

  @NonNull
  public final ImageView starOutline4;

  @NonNull
  public final ImageView starOutline5;

  /**
   * A separate star shown in the header area, not one of the five numbered groups.
   */
  @NonNull
  public final ImageView starTop;

  @NonNull
  public final LoadingButtonViewK submitButton;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final MaterialCardView textMaterialCard;

  /**
   * Takes 29 views by position in alphabetical order of name; several neighbours share a type,
   * such as the fifteen star ImageViews, so a swapped argument compiles and silently binds the
   * wrong view.
   */
  protected FragmentStarRatingBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LoadingButtonViewK cancelButton, FrameLayout container,
      CustomBottomSheet customBottomSheet, TextView numberRatingTextView,
      TextView questionTitleTextView, TextView ratingTextView, LinearLayout reasonContainer,
      LinearLayout reasons, Slider seekbar, ConstraintLayout starConstraintLayout,
      FrameLayout starContainer1, FrameLayout starContainer2, FrameLayout starContainer3,
      FrameLayout starContainer4, FrameLayout starContainer5, ImageView starFilled1,
      ImageView starFilled2, ImageView starFilled3, ImageView starFilled4, ImageView starFilled5,
      ImageView starOutline1, ImageView starOutline2, ImageView starOutline3, ImageView starOutline4,
      ImageView starOutline5, ImageView starTop, LoadingButtonViewK submitButton,
      TextInputEditText textInputEditText, MaterialCardView textMaterialCard) {
    // The subclass passes 0 here, meaning no observed fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.container = container;
    this.customBottomSheet = customBottomSheet;
    this.numberRatingTextView = numberRatingTextView;
    this.questionTitleTextView = questionTitleTextView;
    this.ratingTextView = ratingTextView;
    this.reasonContainer = reasonContainer;
    this.reasons = reasons;
    this.seekbar = seekbar;
    this.starConstraintLayout = starConstraintLayout;
    this.starContainer1 = starContainer1;
    this.starContainer2 = starContainer2;
    this.starContainer3 = starContainer3;
    this.starContainer4 = starContainer4;
    this.starContainer5 = starContainer5;
    this.starFilled1 = starFilled1;
    this.starFilled2 = starFilled2;
    this.starFilled3 = starFilled3;
    this.starFilled4 = starFilled4;
    this.starFilled5 = starFilled5;
    this.starOutline1 = starOutline1;
    this.starOutline2 = starOutline2;
    this.starOutline3 = starOutline3;
    this.starOutline4 = starOutline4;
    this.starOutline5 = starOutline5;
    this.starTop = starTop;
    this.submitButton = submitButton;
    this.textInputEditText = textInputEditText;
    this.textMaterialCard = textMaterialCard;
  }

  @NonNull
  public static FragmentStarRatingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStarRatingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStarRatingBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_star_rating_bottom_sheet, null, false, component);
  }

  @NonNull
  public static FragmentStarRatingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; either way the binding, not the parent, is
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStarRatingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStarRatingBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_star_rating_bottom_sheet, root, attachToRoot, component);
  }

  public static FragmentStarRatingBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStarRatingBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base ViewDataBinding result; the layout id selects which binding is
    // built for the view.
    return (FragmentStarRatingBottomSheetBinding)bind(component, view, R.layout.fragment_star_rating_bottom_sheet);
  }
}
