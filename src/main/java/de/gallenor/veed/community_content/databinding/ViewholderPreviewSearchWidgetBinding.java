/*
 * Wraps the search widget preview card layout in a holder of typed view references. inflate
 * inflates the layout and hands its root to bind. bind finds the search feed view and the document
 * name text by id and fails with a NullPointerException naming the first one that is absent. The
 * root is cast to MaterialCardView only when the holder is built.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.search.SearchFeedView;

public final class ViewholderPreviewSearchWidgetBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Despite its name, this field's type is SearchFeedView, and bind checks that type.
   */
  @NonNull
  public final SearchFeedView collapsingToolbarLayout;

  @NonNull
  public final TextView textViewDocumentName;

  private ViewholderPreviewSearchWidgetBinding(@NonNull MaterialCardView rootView,
      @NonNull SearchFeedView collapsingToolbarLayout, @NonNull TextView textViewDocumentName) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.textViewDocumentName = textViewDocumentName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPreviewSearchWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPreviewSearchWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_preview_search_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike most holders here, this one has no field that aliases the root. The root is cast only
   * once, when the holder is constructed.
   */
  @NonNull
  public static ViewholderPreviewSearchWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so a break leaves it identifying the missing view.
    missingId: {
      id = R.id.collapsingToolbarLayout;
      SearchFeedView collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      // The cast happens after both lookups. A root that is not a MaterialCardView is only
      // detected, as a ClassCastException, once both children have been found.
      return new ViewholderPreviewSearchWidgetBinding((MaterialCardView) rootView,
          collapsingToolbarLayout, textViewDocumentName);
    }
    // For example, a missing textViewDocumentName after a successful first lookup leaves id as
    // R.id.textViewDocumentName, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
