/*
 * Binds the career_corner_profile_builder layout without data binding: it holds the
 * ConstraintLayout root and ten non-null child views found by id. inflate always inflates without
 * attaching, adds the root to the parent itself when asked and then goes through bind, so every
 * path checks that all ten views exist. bind looks the views up one by one and throws a
 * NullPointerException naming the first missing id; the root must also be a ConstraintLayout for
 * the final cast to succeed.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.NonSwipeableViewPagerK;
import de.gallenor.veed.ui.view.XpBarView;

public final class CareerCornerProfileBuilderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XpBarView firstStepBar;

  @NonNull
  public final FrameLayout frameLayoutLoading;

  @NonNull
  public final LinearLayout linearLayoutBars;

  @NonNull
  public final LoadingProgressK loadingProgressCenter;

  @NonNull
  public final XpBarView secondStepBar;

  @NonNull
  public final FrameLayout step1FragmentContainerView;

  @NonNull
  public final FrameLayout step2FragmentContainerView;

  @NonNull
  public final NonSwipeableViewPagerK stepsViewPager;

  @NonNull
  public final TextView textViewLoadingLabel;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so instances come only from bind after every argument has been checked for null.
   */
  private CareerCornerProfileBuilderBinding(@NonNull ConstraintLayout rootView,
      @NonNull XpBarView firstStepBar, @NonNull FrameLayout frameLayoutLoading,
      @NonNull LinearLayout linearLayoutBars, @NonNull LoadingProgressK loadingProgressCenter,
      @NonNull XpBarView secondStepBar, @NonNull FrameLayout step1FragmentContainerView,
      @NonNull FrameLayout step2FragmentContainerView, @NonNull NonSwipeableViewPagerK stepsViewPager,
      @NonNull TextView textViewLoadingLabel, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.firstStepBar = firstStepBar;
    this.frameLayoutLoading = frameLayoutLoading;
    this.linearLayoutBars = linearLayoutBars;
    this.loadingProgressCenter = loadingProgressCenter;
    this.secondStepBar = secondStepBar;
    this.step1FragmentContainerView = step1FragmentContainerView;
    this.step2FragmentContainerView = step2FragmentContainerView;
    this.stepsViewPager = stepsViewPager;
    this.textViewLoadingLabel = textViewLoadingLabel;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and without parent layout parameters.
   */
  @NonNull
  public static CareerCornerProfileBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CareerCornerProfileBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation apart from attachment while a non-null parent still supplies
    // layout parameters; when attachToParent is true, parent must not be null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.career_corner_profile_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static CareerCornerProfileBuilderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so on break the variable names the view that failed; if
    // linearLayoutBars is absent, for example, the first two lookups succeed and id holds
    // R.id.linearLayoutBars. Lookups stop at the first miss, so only that view is reported.
    missingId: {
      id = R.id.firstStepBar;
      // findChildViewById searches the root's children and their descendants, so each view must
      // sit below rootView and not be the root itself.
      XpBarView firstStepBar = ViewBindings.findChildViewById(rootView, id);
      if (firstStepBar == null) {
        break missingId;
      }

      id = R.id.frameLayoutLoading;
      FrameLayout frameLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutLoading == null) {
        break missingId;
      }

      id = R.id.linearLayoutBars;
      LinearLayout linearLayoutBars = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBars == null) {
        break missingId;
      }

      id = R.id.loadingProgressCenter;
      LoadingProgressK loadingProgressCenter = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressCenter == null) {
        break missingId;
      }

      id = R.id.secondStepBar;
      XpBarView secondStepBar = ViewBindings.findChildViewById(rootView, id);
      if (secondStepBar == null) {
        break missingId;
      }

      id = R.id.step1FragmentContainerView;
      FrameLayout step1FragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (step1FragmentContainerView == null) {
        break missingId;
      }

      id = R.id.step2FragmentContainerView;
      FrameLayout step2FragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (step2FragmentContainerView == null) {
        break missingId;
      }

      id = R.id.stepsViewPager;
      NonSwipeableViewPagerK stepsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (stepsViewPager == null) {
        break missingId;
      }

      id = R.id.textViewLoadingLabel;
      TextView textViewLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadingLabel == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast fails if the root is not a
      // ConstraintLayout.
      return new CareerCornerProfileBuilderBinding((ConstraintLayout) rootView, firstStepBar,
          frameLayoutLoading, linearLayoutBars, loadingProgressCenter, secondStepBar,
          step1FragmentContainerView, step2FragmentContainerView, stepsViewPager,
          textViewLoadingLabel, textViewTitle);
    }
    // getResourceName gives the full resource name, package and type included, which makes the
    // message point at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
