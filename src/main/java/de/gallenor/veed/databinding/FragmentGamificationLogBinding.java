/*
 * Binds the layout fragment_gamification_log, whose root is a ConstraintLayout, to a
 * LoadingRecyclerView and a SwipeRefreshLayout. Both inflate overloads route through bind, which
 * looks the two views up by id and throws a NullPointerException naming the first absent one, so a
 * returned binding never holds a null view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentGamificationLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingRecyclerView loadingRecyclerViewLogFragment;

  /**
   * Found by id inside the root, not taken as the root itself, which getRoot returns separately as
   * a ConstraintLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentGamificationLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingRecyclerView loadingRecyclerViewLogFragment,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loadingRecyclerViewLogFragment = loadingRecyclerViewLogFragment;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller receives a detached root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it below.
    // attachToRoot stays false so that bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_gamification_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationLogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id still holding its value. The success path returns inside
    // the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.loadingRecyclerViewLogFragment;
      LoadingRecyclerView loadingRecyclerViewLogFragment = (LoadingRecyclerView) rootView.findViewById(id);
      if (loadingRecyclerViewLogFragment == null) {
        break missingId;
      }

      // Looked up second, so if both views are absent, only loadingRecyclerViewLogFragment is
      // named in the message.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // succeed.
      return new FragmentGamificationLogBinding((ConstraintLayout) rootView,
          loadingRecyclerViewLogFragment, swipeRefreshLayout);
    }
    // getResourceName expands the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
