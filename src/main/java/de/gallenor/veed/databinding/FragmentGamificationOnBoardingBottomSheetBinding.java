/*
 * Keeps typed references to the views of the onboarding bottom-sheet layout so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each required child under the root and hands them to the private constructor; bind also
 * works on a tree inflated elsewhere. If any required child id is absent, bind throws instead of
 * returning a partly filled object, so every public field of an instance is non-null.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import de.gallenor.veed.R;

public final class FragmentGamificationOnBoardingBottomSheetBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it is given to ConstraintLayout, so the layout
   * must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutButtonNext;

  /**
   * Holds the same object as rootView, because bind takes it from the root directly instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout gamificationOnBoardingFragment;

  @NonNull
  public final ViewPager gamificationOnBoardingViewPager;

  @NonNull
  public final TextView textViewButtonNext;

  @NonNull
  public final CirclePageIndicator viewPagerIndicator;

  private FragmentGamificationOnBoardingBottomSheetBinding(
      @NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayoutButtonNext,
      @NonNull ConstraintLayout gamificationOnBoardingFragment,
      @NonNull ViewPager gamificationOnBoardingViewPager, @NonNull TextView textViewButtonNext,
      @NonNull CirclePageIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.frameLayoutButtonNext = frameLayoutButtonNext;
    this.gamificationOnBoardingFragment = gamificationOnBoardingFragment;
    this.gamificationOnBoardingViewPager = gamificationOnBoardingViewPager;
    this.textViewButtonNext = textViewButtonNext;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationOnBoardingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationOnBoardingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A parent passed with attachToParent false still lets the
    // inflater build LayoutParams for the root. Attaching is left to the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gamification_on_boarding_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationOnBoardingBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.frameLayoutButtonNext;
      FrameLayout frameLayoutButtonNext = rootView.findViewById(R.id.frameLayoutButtonNext);
      if (frameLayoutButtonNext == null) {
        break missingId;
      }

      // No lookup or null check happens here; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException before the later views are checked.
      ConstraintLayout gamificationOnBoardingFragment = (ConstraintLayout) rootView;

      id = R.id.gamificationOnBoardingViewPager;
      ViewPager gamificationOnBoardingViewPager = rootView.findViewById(R.id.gamificationOnBoardingViewPager);
      if (gamificationOnBoardingViewPager == null) {
        break missingId;
      }

      id = R.id.textViewButtonNext;
      TextView textViewButtonNext = rootView.findViewById(R.id.textViewButtonNext);
      if (textViewButtonNext == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      CirclePageIndicator viewPagerIndicator = rootView.findViewById(R.id.viewPagerIndicator);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      return new FragmentGamificationOnBoardingBottomSheetBinding((ConstraintLayout) rootView,
          frameLayoutButtonNext, gamificationOnBoardingFragment, gamificationOnBoardingViewPager,
          textViewButtonNext, viewPagerIndicator);
    }
    // Example: if the frame layout and the view pager are found but textViewButtonNext is absent,
    // id is left at R.id.textViewButtonNext. The message then ends with its full
    // package:type/entry resource name, even if viewPagerIndicator is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
