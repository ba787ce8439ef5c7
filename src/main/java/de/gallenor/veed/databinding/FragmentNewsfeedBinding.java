/*
 * Binds the newsfeed layout's list and its pull-to-refresh container to typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind requires both child views by ID and
 * throws a NullPointerException naming the first one it cannot find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentNewsfeedBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LoadingRecyclerView contentRecyclerView;

  public final SwipeRefreshLayout swipeRefreshLayoutNewsfeed;

  private FragmentNewsfeedBinding(FrameLayout rootView,
      LoadingRecyclerView contentRecyclerView,
      SwipeRefreshLayout swipeRefreshLayoutNewsfeed) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.swipeRefreshLayoutNewsfeed = swipeRefreshLayoutNewsfeed;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNewsfeedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params, because the inflater is told not to attach.
   * The view is added explicitly when attachToParent is true, which requires a non-null parent.
   */
  public static FragmentNewsfeedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_newsfeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which ID is reported: if both views are absent, contentRecyclerView
   * is checked first, so its name appears in the message. The root must be a FrameLayout for the
   * final cast.
   */
  public static FragmentNewsfeedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contentRecyclerView;
      LoadingRecyclerView contentRecyclerView = (LoadingRecyclerView) rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutNewsfeed;
      SwipeRefreshLayout swipeRefreshLayoutNewsfeed = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayoutNewsfeed == null) {
        break missingId;
      }

      return new FragmentNewsfeedBinding((FrameLayout) rootView, contentRecyclerView,
          swipeRefreshLayoutNewsfeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
