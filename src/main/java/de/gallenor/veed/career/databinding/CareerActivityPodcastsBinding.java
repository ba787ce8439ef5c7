/*
 * Exposes typed, non-null references to the ten views of the career_activity_podcasts layout and
 * static factories that inflate that layout or wrap an already inflated copy. Each factory hands
 * off to the data binding library, which builds the concrete subclass and passes the resolved
 * views into the protected constructor. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that accept it.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.career.R;

public abstract class CareerActivityPodcastsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayoutDiscussionNewsfeed;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final SimpleDraweeView careerToGoDraweeView;

  @NonNull
  public final TextView companyHeaderTextView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar detailToolbar;

  @NonNull
  public final TextView podcastTitle;

  @NonNull
  public final TextView podcasterTextView;

  @NonNull
  public final RecyclerView recyclerViewPodcasts;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * The three TextView parameters (companyHeaderTextView, podcastTitle, podcasterTextView) share a
   * type, so only their position keeps them apart; the subclass passes slots 5, 9 and 10 to them
   * in that order.
   */
  protected CareerActivityPodcastsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayoutDiscussionNewsfeed,
      ImageButton backImageButton, SimpleDraweeView careerToGoDraweeView,
      TextView companyHeaderTextView, CoordinatorLayout coordinatorLayout, Toolbar detailToolbar,
      TextView podcastTitle, TextView podcasterTextView, RecyclerView recyclerViewPodcasts,
      CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayoutDiscussionNewsfeed = appBarLayoutDiscussionNewsfeed;
    this.backImageButton = backImageButton;
    this.careerToGoDraweeView = careerToGoDraweeView;
    this.companyHeaderTextView = companyHeaderTextView;
    this.coordinatorLayout = coordinatorLayout;
    this.detailToolbar = detailToolbar;
    this.podcastTitle = podcastTitle;
    this.podcasterTextView = podcasterTextView;
    this.recyclerViewPodcasts = recyclerViewPodcasts;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters; with true the inflated
   * root is also added to it.
   */
  @NonNull
  public static CareerActivityPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CareerActivityPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CareerActivityPodcastsBinding>inflateInternal(inflater, R.layout.career_activity_podcasts, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root stays detached.
   */
  @NonNull
  public static CareerActivityPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CareerActivityPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CareerActivityPodcastsBinding>inflateInternal(inflater, R.layout.career_activity_podcasts, null, false, component);
  }

  /**
   * The view must be the root of an inflated career_activity_podcasts layout for the cast in the
   * deprecated overload to hold.
   */
  public static CareerActivityPodcastsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is forwarded unchanged, and the annotation allows it to be null.
   */
  @Deprecated
  public static CareerActivityPodcastsBinding bind(@NonNull View view, @Nullable Object component) {
    return (CareerActivityPodcastsBinding)bind(component, view, R.layout.career_activity_podcasts);
  }
}
