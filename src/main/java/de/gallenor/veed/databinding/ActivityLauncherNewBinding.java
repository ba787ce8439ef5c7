/*
 * Declares the twenty-four view fields of R.layout.activity_launcher_new as an abstract
 * data-binding class whose views arrive through the protected constructor from a concrete
 * subclass. The inflate and bind overloads mirror those in ActivityGalleryBinding: each passes the
 * layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The component is
 * DataBindingUtil.getDefaultComponent() unless the caller supplies one.
 * ActivityLauncherMotionBinding checks its one view by id in bind; this class, by contrast, has no
 * id lookups or missing-view check of its own.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.onBoarding.ValuePropositionViewK;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class ActivityLauncherNewBinding extends ViewDataBinding {
  /**
   * Fields are listed alphabetically, matching the constructor's parameter order, which a subclass
   * must follow when it passes views in.
   */
  @NonNull
  public final ImageView backgroundWaves;

  @NonNull
  public final ConstraintLayout brandConstraintLayout;

  @NonNull
  public final Carousel carousel;

  @NonNull
  public final MotionLayout carouselContainer;

  @NonNull
  public final ValuePropositionViewK containerCenter;

  @NonNull
  public final ValuePropositionViewK containerLeft;

  @NonNull
  public final ValuePropositionViewK containerRight;

  @NonNull
  public final FrameLayout frameLayoutFragmentContainer;

  @NonNull
  public final ImageView imageViewBackButton;

  @NonNull
  public final ImageView imageViewLauncherLogo;

  @NonNull
  public final ConstraintLayout innerConstraintLayout;

  @NonNull
  public final FrameLayout loadingPlaceholder;

  @NonNull
  public final ImageView loginRegistrationImageView;

  @NonNull
  public final TextView loginRegistrationIntro;

  @NonNull
  public final TextView loginRegistrationTitle;

  @NonNull
  public final ImageView logoTextImageView;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final ConstraintLayout outerConstraintLayout;

  @NonNull
  public final ConstraintLayout splashAnimationConstraintLayout;

  @NonNull
  public final ImageView splashAnimationLogo;

  @NonNull
  public final FrameLayout stagingIndicatorFrameLayout;

  @NonNull
  public final TextView stagingIndicatorTextView;

  @NonNull
  public final PagerIndicator viewPagerIndicator;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and its value comes
   * from the subclass. The twenty-four views that follow come in the same order as the fields, and
   * each is stored unchanged in its final field, so none can be replaced later.
   */
  protected ActivityLauncherNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundWaves, ConstraintLayout brandConstraintLayout, Carousel carousel,
      MotionLayout carouselContainer, ValuePropositionViewK containerCenter,
      ValuePropositionViewK containerLeft, ValuePropositionViewK containerRight,
      FrameLayout frameLayoutFragmentContainer, ImageView imageViewBackButton,
      ImageView imageViewLauncherLogo, ConstraintLayout innerConstraintLayout,
      FrameLayout loadingPlaceholder, ImageView loginRegistrationImageView,
      TextView loginRegistrationIntro, TextView loginRegistrationTitle, ImageView logoTextImageView,
      ScrollStateNestedScrollViewK nestedScrollView, NetworkConnectionViewK networkConnectionView,
      ConstraintLayout outerConstraintLayout,
      ConstraintLayout splashAnimationConstraintLayout, ImageView splashAnimationLogo,
      FrameLayout stagingIndicatorFrameLayout, TextView stagingIndicatorTextView,
      PagerIndicator viewPagerIndicator) {
    // The base constructor must run first, as Java requires, so the base state exists before any
    // field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundWaves = backgroundWaves;
    this.brandConstraintLayout = brandConstraintLayout;
    this.carousel = carousel;
    this.carouselContainer = carouselContainer;
    this.containerCenter = containerCenter;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.frameLayoutFragmentContainer = frameLayoutFragmentContainer;
    this.imageViewBackButton = imageViewBackButton;
    this.imageViewLauncherLogo = imageViewLauncherLogo;
    this.innerConstraintLayout = innerConstraintLayout;
    this.loadingPlaceholder = loadingPlaceholder;
    this.loginRegistrationImageView = loginRegistrationImageView;
    this.loginRegistrationIntro = loginRegistrationIntro;
    this.loginRegistrationTitle = loginRegistrationTitle;
    this.logoTextImageView = logoTextImageView;
    this.nestedScrollView = nestedScrollView;
    this.networkConnectionView = networkConnectionView;
    this.outerConstraintLayout = outerConstraintLayout;
    this.splashAnimationConstraintLayout = splashAnimationConstraintLayout;
    this.splashAnimationLogo = splashAnimationLogo;
    this.stagingIndicatorFrameLayout = stagingIndicatorFrameLayout;
    this.stagingIndicatorTextView = stagingIndicatorTextView;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @NonNull
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component; with attachToRoot true the inflated layout is added to
    // root, and a non-null root also supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this class directly, so no cast is
    // needed, in contrast with the bind overload below.
    return ViewDataBinding.<ActivityLauncherNewBinding>inflateInternal(inflater, R.layout.activity_launcher_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent and attachToRoot
    // false, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityLauncherNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLauncherNewBinding>inflateInternal(inflater, R.layout.activity_launcher_new, null, false, component);
  }

  public static ActivityLauncherNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLauncherNewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is keyed by layout id and returns the base type, so the result is cast
    // to this class.
    return (ActivityLauncherNewBinding)bind(component, view, R.layout.activity_launcher_new);
  }
}
