/*
 * Binds the image view and progress bar of the view_media_object_view layout. inflate puts the
 * layout's views directly into the given parent and bind then finds both children under it,
 * keeping the parent as the root; bind throws, naming the missing id, unless both are found.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

public final class ViewMediaObjectViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView itemImageView;

  @NonNull
  public final ProgressBar progressBar;

  private ViewMediaObjectViewBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView itemImageView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.itemImageView = itemImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMediaObjectViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull is only an annotation; without a parent there would be
    // nothing to attach to or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_media_object_view, parent);
    // The parent is bound, not the inflater's return value, since the new views now live inside
    // it.
    return bind(parent);
  }

  @NonNull
  public static ViewMediaObjectViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // itemImageView is looked up before progressBar, so if both are absent the error names
    // itemImageView.
    missingId: {
      id = R.id.itemImageView;
      SimpleDraweeView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ViewMediaObjectViewBinding((View) rootView, itemImageView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
