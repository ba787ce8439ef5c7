/*
 * Binds the view_tab_layout layout, a LinearLayout holding a label and a counter inside a
 * FrameLayout. The inflate overloads inflate it with an optional parent and pass the inflated root
 * to bind. bind requires counterHolder, counterTextView and labelTextView in that order and throws
 * on the first one that is missing. Unlike the bindings that attach into a parent, the root here
 * is the layout's own LinearLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout counterHolder;

  @NonNull
  public final TextView counterTextView;

  @NonNull
  public final TextView labelTextView;

  private ViewTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout counterHolder,
      @NonNull TextView counterTextView, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.counterHolder = counterHolder;
    this.counterTextView = counterTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here; a non-null parent only shapes the root's layout params, and
    // attachment happens explicitly below so bind gets the root itself.
    View root = inflater.inflate(R.layout.view_tab_layout, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its resource ID left in id.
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

      // Casting the root to LinearLayout throws ClassCastException if the inflated root is of
      // another type.
      return new ViewTabLayoutBinding((LinearLayout) rootView, counterHolder, counterTextView,
          labelTextView);
    }
    // Only reached after a break, so id is the failing lookup's ID, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
