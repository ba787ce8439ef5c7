/*
 * Declares the typed view holder for the fragment_ai_content layout, with one public final field
 * per exposed view, each filled once through the protected constructor by a subclass such as
 * FragmentAiContentBindingImpl. The static inflate and bind methods hand the fragment_ai_content
 * layout id to the data binding library, either inflating a fresh tree or wrapping one already
 * inflated from that layout. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms that take one.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.squircle.GradientBezierCardView;

public abstract class FragmentAiContentBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned once in the constructor, so a reference stays the same for
   * the life of the binding.
   */
  @NonNull
  public final LoadingButtonViewK actionButton;

  @NonNull
  public final MaterialCardView animationContainer;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final NestedScrollView errorScrollView;

  @NonNull
  public final TextView errorSubtitle;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ConstraintLayout generateDelayedContainer;

  @NonNull
  public final NestedScrollView generateScrollView;

  @NonNull
  public final ConstraintLayout generatingContainer;

  @NonNull
  public final TextView generatingSubtitle;

  @NonNull
  public final TextView generatingTitle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * This is one of three separate scroll containers in the layout, alongside generateScrollView
   * and errorScrollView.
   */
  @NonNull
  public final NestedScrollView premiumGenerateScrollView;

  @NonNull
  public final GradientBezierCardView premiumSubscriptionButton;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final LoadingButtonViewK refreshButton;

  /**
   * Holds the layout's FrameLayout, taken from slot 0 of the subclass's view array.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LoadingButtonViewK studyListButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Arguments are positional and many share a type, so swapping a pair such as subtitle and title
   * would still compile but bind the wrong views. The subclass must keep its casts in this order.
   * _localFieldCount tells the base class how many observable fields to track, and
   * FragmentAiContentBindingImpl passes 0.
   */
  protected FragmentAiContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButtonViewK actionButton, MaterialCardView animationContainer,
      ConstraintLayout errorContainer, ImageView errorImageView, NestedScrollView errorScrollView,
      TextView errorSubtitle, TextView errorTitle, ConstraintLayout generateDelayedContainer,
      NestedScrollView generateScrollView, ConstraintLayout generatingContainer,
      TextView generatingSubtitle, TextView generatingTitle, ImageView imageView,
      LottieAnimationView lottieView, NestedScrollView premiumGenerateScrollView,
      GradientBezierCardView premiumSubscriptionButton, TextView premiumText,
      CircularProgressIndicator progress, LoadingButtonViewK refreshButton, FrameLayout rootView,
      LoadingButtonViewK studyListButton, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.animationContainer = animationContainer;
    this.errorContainer = errorContainer;
    this.errorImageView = errorImageView;
    this.errorScrollView = errorScrollView;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.generateDelayedContainer = generateDelayedContainer;
    this.generateScrollView = generateScrollView;
    this.generatingContainer = generatingContainer;
    this.generatingSubtitle = generatingSubtitle;
    this.generatingTitle = generatingTitle;
    this.imageView = imageView;
    this.lottieView = lottieView;
    this.premiumGenerateScrollView = premiumGenerateScrollView;
    this.premiumSubscriptionButton = premiumSubscriptionButton;
    this.premiumText = premiumText;
    this.progress = progress;
    this.refreshButton = refreshButton;
    this.rootView = rootView;
    this.studyListButton = studyListButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static FragmentAiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Passing attachToRoot true with a non-null root adds
    // the inflated tree to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through the library by layout id, and the binding it creates for
    // fragment_ai_content is returned typed as this class.
    return ViewDataBinding.<FragmentAiContentBinding>inflateInternal(inflater, R.layout.fragment_ai_content, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAiContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, because the forwarded form passes null and false, so the tree comes
    // back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root element's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<FragmentAiContentBinding>inflateInternal(inflater, R.layout.fragment_ai_content, null, false, component);
  }

  public static FragmentAiContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAiContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id, and the cast
    // assumes it is a subclass of this type.
    return (FragmentAiContentBinding)bind(component, view, R.layout.fragment_ai_content);
  }
}
