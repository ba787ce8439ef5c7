/*
 * Binds a tab item layout whose views are inflated into a caller-supplied parent: a counter
 * FrameLayout with its TextView, a label TextView and an icon ImageView. inflate attaches them to
 * parent and binds parent as the root. bind returns a binding only when all four ids resolve and
 * otherwise throws a NullPointerException naming the first one missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewTabLayoutItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout counterHolder;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final ImageView tabIcon;

  /**
   * Private and called only from bind after every lookup succeeded, which is what makes the
   * NonNull fields hold.
   */
  private ViewTabLayoutItemBinding(@NonNull View rootView, @NonNull FrameLayout counterHolder,
      @NonNull TextView counterTextView, @NonNull TextView labelTextView,
      @NonNull ImageView tabIcon) {
    this.rootView = rootView;
    this.counterHolder = counterHolder;
    this.counterTextView = counterTextView;
    this.labelTextView = labelTextView;
    this.tabIcon = tabIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_tab_layout_item, parent);
    // bind receives parent, so the lookups cover everything parent holds, not only the views this
    // call just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewTabLayoutItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.counterHolder;
      FrameLayout counterHolder = ViewBindings.findChildViewById(rootView, id);
      if (counterHolder == null) {
        break missingId;
      }

      id = R.id.counterTextView;
      TextView counterTextView = ViewBindings.findChildViewById(rootView, id);
      if (counterTextView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.tabIcon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      return new ViewTabLayoutItemBinding(rootView, counterHolder, counterTextView, labelTextView,
          tabIcon);
    }
    // Reached by break with id set to the failing lookup; a layout lacking only tabIcon reports a
    // resource name ending in id/tabIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
