/*
 * Binds the fragment_location layout: a CoordinatorLayout root holding a LoadingRecyclerView and a
 * TextView, exposed as final fields. inflate leads to bind, which looks both children up by id and
 * throws when either is absent, so every instance holds both.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LoadingRecyclerView recyclerViewLocations;

  @NonNull
  public final TextView textViewNotFound;

  private FragmentLocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingRecyclerView recyclerViewLocations, @NonNull TextView textViewNotFound) {
    this.rootView = rootView;
    this.recyclerViewLocations = recyclerViewLocations;
    this.textViewNotFound = textViewNotFound;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; with attachToParent true, addView below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The recycler is looked up first, so if both views are missing, the exception names this
      // id.
      id = R.id.recyclerViewLocations;
      LoadingRecyclerView recyclerViewLocations = rootView.findViewById(id);
      if (recyclerViewLocations == null) {
        break missingId;
      }

      id = R.id.textViewNotFound;
      TextView textViewNotFound = rootView.findViewById(id);
      if (textViewNotFound == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a
      // CoordinatorLayout surfaces here as ClassCastException.
      return new FragmentLocationBinding((CoordinatorLayout) rootView, recyclerViewLocations,
          textViewNotFound);
    }
    // id holds the failed lookup's constant, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
