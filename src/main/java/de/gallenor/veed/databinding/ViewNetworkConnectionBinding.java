/*
 * Binds the connectionTextView of the view_network_connection layout. inflate adds the layout to
 * the caller's parent, then bind finds the text view under that parent, which serves as the root.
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

public final class ViewNetworkConnectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView connectionTextView;

  private ViewNetworkConnectionBinding(@NonNull View rootView,
      @NonNull TextView connectionTextView) {
    this.rootView = rootView;
    this.connectionTextView = connectionTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A runtime check is needed, since the @NonNull annotation alone does not reject null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_network_connection, parent);
    // parent is passed to bind because the inflated views were added to it and the inflater's
    // return value is not used.
    return bind(parent);
  }

  @NonNull
  public static ViewNetworkConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.connectionTextView;
      TextView connectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectionTextView == null) {
        break missingId;
      }

      return new ViewNetworkConnectionBinding((View) rootView, connectionTextView);
    }
    // Reached only when connectionTextView was not found; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
