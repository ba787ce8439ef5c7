/*
 * Binds a single motivational widget row: one text view inside a FrameLayout root. The root is
 * exposed both as rootView and as widgetTextViewRoot. bind needs only widgetSingleLineTextView to
 * be present; without it, bind throws a NullPointerException naming that ID.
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

public final class WidgetMotivationalRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView widgetSingleLineTextView;

  @NonNull
  public final FrameLayout widgetTextViewRoot;

  private WidgetMotivationalRowBinding(@NonNull FrameLayout rootView,
      @NonNull TextView widgetSingleLineTextView, @NonNull FrameLayout widgetTextViewRoot) {
    this.rootView = rootView;
    this.widgetSingleLineTextView = widgetSingleLineTextView;
    this.widgetTextViewRoot = widgetTextViewRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMotivationalRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMotivationalRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take LayoutParams of the parent's
    // type. addView attaches it afterwards, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_motivational_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMotivationalRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.widgetSingleLineTextView;
      TextView widgetSingleLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetSingleLineTextView == null) {
        break missingId;
      }

      // Cast from the root rather than found by ID, so widgetTextViewRoot and rootView are the
      // same object. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout widgetTextViewRoot = (FrameLayout) rootView;

      return new WidgetMotivationalRowBinding((FrameLayout) rootView, widgetSingleLineTextView,
          widgetTextViewRoot);
    }
    // Only one lookup can break out of the block, so the message always names
    // widgetSingleLineTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
