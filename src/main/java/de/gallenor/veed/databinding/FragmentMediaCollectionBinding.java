/*
 * Wraps an inflated media collection layout in a binding that holds typed references to its
 * backgroundContainer, dummyImage, gestureCatcherView, pager, recycler view and network connection
 * view. inflate inflates without attaching, adds the root to the parent only on request, and hands
 * it to bind. bind looks up each required child by id in a fixed order; it throws naming the first
 * missing one, and otherwise builds the binding. The root ConstraintLayout is kept both as the
 * private root behind getRoot and as rootConstraintLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.OnIllegalTouchArgumentMutingPagerAdapterK;

public final class FragmentMediaCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundContainer;

  @NonNull
  public final SimpleDraweeView dummyImage;

  @NonNull
  public final View gestureCatcherView;

  @NonNull
  public final OnIllegalTouchArgumentMutingPagerAdapterK mediaCollectionViewPager;

  @NonNull
  public final RecyclerView mediaDetailMediaCollectionRecyclerView;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  /**
   * Private; only bind creates instances, after checking each lookup for null.
   */
  private FragmentMediaCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundContainer, @NonNull SimpleDraweeView dummyImage,
      @NonNull View gestureCatcherView,
      @NonNull OnIllegalTouchArgumentMutingPagerAdapterK mediaCollectionViewPager,
      @NonNull RecyclerView mediaDetailMediaCollectionRecyclerView,
      @NonNull NetworkConnectionViewK networkConnectionView,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.dummyImage = dummyImage;
    this.gestureCatcherView = gestureCatcherView;
    this.mediaCollectionViewPager = mediaCollectionViewPager;
    this.mediaDetailMediaCollectionRecyclerView = mediaDetailMediaCollectionRecyclerView;
    this.networkConnectionView = networkConnectionView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root, not the parent.
    // Attaching is done by hand below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_media_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaCollectionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so breaking out leaves it set to the lookup that failed.
    // For example, a missing networkConnectionView is reported only after the five earlier lookups
    // succeed.
    missingId: {
      id = R.id.backgroundContainer;
      FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.dummyImage;
      SimpleDraweeView dummyImage = ViewBindings.findChildViewById(rootView, id);
      if (dummyImage == null) {
        break missingId;
      }

      id = R.id.gestureCatcherView;
      View gestureCatcherView = ViewBindings.findChildViewById(rootView, id);
      if (gestureCatcherView == null) {
        break missingId;
      }

      id = R.id.mediaCollectionViewPager;
      OnIllegalTouchArgumentMutingPagerAdapterK mediaCollectionViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mediaCollectionViewPager == null) {
        break missingId;
      }

      id = R.id.mediaDetailMediaCollectionRecyclerView;
      RecyclerView mediaDetailMediaCollectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailMediaCollectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
        break missingId;
      }

      // Casts the root itself, with no lookup; a root that is not a ConstraintLayout throws
      // ClassCastException here, after all child lookups have passed.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new FragmentMediaCollectionBinding((ConstraintLayout) rootView, backgroundContainer,
          dummyImage, gestureCatcherView, mediaCollectionViewPager,
          mediaDetailMediaCollectionRecyclerView, networkConnectionView, rootConstraintLayout);
    }
    // Turns the failing id into its full resource name, which the NullPointerException message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
