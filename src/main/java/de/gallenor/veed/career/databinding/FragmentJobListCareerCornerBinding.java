/*
 * Binds the career-corner job list layout, whose root is a ConstraintLayout, to its single
 * required RefreshRecyclerView. inflate creates the tree and hands the root to bind. bind builds
 * the binding or throws with the missing view's resource name.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView;

public final class FragmentJobListCareerCornerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefreshRecyclerView concatRecyclerView;

  private FragmentJobListCareerCornerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RefreshRecyclerView concatRecyclerView) {
    this.rootView = rootView;
    this.concatRecyclerView = concatRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobListCareerCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobListCareerCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is passed on to bind.
    View root = inflater.inflate(R.layout.fragment_job_list_career_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobListCareerCornerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the error code below, which uses the id recorded
    // just before the lookup.
    missingId: {
      id = R.id.concatRecyclerView;
      RefreshRecyclerView concatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (concatRecyclerView == null) {
        break missingId;
      }

      return new FragmentJobListCareerCornerBinding((ConstraintLayout) rootView,
          concatRecyclerView);
    }
    // Turns the numeric id into its full resource name so the exception identifies
    // concatRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
