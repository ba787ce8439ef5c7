/*
 * Binds the search history item layout, whose root is a ConstraintLayout holding one required
 * TextView. inflate builds the tree, optionally attaches it and calls bind; bind exposes the root
 * twice, as the private rootView and as the public searchHistoryConstraintLayout field, and only
 * the text view is looked up.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderSearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchHistoryConstraintLayout;

  @NonNull
  public final TextView searchHistoryTextView;

  private ViewholderSearchHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout searchHistoryConstraintLayout,
      @NonNull TextView searchHistoryTextView) {
    this.rootView = rootView;
    this.searchHistoryConstraintLayout = searchHistoryConstraintLayout;
    this.searchHistoryTextView = searchHistoryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here; attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.viewholder_search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself serves as this field, so no lookup can fail for it; a root of another type
      // throws ClassCastException.
      ConstraintLayout searchHistoryConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.searchHistoryTextView;
      TextView searchHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryTextView == null) {
        // With only one lookup, a break always reports searchHistoryTextView.
        break missingId;
      }

      return new ViewholderSearchHistoryItemBinding((ConstraintLayout) rootView,
          searchHistoryConstraintLayout, searchHistoryTextView);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
