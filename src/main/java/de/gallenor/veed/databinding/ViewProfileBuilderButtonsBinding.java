/*
 * Gives typed access to the two LoadingButtonViewK buttons of the view_profile_builder_buttons
 * layout. inflate adds the layout's views into the given parent and binds that parent as the root.
 * bind throws if either button is missing.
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

public final class ViewProfileBuilderButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingButtonViewK nextLoadingButton;

  @NonNull
  public final LoadingButtonViewK skipLoadingButton;

  private ViewProfileBuilderButtonsBinding(@NonNull View rootView,
      @NonNull LoadingButtonViewK nextLoadingButton,
      @NonNull LoadingButtonViewK skipLoadingButton) {
    this.rootView = rootView;
    this.nextLoadingButton = nextLoadingButton;
    this.skipLoadingButton = skipLoadingButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBuilderButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the name "parent", because a null parent would give the layout's views
    // nowhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_profile_builder_buttons, parent);
    // The parent, not a view created from the layout, becomes the holder's root.
    return bind(parent);
  }

  @NonNull
  public static ViewProfileBuilderButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // nextLoadingButton is checked first. If both buttons are missing, the message names only
    // nextLoadingButton.
    missingId: {
      id = R.id.nextLoadingButton;
      LoadingButtonViewK nextLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (nextLoadingButton == null) {
        break missingId;
      }

      id = R.id.skipLoadingButton;
      LoadingButtonViewK skipLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (skipLoadingButton == null) {
        break missingId;
      }

      return new ViewProfileBuilderButtonsBinding(rootView, nextLoadingButton, skipLoadingButton);
    }
    // Turns the failing id into its "package:id/name" resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
