/*
 * Wraps the viewholder_xp_bar_view layout, a FrameLayout root holding one XpBarView. inflate
 * builds the tree and passes it to bind, which finds the bar by ID or throws with its resource
 * name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.XpBarView;

public final class ViewholderXpBarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XpBarView xpBarView;

  private ViewholderXpBarViewBinding(@NonNull FrameLayout rootView,
      @NonNull XpBarView xpBarView) {
    this.rootView = rootView;
    this.xpBarView = xpBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderXpBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderXpBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root; attaching is done by hand and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.viewholder_xp_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderXpBarViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below, skipping the return; the root cast requires a
    // FrameLayout.
    missingId: {
      id = R.id.xpBarView;
      XpBarView xpBarView = rootView.findViewById(id);
      if (xpBarView == null) {
        break missingId;
      }

      return new ViewholderXpBarViewBinding((FrameLayout) rootView, xpBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
