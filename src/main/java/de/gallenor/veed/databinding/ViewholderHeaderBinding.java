/*
 * Holds typed references to the views of the viewholder_header layout, which are a LinearLayout
 * root and one TextView child. Both inflate overloads expand the layout and hand the root to bind.
 * bind looks up the TextView and throws if it is absent. Callers then read the public fields or
 * call getRoot.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewholderHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTextView;

  /**
   * Refers to the same object as rootView, because bind assigns both from the one root cast. It is
   * not a separate child view.
   */
  @NonNull
  public final LinearLayout selectionWrapperConstraintLayout;

  private ViewholderHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTextView, @NonNull LinearLayout selectionWrapperConstraintLayout) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.selectionWrapperConstraintLayout = selectionWrapperConstraintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater uses it only for layout
    // params. Attaching happens separately below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.viewholder_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      LinearLayout selectionWrapperConstraintLayout = (LinearLayout) rootView;

      return new ViewholderHeaderBinding((LinearLayout) rootView, headerTextView,
          selectionWrapperConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
