/*
 * Holds the two views of the view_generic_popup_order_success layout: an ImageView and a TextView.
 * inflate attaches the layout's views into a given parent and binds that parent, so getRoot
 * returns the parent. bind throws a NullPointerException that names the first of the two ids it
 * cannot find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewGenericPopupOrderSuccessBinding implements ViewBinding {
  private final View rootView;

  public final ImageView imageView22;

  public final TextView textView30;

  private ViewGenericPopupOrderSuccessBinding(View rootView, ImageView imageView22,
      TextView textView30) {
    this.rootView = rootView;
    this.imageView22 = imageView22;
    this.textView30 = textView30;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenericPopupOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_generic_popup_order_success, parent);
    // bind searches under parent, so it also searches views that parent held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewGenericPopupOrderSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both views are missing, only imageView22 is reported, because it is checked first.
      id = R.id.imageView22;
      ImageView imageView22 = rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = rootView.findViewById(id);
      if (textView30 == null) {
        break missingId;
      }

      return new ViewGenericPopupOrderSuccessBinding(rootView, imageView22, textView30);
    }
    // Builds the exception text from the missing id's full resource name instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
