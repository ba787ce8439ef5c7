/*
 * Keeps direct references to the eraser, highlighter and stylus selector cards of the ink selector
 * layout, so callers do not have to look them up again. Both inflate methods build the layout and
 * then hand its root to bind. bind can also be called on a view that already exists. It finds
 * every card by id and builds an instance only when all three are present. getRoot returns the
 * FrameLayout that was passed to bind.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;

public final class ViewDocumentInkSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BezierCardView eraserSelectContainer;

  @NonNull
  public final BezierCardView highlighterSelectContainer;

  @NonNull
  public final BezierCardView stylusSelectContainer;

  private ViewDocumentInkSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull BezierCardView eraserSelectContainer,
      @NonNull BezierCardView highlighterSelectContainer,
      @NonNull BezierCardView stylusSelectContainer) {
    this.rootView = rootView;
    this.eraserSelectContainer = eraserSelectContainer;
    this.highlighterSelectContainer = highlighterSelectContainer;
    this.stylusSelectContainer = stylusSelectContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDocumentInkSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to produce layout params from,
    // and the returned view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDocumentInkSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so here the parent only supplies layout params; attaching is
    // done separately below, and passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_document_ink_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDocumentInkSelectorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    // A failed lookup breaks out of this block, which skips the constructor and falls through to
    // the throw below. Lookups run eraser, highlighter, stylus, so the first missing card is the
    // one reported.
    missingId: {
      id = R.id.eraserSelectContainer;
      BezierCardView eraserSelectContainer = ViewBindings.findChildViewById(rootView, R.id.eraserSelectContainer);
      if (eraserSelectContainer == null) {
        break missingId;
      }

      id = R.id.highlighterSelectContainer;
      BezierCardView highlighterSelectContainer = ViewBindings.findChildViewById(rootView, R.id.highlighterSelectContainer);
      if (highlighterSelectContainer == null) {
        break missingId;
      }

      id = R.id.stylusSelectContainer;
      BezierCardView stylusSelectContainer = ViewBindings.findChildViewById(rootView, R.id.stylusSelectContainer);
      if (stylusSelectContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a FrameLayout, so bind only accepts
      // a root shaped like this layout's top view.
      return new ViewDocumentInkSelectorBinding((FrameLayout) rootView, eraserSelectContainer,
          highlighterSelectContainer, stylusSelectContainer);
    }
    // Example: if only the highlighter card is missing, id still holds
    // R.id.highlighterSelectContainer, and getResourceName returns a name of the form
    // package:id/highlighterSelectContainer, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
