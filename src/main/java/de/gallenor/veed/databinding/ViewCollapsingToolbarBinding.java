/*
 * Binds a back button, a title text view and a CollapsibleToolBarMotionLayout from the
 * view_collapsing_toolbar layout, whose views are inflated straight into a caller-supplied parent.
 * inflate adds the layout to that parent and then binds the parent itself, so the binding's root
 * is the parent rather than a view of its own. bind can also be called on any view that already
 * holds the three ids.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CollapsibleToolBarMotionLayout;

public final class ViewCollapsingToolbarBinding implements ViewBinding {
  /**
   * Kept as plain View because the root is whatever parent or view the caller passed, with no cast
   * applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final CollapsibleToolBarMotionLayout motionLayout;

  @NonNull
  public final TextView textViewTitle;

  private ViewCollapsingToolbarBinding(@NonNull View rootView,
      @NonNull ImageButton backImageButton,
      @NonNull CollapsibleToolBarMotionLayout motionLayout, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.motionLayout = motionLayout;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull is not enforced; this binding has no variant without a
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches to parent when parent is non-null, so the views join parent's
    // children and bind searches the parent, not the returned view.
    inflater.inflate(R.layout.view_collapsing_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCollapsingToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      CollapsibleToolBarMotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ViewCollapsingToolbarBinding(rootView, backImageButton, motionLayout,
          textViewTitle);
    }
    // For example, if backImageButton and motionLayout resolve but textViewTitle does not, id
    // still holds R.id.textViewTitle and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
