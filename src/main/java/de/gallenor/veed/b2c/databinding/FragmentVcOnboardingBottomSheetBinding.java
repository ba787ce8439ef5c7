/*
 * Inflates or wraps the onboarding bottom sheet layout and resolves its required children into
 * typed public fields. Both inflate overloads delegate to bind, and bind alone calls the private
 * constructor. bind checks the six child ids in a fixed order and throws at the first one it
 * cannot find. The root has to be a CustomBottomSheet, and it is exposed both through getRoot and
 * as customBottomSheet.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.b2c.ui.view.VcOnBoardingView;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;

public final class FragmentVcOnboardingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final ConstraintLayout containerConstraintLayout;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LoadingButtonViewK loadingButtonView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final PagerIndicator viewPagerIndicator;

  @NonNull
  public final VcOnBoardingView welcomeVcOnBoardingView;

  private FragmentVcOnboardingBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull ConstraintLayout containerConstraintLayout,
      @NonNull CustomBottomSheet customBottomSheet, @NonNull ImageButton imageButtonClose,
      @NonNull LoadingButtonViewK loadingButtonView, @NonNull ViewPager2 viewPager,
      @NonNull PagerIndicator viewPagerIndicator,
      @NonNull VcOnBoardingView welcomeVcOnBoardingView) {
    this.rootView = rootView;
    this.containerConstraintLayout = containerConstraintLayout;
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.loadingButtonView = loadingButtonView;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
    this.welcomeVcOnBoardingView = welcomeVcOnBoardingView;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVcOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVcOnboardingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so addView below is the only attach step. That step needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vc_onboarding_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVcOnboardingBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.containerConstraintLayout;
      // A view found under an id but of a different class fails at the assignment with
      // ClassCastException, because the generic result is cast to the declared type.
      ConstraintLayout containerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerConstraintLayout == null) {
        break missingId;
      }

      // The root is cast after the first lookup. If containerConstraintLayout is missing, the
      // missing-view error comes first, even for a root of the wrong class.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.loadingButtonView;
      LoadingButtonViewK loadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      PagerIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.welcomeVcOnBoardingView;
      VcOnBoardingView welcomeVcOnBoardingView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVcOnBoardingView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field passed to the constructor is
      // non-null.
      return new FragmentVcOnboardingBottomSheetBinding((CustomBottomSheet) rootView,
          containerConstraintLayout, customBottomSheet, imageButtonClose, loadingButtonView,
          viewPager, viewPagerIndicator, welcomeVcOnBoardingView);
    }
    // For example, if viewPagerIndicator is the first absent view, id holds its id, and the
    // message names it in package:id/viewPagerIndicator form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
