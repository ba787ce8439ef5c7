/*
 * Holds typed references to the history screen's root FrameLayout and its content RecyclerView.
 * Both inflate overloads end in bind, which finds the list by id and, if it is absent, throws with
 * the resource name.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewContentHistory;

  private FragmentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewContentHistory) {
    this.rootView = rootView;
    this.recyclerViewContentHistory = recyclerViewContentHistory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view; addView does it below, so with attachToParent true
    // a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block keeps the failing id in id, so the error below names that
    // view.
    missingId: {
      id = R.id.recyclerViewContentHistory;
      RecyclerView recyclerViewContentHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContentHistory == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentHistoryBinding((FrameLayout) rootView, recyclerViewContentHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
