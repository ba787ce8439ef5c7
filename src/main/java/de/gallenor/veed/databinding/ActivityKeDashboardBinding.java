/*
 * Holds typed references to fourteen views of the activity_ke_dashboard layout, alongside its
 * CoordinatorLayout root. inflate creates the tree without attaching it, adds it to the parent by
 * hand when asked, and then calls bind. bind checks each required view in a fixed order and stops
 * at the first one it cannot find. It reports that view by resource name in a
 * NullPointerException. Only a tree that passes every check becomes a holder. Its fields are
 * final, so a holder keeps pointing at the same views for its whole life.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.community_retention.ui.view.KeTeaserView;
import de.gallenor.veed.community_retention.ui.helper.MeasureViewPager;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.TopBarView;

public final class ActivityKeDashboardBinding implements ViewBinding {
  /**
   * The tree's root, returned by getRoot; every other field is a descendant of it, or the root
   * itself, found through findViewById.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout bonusPackagePagerTabLayout;

  /**
   * Both pagers are declared as MeasureViewPager, so the layout must use that class (or a
   * subclass) under these IDs; a different class there fails the typed assignment in bind with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final MeasureViewPager bonusPackageViewPager;

  @NonNull
  public final TabLayout challengePagerTabLayout;

  @NonNull
  public final MeasureViewPager challengeViewPager;

  @NonNull
  public final NonOverlapRenderingMaterialCardView ctaCardView;

  /**
   * ctaLoadingButton and loadingButton share the type LoadingButtonView and differ only by
   * resource ID, so the ID is the only thing that tells them apart.
   */
  @NonNull
  public final LoadingButtonView ctaLoadingButton;

  @NonNull
  public final FrameLayout frameLayoutStickyFooterButtonWrapper;

  @NonNull
  public final KeTeaserView keTeaserView;

  @NonNull
  public final LoadingButtonView loadingButton;

  @NonNull
  public final ImageView postedSoacialMediaImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutNewsfeed;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Only stores the references; all checking happens in bind, and keeping the constructor private
   * makes every instance pass through those checks.
   */
  private ActivityKeDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout bonusPackagePagerTabLayout,
      @NonNull MeasureViewPager bonusPackageViewPager,
      @NonNull TabLayout challengePagerTabLayout,
      @NonNull MeasureViewPager challengeViewPager,
      @NonNull NonOverlapRenderingMaterialCardView ctaCardView,
      @NonNull LoadingButtonView ctaLoadingButton,
      @NonNull FrameLayout frameLayoutStickyFooterButtonWrapper,
      @NonNull KeTeaserView keTeaserView, @NonNull LoadingButtonView loadingButton,
      @NonNull ImageView postedSoacialMediaImageView, @NonNull TextView subtitleTextView,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutNewsfeed, @NonNull TextView titleTextView,
      @NonNull TopBarView topBarView) {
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
    this.swipeRefreshLayoutNewsfeed = swipeRefreshLayoutNewsfeed;
    this.titleTextView = titleTextView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller attaches it, for example
    // through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, addView attaches
    // the root, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ke_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeDashboardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order and break on the first null, so if several views are
    // missing only the earliest is reported; e.g. with both ctaCardView and titleTextView absent,
    // the message names ctaCardView.
    missingId: {
      id = R.id.bonusPackagePagerTabLayout;
      TabLayout bonusPackagePagerTabLayout = rootView.findViewById(id);
      if (bonusPackagePagerTabLayout == null) {
        break missingId;
      }

      id = R.id.bonusPackageViewPager;
      MeasureViewPager bonusPackageViewPager = rootView.findViewById(id);
      if (bonusPackageViewPager == null) {
        break missingId;
      }

      id = R.id.challengePagerTabLayout;
      TabLayout challengePagerTabLayout = rootView.findViewById(id);
      if (challengePagerTabLayout == null) {
        break missingId;
      }

      id = R.id.challengeViewPager;
      MeasureViewPager challengeViewPager = rootView.findViewById(id);
      if (challengeViewPager == null) {
        break missingId;
      }

      id = R.id.ctaCardView;
      NonOverlapRenderingMaterialCardView ctaCardView = rootView.findViewById(id);
      if (ctaCardView == null) {
        break missingId;
      }

      id = R.id.ctaLoadingButton;
      LoadingButtonView ctaLoadingButton = rootView.findViewById(id);
      if (ctaLoadingButton == null) {
        break missingId;
      }

      id = R.id.frameLayoutStickyFooterButtonWrapper;
      FrameLayout frameLayoutStickyFooterButtonWrapper = rootView.findViewById(id);
      if (frameLayoutStickyFooterButtonWrapper == null) {
        break missingId;
      }

      id = R.id.keTeaserView;
      KeTeaserView keTeaserView = rootView.findViewById(id);
      if (keTeaserView == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.postedSoacialMediaImageView;
      ImageView postedSoacialMediaImageView = rootView.findViewById(id);
      if (postedSoacialMediaImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutNewsfeed;
      SwipeRefreshLayout swipeRefreshLayoutNewsfeed = rootView.findViewById(id);
      if (swipeRefreshLayoutNewsfeed == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a CoordinatorLayout.
      return new ActivityKeDashboardBinding((CoordinatorLayout) rootView,
          bonusPackagePagerTabLayout, bonusPackageViewPager, challengePagerTabLayout,
          challengeViewPager, ctaCardView, ctaLoadingButton, frameLayoutStickyFooterButtonWrapper,
          keTeaserView, loadingButton, postedSoacialMediaImageView, subtitleTextView,
          swipeRefreshLayoutNewsfeed, titleTextView, topBarView);
    }
    // id still holds the ID of the failed lookup; getResourceName turns it into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
