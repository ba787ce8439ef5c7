/*
 * Gives typed access to the viewholder_initial_loading layout: a FrameLayout root that doubles as
 * frameLayoutLoading, a LoadingProgressK and a TextView label. Callers inflate through either
 * overload, or call bind on an existing view. bind verifies both children and throws on the first
 * one missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgressK;

public final class ViewholderInitialLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always the same object as rootView and getRoot, because bind assigns both from one cast.
   */
  @NonNull
  public final FrameLayout frameLayoutLoading;

  @NonNull
  public final LoadingProgressK loadingProgressCenter;

  @NonNull
  public final TextView textViewLoadingLabel;

  private ViewholderInitialLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutLoading, @NonNull LoadingProgressK loadingProgressCenter,
      @NonNull TextView textViewLoadingLabel) {
    this.rootView = rootView;
    this.frameLayoutLoading = frameLayoutLoading;
    this.loadingProgressCenter = loadingProgressCenter;
    this.textViewLoadingLabel = textViewLoadingLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderInitialLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderInitialLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_initial_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderInitialLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The root cast comes first, so a root that is not a FrameLayout fails with ClassCastException
    // before any child is searched. After that, id holds the child being looked up, and a null
    // result breaks out with that id.
    missingId: {
      FrameLayout frameLayoutLoading = (FrameLayout) rootView;

      id = R.id.loadingProgressCenter;
      LoadingProgressK loadingProgressCenter = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressCenter == null) {
        break missingId;
      }

      id = R.id.textViewLoadingLabel;
      TextView textViewLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadingLabel == null) {
        break missingId;
      }

      return new ViewholderInitialLoadingBinding((FrameLayout) rootView, frameLayoutLoading,
          loadingProgressCenter, textViewLoadingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
