/*
 * Binds the fragment_my_studydrive_content layout: a FrameLayout root holding a
 * LoadingRecyclerView and a TextView, exposed as final fields. inflate leads to bind, which looks
 * both children up by id and throws when either is absent, so every instance holds both views.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentMyStudydriveContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingRecyclerView recyclerViewMyContent;

  @NonNull
  public final TextView textViewNoResultsMessage;

  private FragmentMyStudydriveContentBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingRecyclerView recyclerViewMyContent,
      @NonNull TextView textViewNoResultsMessage) {
    this.rootView = rootView;
    this.recyclerViewMyContent = recyclerViewMyContent;
    this.textViewNoResultsMessage = textViewNoResultsMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyStudydriveContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyStudydriveContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; when attachToParent is true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_studydrive_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyStudydriveContentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Searched first, so if both views are missing, the exception names this id.
      id = R.id.recyclerViewMyContent;
      LoadingRecyclerView recyclerViewMyContent = rootView.findViewById(id);
      if (recyclerViewMyContent == null) {
        break missingId;
      }

      id = R.id.textViewNoResultsMessage;
      TextView textViewNoResultsMessage = rootView.findViewById(id);
      if (textViewNoResultsMessage == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a FrameLayout
      // surfaces here as ClassCastException.
      return new FragmentMyStudydriveContentBinding((FrameLayout) rootView, recyclerViewMyContent,
          textViewNoResultsMessage);
    }
    // id holds the constant of the lookup that failed, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
