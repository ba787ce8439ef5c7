/*
 * Holds typed, non-null references to the views of the career_activity_company_detail layout and
 * offers static factories that either inflate that layout or wrap an already inflated view. Every
 * factory hands off to the data binding library, which builds the concrete subclass and passes the
 * resolved views into the protected constructor, so callers never construct this type directly.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads that accept one.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.navigation.TopBarViewNew;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Abstract, so the subclass CareerActivityCompanyDetailBindingImpl supplies the rebinding logic
 * while this type fixes only the view fields and the factories.
 */
public abstract class CareerActivityCompanyDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SimpleDraweeView companyBackgroundDraweeView;

  @NonNull
  public final ConstraintLayout companyDetailContainer;

  @NonNull
  public final MaterialCardView companyLogoCard;

  @NonNull
  public final SimpleDraweeView companyLogoDraweeView;

  /**
   * companyNameSubtitle and companyNameTextView are both TextView, so only position tells them
   * apart; the subclass fills them from slots 9 and 8, and swapping the constructor arguments
   * would silently swap the two texts.
   */
  @NonNull
  public final TextView companyNameSubtitle;

  @NonNull
  public final TextView companyNameTextView;

  @NonNull
  public final ToggleSwipableViewPagerK companyViewPager;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CustomTabLayoutNew customTabLayout;

  @NonNull
  public final FrameLayout frameLayoutLoading;

  @NonNull
  public final LoadingProgressK loadingProgressCenter;

  @NonNull
  public final TextView textViewLoadingLabel;

  @NonNull
  public final TopBarViewNew topBarViewNew;

  /**
   * Each view parameter is stored once in a final field, so the references stay fixed for the
   * binding's lifetime; _localFieldCount tells the base class how many observable fields the
   * subclass tracks.
   */
  protected CareerActivityCompanyDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout,
      SimpleDraweeView companyBackgroundDraweeView, ConstraintLayout companyDetailContainer,
      MaterialCardView companyLogoCard, SimpleDraweeView companyLogoDraweeView,
      TextView companyNameSubtitle, TextView companyNameTextView,
      ToggleSwipableViewPagerK companyViewPager, CoordinatorLayout coordinatorLayout,
      CustomTabLayoutNew customTabLayout, FrameLayout frameLayoutLoading,
      LoadingProgressK loadingProgressCenter, TextView textViewLoadingLabel,
      TopBarViewNew topBarViewNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.companyBackgroundDraweeView = companyBackgroundDraweeView;
    this.companyDetailContainer = companyDetailContainer;
    this.companyLogoCard = companyLogoCard;
    this.companyLogoDraweeView = companyLogoDraweeView;
    this.companyNameSubtitle = companyNameSubtitle;
    this.companyNameTextView = companyNameTextView;
    this.companyViewPager = companyViewPager;
    this.coordinatorLayout = coordinatorLayout;
    this.customTabLayout = customTabLayout;
    this.frameLayoutLoading = frameLayoutLoading;
    this.loadingProgressCenter = loadingProgressCenter;
    this.textViewLoadingLabel = textViewLoadingLabel;
    this.topBarViewNew = topBarViewNew;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters to the inflated layout; with
   * true, the inflated layout is also added to it.
   */
  @NonNull
  public static CareerActivityCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CareerActivityCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CareerActivityCompanyDetailBinding>inflateInternal(inflater, R.layout.career_activity_company_detail, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root stays detached and gets no parent layout parameters.
   */
  @NonNull
  public static CareerActivityCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CareerActivityCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CareerActivityCompanyDetailBinding>inflateInternal(inflater, R.layout.career_activity_company_detail, null, false, component);
  }

  /**
   * The view must come from an inflated career_activity_company_detail layout for the cast in the
   * deprecated overload to hold.
   */
  public static CareerActivityCompanyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is forwarded unchanged, and the annotation allows it to be null.
   */
  @Deprecated
  public static CareerActivityCompanyDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (CareerActivityCompanyDetailBinding)bind(component, view, R.layout.career_activity_company_detail);
  }
}
