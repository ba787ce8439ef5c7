/*
 * Inflates or wraps the fragment_careerfeed layout: a FrameLayout root with one
 * RefreshRecyclerView child exposed as concatRecyclerView. Both inflate overloads delegate to
 * bind. bind returns the holder when the child is found and otherwise throws a
 * NullPointerException naming the missing id.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView;

public final class FragmentCareerfeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshRecyclerView concatRecyclerView;

  private FragmentCareerfeedBinding(@NonNull FrameLayout rootView,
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
  public static FragmentCareerfeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no container, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCareerfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the view is added only once, below; a
    // null parent with a true flag throws on addView.
    View root = inflater.inflate(R.layout.fragment_careerfeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCareerfeedBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.concatRecyclerView;
      RefreshRecyclerView concatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (concatRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentCareerfeedBinding((FrameLayout) rootView, concatRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
