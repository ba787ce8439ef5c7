/*
 * Binds the layout that shows a section's result count: a FrameLayout root with a single TextView,
 * reached through resultCountTextView. Both inflate overloads inflate the layout and pass the new
 * root to bind, the single place where instances are made.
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
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewholderFeedSectionResultCountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView resultCountTextView;

  private ViewholderFeedSectionResultCountBinding(@NonNull FrameLayout rootView,
      @NonNull TextView resultCountTextView) {
    this.rootView = rootView;
    this.resultCountTextView = resultCountTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFeedSectionResultCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFeedSectionResultCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false in the inflate call and done by addView afterwards, so bind always
    // receives the FrameLayout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_feed_section_result_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFeedSectionResultCountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. If it fails, id is R.id.resultCountTextView and the thrown message names
      // that view.
      id = R.id.resultCountTextView;
      TextView resultCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultCountTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ViewholderFeedSectionResultCountBinding((FrameLayout) rootView,
          resultCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
