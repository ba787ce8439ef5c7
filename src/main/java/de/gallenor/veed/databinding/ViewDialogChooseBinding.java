/*
 * Binds the view_dialog_choose layout: a FrameLayout root holding a single required RecyclerView.
 * The inflate overloads end in bind, which either returns the binding or throws naming the missing
 * ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

public final class ViewDialogChooseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewItemList;

  private ViewDialogChooseBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewItemList) {
    this.rootView = rootView;
    this.recyclerViewItemList = recyclerViewItemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. addView does that afterwards, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogChooseBinding bind(@NonNull View rootView) {
    // Kept in a local so the same ID serves both the lookup and the error message.
    int viewItemList = R.id.recyclerViewItemList;
    RecyclerView recyclerViewItemList = ViewBindings.findChildViewById(rootView, viewItemList);
    // With only one required view there is no labeled block; the throw sits right at the failed
    // lookup.
    if (recyclerViewItemList == null) {
        String missingId = rootView.getResources().getResourceName(viewItemList);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException.
    return new ViewDialogChooseBinding((FrameLayout) rootView,
            recyclerViewItemList);
  }
}
