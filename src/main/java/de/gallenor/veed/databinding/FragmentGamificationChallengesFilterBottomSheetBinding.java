/*
 * Binds the layout fragment_gamification_challenges_filter_bottom_sheet, whose root is a
 * ConstraintLayout, to a LoadingRecyclerView and two TextViews. The inflate overloads delegate to
 * bind, which finds each view by id in a fixed order. A missing id ends bind with a
 * NullPointerException carrying that id's resource name, so a returned binding always has all
 * three views.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentGamificationChallengesFilterBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingRecyclerView loadingRecyclerViewFiltersToSelect;

  @NonNull
  public final TextView textViewClearFiltersChallenges;

  @NonNull
  public final TextView textViewFilterTitle;

  /**
   * Private, so only bind constructs it, and only after all three lookups returned non-null.
   */
  private FragmentGamificationChallengesFilterBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingRecyclerView loadingRecyclerViewFiltersToSelect,
      @NonNull TextView textViewClearFiltersChallenges, @NonNull TextView textViewFilterTitle) {
    this.rootView = rootView;
    this.loadingRecyclerViewFiltersToSelect = loadingRecyclerViewFiltersToSelect;
    this.textViewClearFiltersChallenges = textViewClearFiltersChallenges;
    this.textViewFilterTitle = textViewFilterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationChallengesFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The null parent means the root gets no layout params from a container, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationChallengesFilterBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout root itself is returned, which bind needs. The parent, if
    // given, only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_gamification_challenges_filter_bottom_sheet,
        parent, false);
    // Requires a non-null parent whenever attachToParent is true. If bind later throws, the root
    // stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationChallengesFilterBottomSheetBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break carries out the id of the failed lookup. The return inside the block means the
    // code after it runs only on failure.
    missingId: {
      id = R.id.loadingRecyclerViewFiltersToSelect;
      // A view with this id but of another class fails the cast with ClassCastException rather
      // than the named NullPointerException.
      LoadingRecyclerView loadingRecyclerViewFiltersToSelect = (LoadingRecyclerView) rootView.findViewById(id);
      if (loadingRecyclerViewFiltersToSelect == null) {
        break missingId;
      }

      id = R.id.textViewClearFiltersChallenges;
      TextView textViewClearFiltersChallenges = (TextView) rootView.findViewById(id);
      if (textViewClearFiltersChallenges == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the two earlier views were both found.
      id = R.id.textViewFilterTitle;
      TextView textViewFilterTitle = (TextView) rootView.findViewById(id);
      if (textViewFilterTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException after all three lookups pass.
      return new FragmentGamificationChallengesFilterBottomSheetBinding((ConstraintLayout) rootView,
          loadingRecyclerViewFiltersToSelect, textViewClearFiltersChallenges, textViewFilterTitle);
    }
    // Turns the failing id into its full resource name, so the message names the entry instead of
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
