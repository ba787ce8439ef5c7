/*
 * Binds a layout containing an image and two text views under a ConstraintLayout root, through
 * view binding rather than data binding. Both inflate methods end in bind. bind looks up each
 * child view by id and either returns a fully filled binding or throws an error that names the
 * first id it could not find.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.b2c.R;

public final class ViewSubscriptionValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  private ViewSubscriptionValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so that bind sees the same root in both cases. Attaching
    // is done afterwards by hand, which means parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_subscription_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionValueBinding bind(@NonNull View rootView) {
    // id always holds the most recently searched id, so after a break it names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block. Lookups run in the order imageView,
    // textView, titleTextView, so if both text views are missing, the error names R.id.textView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so rootView must be that type as well as contain the
      // three ids.
      return new ViewSubscriptionValueBinding((ConstraintLayout) rootView, imageView, textView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
