/*
 * Wraps the viewholder_header_section layout as typed fields: a ConstraintLayout root holding a
 * header TextView and a FrameLayout container. Inflating goes through bind, which checks each
 * required child in turn. It fails with a NullPointerException naming the first child it cannot
 * find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewholderHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final FrameLayout moreButtonContainer;

  private ViewholderHeaderSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTextView, @NonNull FrameLayout moreButtonContainer) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.moreButtonContainer = moreButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHeaderSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. With attachToParent true it is added to parent
    // afterwards, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHeaderSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id. A failed lookup breaks out of this labeled
    // block and leaves id pointing at the missing view, which the code after the block turns into
    // the exception message. If headerTextView is missing, moreButtonContainer is never searched.
    missingId: {
      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.moreButtonContainer;
      FrameLayout moreButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonContainer == null) {
        break missingId;
      }

      return new ViewholderHeaderSectionBinding((ConstraintLayout) rootView, headerTextView,
          moreButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
