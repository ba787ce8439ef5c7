/*
 * Binds the layout fragment_gamification_all_badges_bottom_sheet, whose root is a FrameLayout, to
 * typed references for a constraint layout, a close button, a nested scroll view and a recycler
 * view. Both inflate overloads end in bind, which looks each child up by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class FragmentGamificationAllBadgesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutAllBadges;

  /**
   * This is the same object as rootView and getRoot(), because bind assigns the root here instead
   * of finding a child by id.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final NestedScrollView nestedScrollViewAllBadges;

  @NonNull
  public final RecyclerView recyclerViewAllBadges;

  private FragmentGamificationAllBadgesBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayoutAllBadges,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull NestedScrollView nestedScrollViewAllBadges,
      @NonNull RecyclerView recyclerViewAllBadges) {
    this.rootView = rootView;
    this.constraintLayoutAllBadges = constraintLayoutAllBadges;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.nestedScrollViewAllBadges = nestedScrollViewAllBadges;
    this.recyclerViewAllBadges = recyclerViewAllBadges;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationAllBadgesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and the caller must
    // attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationAllBadgesBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gamification_all_badges_bottom_sheet, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationAllBadgesBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id naming the failed lookup. The return inside the block means the code
    // after it runs only on failure.
    missingId: {
      id = R.id.constraintLayoutAllBadges;
      ConstraintLayout constraintLayoutAllBadges = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayoutAllBadges == null) {
        break missingId;
      }

      // There is no findViewById here and no id is recorded, so this step can never break out. The
      // root is reused under a second name, which makes getRoot() == fragmentRootLayout true.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewAllBadges;
      NestedScrollView nestedScrollViewAllBadges = (NestedScrollView) rootView.findViewById(id);
      if (nestedScrollViewAllBadges == null) {
        break missingId;
      }

      id = R.id.recyclerViewAllBadges;
      RecyclerView recyclerViewAllBadges = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewAllBadges == null) {
        break missingId;
      }

      // The root is cast to FrameLayout both here and for fragmentRootLayout. A root of any other
      // type throws ClassCastException before the constructor runs.
      return new FragmentGamificationAllBadgesBottomSheetBinding((FrameLayout) rootView,
          constraintLayoutAllBadges, fragmentRootLayout, imageButtonClose, nestedScrollViewAllBadges,
          recyclerViewAllBadges);
    }
    // Reports the first id, in lookup order, that was not found, for example recyclerViewAllBadges
    // if it alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
