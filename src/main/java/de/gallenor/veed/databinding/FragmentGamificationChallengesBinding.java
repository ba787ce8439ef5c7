/*
 * Binds the layout fragment_gamification_challenges, whose root is a FrameLayout, to its
 * challenges recycler view and its swipe refresh layout. Either inflate overload, or a direct call
 * to bind, yields a binding only after both ids are found; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class FragmentGamificationChallengesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView challengesRecyclerView;

  /**
   * Found by id inside the hierarchy rather than taken from the root. getRoot() and this field are
   * therefore separate views.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentGamificationChallengesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView challengesRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.challengesRecyclerView = challengesRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not parent, is returned and passed to bind.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_gamification_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationChallengesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks here with id still set. The success path returns inside the
    // block, so only failures reach the code after it.
    missingId: {
      id = R.id.challengesRecyclerView;
      RecyclerView challengesRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (challengesRecyclerView == null) {
        break missingId;
      }

      // Checked second, so if both views are missing, only challengesRecyclerView is reported.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
      // passed.
      return new FragmentGamificationChallengesBinding((FrameLayout) rootView,
          challengesRecyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
