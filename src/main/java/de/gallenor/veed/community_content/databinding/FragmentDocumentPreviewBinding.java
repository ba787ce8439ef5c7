/*
 * Exposes fourteen views of the fragment_document_preview layout as typed final fields, plus
 * static factories that inflate that layout or bind to an existing view of it. Every factory
 * reaches ViewDataBinding with the layout id R.layout.fragment_document_preview. Some call it
 * directly, and the overloads without a component first fetch DataBindingUtil's default component.
 * The library then constructs the concrete binding, which fills the fields once through the
 * protected constructor.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public abstract class FragmentDocumentPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout adBotContainer;

  @NonNull
  public final FrameLayout adBotInnerContainer;

  @NonNull
  public final ConstraintLayout adTopContainer;

  @NonNull
  public final FrameLayout adTopInnerContainer;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView closeBotAd;

  @NonNull
  public final ImageView closeTopAd;

  /**
   * Typed as plain View, so callers get only the base View API for it.
   */
  @NonNull
  public final View dummyView;

  @NonNull
  public final FrameLayout insetBottomContainer;

  @NonNull
  public final FrameLayout insetTopContainer;

  @NonNull
  public final ScrollView nestedScrollView;

  @NonNull
  public final FrameLayout pdfFragmentContainer;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final FrameLayout touchInterceptorContainer;

  /**
   * For subclasses only: the views arrive already located and are stored without checks, while
   * _localFieldCount is forwarded to ViewDataBinding untouched.
   */
  protected FragmentDocumentPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout adBotContainer, FrameLayout adBotInnerContainer,
      ConstraintLayout adTopContainer, FrameLayout adTopInnerContainer, LinearLayout bottomContainer,
      ImageView closeBotAd, ImageView closeTopAd, View dummyView, FrameLayout insetBottomContainer,
      FrameLayout insetTopContainer, ScrollView nestedScrollView, FrameLayout pdfFragmentContainer,
      LinearLayout topContainer, FrameLayout touchInterceptorContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBotContainer = adBotContainer;
    this.adBotInnerContainer = adBotInnerContainer;
    this.adTopContainer = adTopContainer;
    this.adTopInnerContainer = adTopInnerContainer;
    this.bottomContainer = bottomContainer;
    this.closeBotAd = closeBotAd;
    this.closeTopAd = closeTopAd;
    this.dummyView = dummyView;
    this.insetBottomContainer = insetBottomContainer;
    this.insetTopContainer = insetTopContainer;
    this.nestedScrollView = nestedScrollView;
    this.pdfFragmentContainer = pdfFragmentContainer;
    this.topContainer = topContainer;
    this.touchInterceptorContainer = touchInterceptorContainer;
  }

  /**
   * root may be null. A non-null root with attachToRoot set to true receives the inflated tree as
   * a child.
   */
  @NonNull
  public static FragmentDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDocumentPreviewBinding>inflateInternal(inflater, R.layout.fragment_document_preview, root, attachToRoot, component);
  }

  /**
   * Produces a tree attached to nothing, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false makes this the same as the three-argument overload called with no
    // parent.
    return ViewDataBinding.<FragmentDocumentPreviewBinding>inflateInternal(inflater, R.layout.fragment_document_preview, null, false, component);
  }

  /**
   * Use this when the view tree already exists, instead of inflating a second copy of the layout.
   */
  public static FragmentDocumentPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDocumentPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is selected by layout id and returns ViewDataBinding, so the result is cast to
    // this type.
    return (FragmentDocumentPreviewBinding)bind(component, view, R.layout.fragment_document_preview);
  }
}
