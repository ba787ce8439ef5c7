/*
 * Exposes typed view references for the full-screen ad layout, together with static factories that
 * inflate or bind R.layout.fragment_full_screen_ad. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the overloads
 * without a component first look up DataBindingUtil's default one. The subclass
 * FragmentFullScreenAdBindingImpl supplies the views through the protected constructor and runs
 * the binding pass, while this class only stores them. The layout's root view has no field here,
 * so callers reach it through getRoot().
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
import de.gallenor.veed.community_content.ui.view.itemContent.XandrNativeContentView;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.uiElements.squircle.GradientBezierCardView;

/**
 * Abstract: the rebinding hooks come from the subclass.
 */
public abstract class FragmentFullScreenAdBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout adContainer;
  @NonNull
  public final android.widget.LinearLayout bottomContainer;
  /**
   * Unlike in the flash-card filter layout, customBottomSheet is not the root here. The subclass
   * takes it from slot 1, below a FrameLayout root.
   */
  @NonNull
  public final de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet;
  @NonNull
  public final android.widget.FrameLayout frameLayoutCloseAd;
  @NonNull
  public final android.widget.ImageView imageView4;
  @NonNull
  public final android.widget.ImageView premiumCtaBackground;
  @NonNull
  public final de.gallenor.veed.ui.view.uiElements.squircle.GradientBezierCardView premiumSubscriptionButton;
  @NonNull
  public final android.widget.LinearLayout sponsoredContainer;
  @NonNull
  public final android.widget.TextView textViewFullScreenAd;
  @NonNull
  public final android.widget.FrameLayout trackingContainer;
  @NonNull
  public final de.gallenor.veed.community_content.ui.view.itemContent.XandrNativeContentView xandrContentView;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout xandrWrapper;

  /**
   * The subclass must pass its casts in exactly this order. There are two parameters each of type
   * ConstraintLayout, ImageView, LinearLayout and FrameLayout, so swapping a same-typed pair
   * compiles but binds the wrong view.
   */
  protected FragmentFullScreenAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adContainer, LinearLayout bottomContainer,
      CustomBottomSheet customBottomSheet, FrameLayout frameLayoutCloseAd, ImageView imageView4,
      ImageView premiumCtaBackground, GradientBezierCardView premiumSubscriptionButton,
      LinearLayout sponsoredContainer, TextView textViewFullScreenAd, FrameLayout trackingContainer,
      XandrNativeContentView xandrContentView, ConstraintLayout xandrWrapper) {
    // super has to run first to record the component, root and field count before the views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.bottomContainer = bottomContainer;
    this.customBottomSheet = customBottomSheet;
    this.frameLayoutCloseAd = frameLayoutCloseAd;
    this.imageView4 = imageView4;
    this.premiumCtaBackground = premiumCtaBackground;
    this.premiumSubscriptionButton = premiumSubscriptionButton;
    this.sponsoredContainer = sponsoredContainer;
    this.textViewFullScreenAd = textViewFullScreenAd;
    this.trackingContainer = trackingContainer;
    this.xandrContentView = xandrContentView;
    this.xandrWrapper = xandrWrapper;
  }

  @NonNull
  public static FragmentFullScreenAdBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component may be null, and the overload it delegates to accepts null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFullScreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false. The returned root is detached, and the
    // caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<FragmentFullScreenAdBinding>inflateInternal(inflater, R.layout.fragment_full_screen_ad, null, false, component);
  }

  @NonNull
  public static FragmentFullScreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same delegation as the one-argument form, but it keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentFullScreenAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<FragmentFullScreenAdBinding>inflateInternal(inflater, R.layout.fragment_full_screen_ad, root, attachToRoot, component);
  }

  public static FragmentFullScreenAdBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentFullScreenAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind is declared to return the base type.
    return (FragmentFullScreenAdBinding)bind(component, view, R.layout.fragment_full_screen_ad);
  }
}
