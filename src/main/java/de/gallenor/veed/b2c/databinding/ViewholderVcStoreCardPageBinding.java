/*
 * Inflates or wraps the viewholder_vc_store_card_page layout, a FrameLayout root holding one
 * RecyclerView exposed as avatarRecyclerView. bind looks that child up by id and builds the
 * holder, or throws a NullPointerException with the id's resource name when it is absent.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.b2c.R;

public final class ViewholderVcStoreCardPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView avatarRecyclerView;

  private ViewholderVcStoreCardPageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView avatarRecyclerView) {
    this.rootView = rootView;
    this.avatarRecyclerView = avatarRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVcStoreCardPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVcStoreCardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens afterwards, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_vc_store_card_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderVcStoreCardPageBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so the error path below can only ever report this id.
      id = R.id.avatarRecyclerView;
      RecyclerView avatarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewholderVcStoreCardPageBinding((FrameLayout) rootView, avatarRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
