/*
 * Binds the single LoadingButtonViewK of view_join_content_source, whose content inflate adds
 * straight into the given parent; that parent then serves as the binding's root.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class ViewJoinContentSourceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  private ViewJoinContentSourceBinding(@NonNull View rootView,
      @NonNull LoadingButtonViewK loadingButton) {
    this.rootView = rootView;
    this.loadingButton = loadingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJoinContentSourceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because parent is both the inflation target and the root passed to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the content and returns parent, which is why the result is
    // discarded and parent is bound.
    inflater.inflate(R.layout.view_join_content_source, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewJoinContentSourceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Single lookup; if the button is absent, id already holds its ID when the break leaves the
    // block.
    missingId: {
      id = R.id.loadingButton;
      LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      return new ViewJoinContentSourceBinding(rootView, loadingButton);
    }
    // getResourceName converts the numeric ID to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
