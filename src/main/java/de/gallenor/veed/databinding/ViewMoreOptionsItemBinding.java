/*
 * Binds the three views of the view_more_options_item layout, a MaterialButton, a LinearLayout and
 * a TextView, to final fields. inflate attaches the layout to a required parent and binds from
 * that parent. bind looks the three IDs up in order and throws a NullPointerException naming the
 * first one that is absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;

import java.util.Objects;

public final class ViewMoreOptionsItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as the Material Components MaterialButton, so the view with this ID must be that class
   * or a subclass. A plain ImageView with this ID would fail the cast in bind.
   */
  @NonNull
  public final MaterialButton imageViewMoreOptions;

  @NonNull
  public final LinearLayout linearLayoutMoreOptionsParent;

  @NonNull
  public final TextView textViewMoreOptions;

  private ViewMoreOptionsItemBinding(@NonNull View rootView,
      @NonNull MaterialButton imageViewMoreOptions,
      @NonNull LinearLayout linearLayoutMoreOptionsParent,
      @NonNull TextView textViewMoreOptions) {
    this.rootView = rootView;
    this.imageViewMoreOptions = imageViewMoreOptions;
    this.linearLayoutMoreOptionsParent = linearLayoutMoreOptionsParent;
    this.textViewMoreOptions = textViewMoreOptions;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreOptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_more_options_item, parent);
    // Because binding searches parent, a parent that already holds one of these IDs may yield that
    // existing view instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ViewMoreOptionsItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error path after this block can name whichever view
    // was not found.
    missingId: {
      id = R.id.imageViewMoreOptions;
      MaterialButton imageViewMoreOptions = rootView.findViewById(R.id.imageViewMoreOptions);
      if (imageViewMoreOptions == null) {
        break missingId;
      }

      id = R.id.linearLayoutMoreOptionsParent;
      LinearLayout linearLayoutMoreOptionsParent = rootView.findViewById(R.id.linearLayoutMoreOptionsParent);
      if (linearLayoutMoreOptionsParent == null) {
        break missingId;
      }

      id = R.id.textViewMoreOptions;
      TextView textViewMoreOptions = rootView.findViewById(R.id.textViewMoreOptions);
      if (textViewMoreOptions == null) {
        break missingId;
      }

      return new ViewMoreOptionsItemBinding(rootView, imageViewMoreOptions,
          linearLayoutMoreOptionsParent, textViewMoreOptions);
    }
    // Reached only after a break, so a binding is never returned with a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
