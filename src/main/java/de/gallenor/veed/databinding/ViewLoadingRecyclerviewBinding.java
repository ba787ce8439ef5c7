/*
 * Binds the seven views of the view_loading_recyclerview layout, including two LoadingProgress
 * views, a RecyclerView and a label, into final fields. inflate adds the layout into a required
 * parent and then binds against that parent, while bind can also be used on a tree built
 * elsewhere. Lookups run in a fixed order, and the first absent ID ends binding with a
 * NullPointerException naming that ID's resource name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;

import java.util.Objects;

public final class ViewLoadingRecyclerviewBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in, so getRoot hands back the caller's own
   * container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout frameLayoutLoading;

  @NonNull
  public final FrameLayout loadingNextLinearLayout;

  @NonNull
  public final LoadingProgress loadingProgressCenter;

  @NonNull
  public final LoadingProgress loadingProgressNextPage;

  @NonNull
  public final RecyclerView loadingRecyclerViewInternal;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewLoadingLabel;

  private ViewLoadingRecyclerviewBinding(@NonNull View rootView,
      @NonNull FrameLayout frameLayoutLoading, @NonNull FrameLayout loadingNextLinearLayout,
      @NonNull LoadingProgress loadingProgressCenter,
      @NonNull LoadingProgress loadingProgressNextPage,
      @NonNull RecyclerView loadingRecyclerViewInternal,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewLoadingLabel) {
    this.rootView = rootView;
    this.frameLayoutLoading = frameLayoutLoading;
    this.loadingNextLinearLayout = loadingNextLinearLayout;
    this.loadingProgressCenter = loadingProgressCenter;
    this.loadingProgressNextPage = loadingProgressNextPage;
    this.loadingRecyclerViewInternal = loadingRecyclerViewInternal;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewLoadingLabel = textViewLoadingLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With parent as the root, the inflated views are attached at once. bind then looks them up
    // starting from parent.
    inflater.inflate(R.layout.view_loading_recyclerview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLoadingRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out of this block with id still set to the view it was looking
    // for, which the code after the block reports.
    missingId: {
      id = R.id.frameLayoutLoading;
      FrameLayout frameLayoutLoading = rootView.findViewById(R.id.frameLayoutLoading);
      if (frameLayoutLoading == null) {
        break missingId;
      }

      id = R.id.loadingNextLinearLayout;
      FrameLayout loadingNextLinearLayout = rootView.findViewById(R.id.loadingNextLinearLayout);
      if (loadingNextLinearLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgressCenter;
      LoadingProgress loadingProgressCenter = rootView.findViewById(R.id.loadingProgressCenter);
      if (loadingProgressCenter == null) {
        break missingId;
      }

      id = R.id.loadingProgressNextPage;
      LoadingProgress loadingProgressNextPage = rootView.findViewById(R.id.loadingProgressNextPage);
      if (loadingProgressNextPage == null) {
        break missingId;
      }

      id = R.id.loadingRecyclerViewInternal;
      // A view with this ID that is not an androidx RecyclerView fails the cast here with
      // ClassCastException instead of reaching the missing-ID report.
      RecyclerView loadingRecyclerViewInternal = rootView.findViewById(R.id.loadingRecyclerViewInternal);
      if (loadingRecyclerViewInternal == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(R.id.rootConstraintLayout);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textViewLoadingLabel;
      TextView textViewLoadingLabel = rootView.findViewById(R.id.textViewLoadingLabel);
      if (textViewLoadingLabel == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The arguments follow the
      // constructor's parameter order.
      return new ViewLoadingRecyclerviewBinding(rootView, frameLayoutLoading, loadingNextLinearLayout,
          loadingProgressCenter, loadingProgressNextPage, loadingRecyclerViewInternal,
          rootConstraintLayout, textViewLoadingLabel);
    }
    // If two IDs are missing, for example frameLayoutLoading and textViewLoadingLabel, only
    // frameLayoutLoading is reported, because the checks stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
