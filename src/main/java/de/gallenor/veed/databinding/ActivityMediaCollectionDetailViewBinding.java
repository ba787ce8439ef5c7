/*
 * Binds the views of the activity_media_collection_detail_view layout to typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each required child by resource ID in a fixed order and throws
 * on the first one that is absent. The root is a ConstraintLayout and is exposed twice, through
 * getRoot and through rootConstraintLayout, which hold the same instance. Instances come only from
 * bind, so every field is non-null once construction succeeds.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class ActivityMediaCollectionDetailViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so bind is the only way to build a binding, and only after every view has been found.
   */
  private ActivityMediaCollectionDetailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView dummyImage, @NonNull View gestureCatcherView,
      @NonNull OnIllegalTouchArgumentMutingPagerAdapterK mediaCollectionViewPager,
      @NonNull RecyclerView mediaDetailMediaCollectionRecyclerView,
      @NonNull NetworkConnectionViewK networkConnectionView,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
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

  /**
   * With no parent, the inflated root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ActivityMediaCollectionDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaCollectionDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when a parent is given: the parent only supplies
    // layout params for the root. The root is attached by hand below, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_media_collection_detail_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaCollectionDetailViewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its resource ID left in id.
    int id;
    missingId: {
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

      // The root is not looked up by ID; it is cast directly, so a layout whose root is not a
      // ConstraintLayout fails with ClassCastException.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new ActivityMediaCollectionDetailViewBinding((ConstraintLayout) rootView, dummyImage,
          gestureCatcherView, mediaCollectionViewPager, mediaDetailMediaCollectionRecyclerView,
          networkConnectionView, rootConstraintLayout);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
