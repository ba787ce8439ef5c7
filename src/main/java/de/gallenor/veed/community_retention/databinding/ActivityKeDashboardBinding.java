/*
 * Holds typed references to the views of the dashboard activity layout, whose CoordinatorLayout
 * root is kept private behind getRoot. Two tab layout and view pager pairs, two loading buttons, a
 * card, a teaser view, a footer wrapper, an image, two text views and a top bar are each looked up
 * by ID in bind. The inflate overloads feed a freshly inflated tree into bind, which either
 * returns a binding with all thirteen public fields set or throws on the first view it cannot
 * find.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.community_retention.ui.helper.MeasureViewPager;
import de.gallenor.veed.community_retention.ui.view.KeTeaserView;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.navigation.CustomTabLayout;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityKeDashboardBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; unlike the child views it has no public field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTabLayout bonusPackagePagerTabLayout;

  @NonNull
  public final MeasureViewPager bonusPackageViewPager;

  @NonNull
  public final CustomTabLayout challengePagerTabLayout;

  @NonNull
  public final MeasureViewPager challengeViewPager;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK ctaCardView;

  @NonNull
  public final LoadingButtonViewK ctaLoadingButton;

  @NonNull
  public final FrameLayout frameLayoutStickyFooterButtonWrapper;

  @NonNull
  public final KeTeaserView keTeaserView;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final ImageView postedSoacialMediaImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Private so that instances come only from bind, which has checked every argument for null; the
   * fields are final, so a binding keeps pointing at the views it was built with.
   */
  private ActivityKeDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTabLayout bonusPackagePagerTabLayout,
      @NonNull MeasureViewPager bonusPackageViewPager,
      @NonNull CustomTabLayout challengePagerTabLayout,
      @NonNull MeasureViewPager challengeViewPager,
      @NonNull NonOverlapRenderingMaterialCardViewK ctaCardView,
      @NonNull LoadingButtonViewK ctaLoadingButton,
      @NonNull FrameLayout frameLayoutStickyFooterButtonWrapper,
      @NonNull KeTeaserView keTeaserView, @NonNull LoadingButtonViewK loadingButton,
      @NonNull ImageView postedSoacialMediaImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.bonusPackagePagerTabLayout = bonusPackagePagerTabLayout;
    this.bonusPackageViewPager = bonusPackageViewPager;
    this.challengePagerTabLayout = challengePagerTabLayout;
    this.challengeViewPager = challengeViewPager;
    this.ctaCardView = ctaCardView;
    this.ctaLoadingButton = ctaLoadingButton;
    this.frameLayoutStickyFooterButtonWrapper = frameLayoutStickyFooterButtonWrapper;
    this.keTeaserView = keTeaserView;
    this.loadingButton = loadingButton;
    this.postedSoacialMediaImageView = postedSoacialMediaImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from one; the caller must place
   * the returned root itself.
   */
  @NonNull
  public static ActivityKeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout's own root rather than the
    // parent; attaching is left to the addView below, and a true attachToParent with a null parent
    // would fail on that call.
    View root = inflater.inflate(R.layout.activity_ke_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeDashboardBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved; each break leaves it on the missing view's ID for
    // the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing view is
      // reported even if several are absent.
      id = R.id.bonusPackagePagerTabLayout;
      CustomTabLayout bonusPackagePagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusPackagePagerTabLayout == null) {
        break missingId;
      }

      id = R.id.bonusPackageViewPager;
      MeasureViewPager bonusPackageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bonusPackageViewPager == null) {
        break missingId;
      }

      id = R.id.challengePagerTabLayout;
      CustomTabLayout challengePagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengePagerTabLayout == null) {
        break missingId;
      }

      id = R.id.challengeViewPager;
      MeasureViewPager challengeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (challengeViewPager == null) {
        break missingId;
      }

      id = R.id.ctaCardView;
      // No cast is written because findChildViewById is generic and takes its type from the
      // variable; a view of another type under this ID would fail with ClassCastException at this
      // assignment.
      NonOverlapRenderingMaterialCardViewK ctaCardView = ViewBindings.findChildViewById(rootView, id);
      if (ctaCardView == null) {
        break missingId;
      }

      id = R.id.ctaLoadingButton;
      LoadingButtonViewK ctaLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaLoadingButton == null) {
        break missingId;
      }

      id = R.id.frameLayoutStickyFooterButtonWrapper;
      FrameLayout frameLayoutStickyFooterButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStickyFooterButtonWrapper == null) {
        break missingId;
      }

      id = R.id.keTeaserView;
      KeTeaserView keTeaserView = ViewBindings.findChildViewById(rootView, id);
      if (keTeaserView == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.postedSoacialMediaImageView;
      ImageView postedSoacialMediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (postedSoacialMediaImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The root itself is never searched for by ID; it is cast here only after all thirteen
      // lookups pass, so a root that is not a CoordinatorLayout throws ClassCastException only at
      // this point.
      return new ActivityKeDashboardBinding((CoordinatorLayout) rootView, bonusPackagePagerTabLayout,
          bonusPackageViewPager, challengePagerTabLayout, challengeViewPager, ctaCardView,
          ctaLoadingButton, frameLayoutStickyFooterButtonWrapper, keTeaserView, loadingButton,
          postedSoacialMediaImageView, subtitleTextView, titleTextView, topBarView);
    }
    // Reached only through break missingId; e.g. if topBarView is the only absent view, the twelve
    // earlier lookups succeed, id is R.id.topBarView, and getResourceName turns it into the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
