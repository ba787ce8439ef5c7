/*
 * Binds the fragment_newsfeed layout, a FrameLayout root with one required RefreshRecyclerView
 * child, through the same inflate-then-bind path as the container binding.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView;

public final class FragmentNewsfeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshRecyclerView concatRecyclerView;

  private FragmentNewsfeedBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshRecyclerView concatRecyclerView) {
    this.rootView = rootView;
    this.concatRecyclerView = concatRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsfeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root, not parent, is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_newsfeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsfeedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error after this block can name concatRecyclerView's
    // resource if it is absent.
    missingId: {
      id = R.id.concatRecyclerView;
      RefreshRecyclerView concatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (concatRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentNewsfeedBinding((FrameLayout) rootView, concatRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here reports a layout without concatRecyclerView when bind is called, not at the
    // field's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
