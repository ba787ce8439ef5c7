/*
 * Binds the search history item layout. inflate builds it from
 * R.layout.viewholder_search_history_item, and bind casts the root to ConstraintLayout and looks
 * up its single text view. If that view is missing, bind throws a NullPointerException that names
 * its ID. The root is kept privately for getRoot and publicly as searchHistoryConstraintLayout,
 * one view under two fields.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

/**
 * @noinspection unused
 */
public final class ViewholderSearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout searchHistoryConstraintLayout;

  @NonNull
  public final TextView searchHistoryTextView;

  /**
   * Private; instances come only from bind, after the text view has been found.
   */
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
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when asked, attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchHistoryItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before the lookup if the layout root is not a ConstraintLayout.
    ConstraintLayout searchHistoryConstraintLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Only one child is required; if it is absent, id already holds its ID for the message
      // below.
      id = R.id.searchHistoryTextView;
      TextView searchHistoryTextView = rootView.findViewById(id);
      if (searchHistoryTextView == null) {
        break missingId;
      }

      return new ViewholderSearchHistoryItemBinding((ConstraintLayout) rootView,
          searchHistoryConstraintLayout, searchHistoryTextView);
    }
    // Reached only through the break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
