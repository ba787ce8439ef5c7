/*
 * Declares the view fields of R.layout.activity_gallery as an abstract data-binding class; the
 * concrete subclass ActivityGalleryBindingImpl fills them through the protected constructor. Every
 * inflate and bind overload passes the layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The component used is DataBindingUtil.getDefaultComponent() unless the
 * caller passes one, and the library creates the concrete binding for the layout, so callers only
 * see this abstract type.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;

public abstract class ActivityGalleryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutDiscussionNewsfeed;

  @NonNull
  public final ConstraintLayout constraintLayoutGallery;

  @NonNull
  public final CoordinatorLayout coordinatorLayout1;

  @NonNull
  public final FrameLayout frameLayoutGridImages;

  @NonNull
  public final FrameLayout frameLayoutShadowWrapper;

  @NonNull
  public final ImageButton imageButtonCloseGallery;

  @NonNull
  public final ImageView imageButtonSendFromGallery;

  @NonNull
  public final ProgressBar progressbarGallery;

  @NonNull
  public final RecyclerView recyclerViewGalleryGallery;

  @NonNull
  public final TextView textViewSelectedElementsGallery;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * ActivityGalleryBindingImpl passes 0. The view fields are final, so they are set exactly once
   * here and refer to the same views for the binding's whole lifetime.
   */
  protected ActivityGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayoutDiscussionNewsfeed, ConstraintLayout constraintLayoutGallery,
      CoordinatorLayout coordinatorLayout1, FrameLayout frameLayoutGridImages,
      FrameLayout frameLayoutShadowWrapper, ImageButton imageButtonCloseGallery,
      ImageView imageButtonSendFromGallery, ProgressBar progressbarGallery,
      RecyclerView recyclerViewGalleryGallery, TextView textViewSelectedElementsGallery,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutDiscussionNewsfeed = appBarLayoutDiscussionNewsfeed;
    this.constraintLayoutGallery = constraintLayoutGallery;
    this.coordinatorLayout1 = coordinatorLayout1;
    this.frameLayoutGridImages = frameLayoutGridImages;
    this.frameLayoutShadowWrapper = frameLayoutShadowWrapper;
    this.imageButtonCloseGallery = imageButtonCloseGallery;
    this.imageButtonSendFromGallery = imageButtonSendFromGallery;
    this.progressbarGallery = progressbarGallery;
    this.recyclerViewGalleryGallery = recyclerViewGalleryGallery;
    this.textViewSelectedElementsGallery = textViewSelectedElementsGallery;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; with attachToRoot true the
    // inflated layout is added to root, and a non-null root also supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_gallery and binds the result; the explicit type
    // argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<ActivityGalleryBinding>inflateInternal(inflater, R.layout.activity_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflation goes through the two-argument overload with root null and
    // attachToRoot false, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryBinding>inflateInternal(inflater, R.layout.activity_gallery, null, false, component);
  }

  /**
   * For a view already inflated from R.layout.activity_gallery; it uses the same default component
   * as the inflate overloads.
   */
  public static ActivityGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind is keyed by layout id and returns a ViewDataBinding, hence the cast to
    // this type.
    return (ActivityGalleryBinding)bind(component, view, R.layout.activity_gallery);
  }
}
