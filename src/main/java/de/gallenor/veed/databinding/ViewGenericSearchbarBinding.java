/*
 * Holds the two views of the view_generic_searchbar layout: the app's CustomEditTextView and a
 * ConstraintLayout. inflate attaches the layout's views into a given parent and binds that parent,
 * so getRoot returns the parent, which need not be rootConstraintLayout. bind looks up both ids in
 * order and throws a NullPointerException that names the first one missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

import java.util.Objects;

public final class ViewGenericSearchbarBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate this is the caller's parent.
   */
  private final View rootView;

  public final CustomEditTextView customEditTextViewGlobalSearch;

  public final ConstraintLayout rootConstraintLayout;

  private ViewGenericSearchbarBinding(View rootView, CustomEditTextView customEditTextViewGlobalSearch,
      ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.customEditTextViewGlobalSearch = customEditTextViewGlobalSearch;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenericSearchbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_generic_searchbar, parent);
    // The lookups in bind search parent and everything beneath it, not only the views just
    // attached.
    return bind(parent);
  }

  @NonNull
  public static ViewGenericSearchbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.customEditTextViewGlobalSearch;
      // The found view is assigned to a CustomEditTextView, so a view of another class with this
      // id fails with ClassCastException.
      CustomEditTextView customEditTextViewGlobalSearch = rootView.findViewById(id);
      if (customEditTextViewGlobalSearch == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      return new ViewGenericSearchbarBinding(rootView, customEditTextViewGlobalSearch,
          rootConstraintLayout);
    }
    // Reports the full resource name of the first missing id, customEditTextViewGlobalSearch being
    // checked before rootConstraintLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
