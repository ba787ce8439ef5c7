/*
 * Gives typed access to the single text view of a popup layout whose views inflate adds to a
 * required parent. bind finds that id beneath the given view and keeps the view as root. If the id
 * is not found, bind throws NullPointerException naming it.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * Binding for R.layout.view_generic_popup_text_view, whose child views are added straight into
 * the parent. The parent becomes the binding root.
 */
public final class ViewGenericPopupTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  private ViewGenericPopupTextViewBinding(@NonNull View rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGenericPopupTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_generic_popup_text_view, parent);
    // bind searches the whole parent, so a view with R.id.textView that was already inside it may
    // be the one bound.
    return bind(parent);
  }

  @NonNull
  public static ViewGenericPopupTextViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reached when the single lookup returned a non-null view.
      return new ViewGenericPopupTextViewBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
