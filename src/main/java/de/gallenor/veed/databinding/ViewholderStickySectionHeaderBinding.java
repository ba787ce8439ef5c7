/*
 * Binds the sticky section header layout, a FrameLayout root holding two text views, to typed
 * fields. inflate creates the layout and delegates to bind. bind finds clearSectionHeaderTextView
 * and then sectionHeaderTextView by ID, and throws a NullPointerException naming whichever is
 * missing first.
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

public final class ViewholderStickySectionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView clearSectionHeaderTextView;

  @NonNull
  public final TextView sectionHeaderTextView;

  private ViewholderStickySectionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView clearSectionHeaderTextView, @NonNull TextView sectionHeaderTextView) {
    this.rootView = rootView;
    this.clearSectionHeaderTextView = clearSectionHeaderTextView;
    this.sectionHeaderTextView = sectionHeaderTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderStickySectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStickySectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens through
    // addView, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_sticky_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderStickySectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, only clearSectionHeaderTextView is named, since the search stops
    // at the first null.
    missingId: {
      id = R.id.clearSectionHeaderTextView;
      TextView clearSectionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (clearSectionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTextView;
      TextView sectionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed, so a missing view is
      // reported before a wrongly typed root.
      return new ViewholderStickySectionHeaderBinding((FrameLayout) rootView,
          clearSectionHeaderTextView, sectionHeaderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
