/*
 * Wraps a layout whose children are inflated straight into a caller's container, which makes that
 * container the root of the binding. inflate adds the layout's views to the given parent and then
 * binds against that parent. bind can also be called on any view that already holds the six
 * required children, and it checks them in the order the lookups appear. A missing child ends in a
 * NullPointerException that names its id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

public final class ViewTodoItemBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the caller's parent, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bubbleTextView;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewTodoItemBinding(@NonNull View rootView, @NonNull TextView bubbleTextView,
      @NonNull FrameLayout frameLayout3, @NonNull MaterialButton materialButton,
      @NonNull MaterialCardView materialCardView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bubbleTextView = bubbleTextView;
    this.frameLayout3 = frameLayout3;
    this.materialButton = materialButton;
    this.materialCardView = materialCardView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this one has no parentless inflate and no attach flag, so the
   * layout can only be added to an existing parent.
   */
  @NonNull
  public static ViewTodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here with a message
    // naming the argument, instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so
    // calling this twice on the same parent adds a second set of children.
    inflater.inflate(R.layout.view_todo_item, parent);
    // Binds against the parent, which is also what the inflater returns when it attaches, so
    // getRoot() yields the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewTodoItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bubbleTextView;
      TextView bubbleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextView == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.materialButton;
      MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewTodoItemBinding(rootView, bubbleTextView, frameLayout3, materialButton,
          materialCardView, subtitleTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
