/*
 * Holds an inflated view_xandr_native_content layout. inflate builds the view tree, and bind
 * resolves six required children by id, including a StyledPlayerView from the ExoPlayer UI
 * library. bind passes them with the root to the private constructor. Instances come only from
 * bind, so every field is non-null. If a child is absent, bind stops at the first one in lookup
 * order and throws with that id's resource name.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

/**
 * Binding for {@code view_xandr_native_content.xml}.
 */
public final class ViewXandrNativeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clickThroughHelper;

  /**
   * Typed as StyledPlayerView; the view under this id must be of that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final StyledPlayerView exoPlayerView;

  @NonNull
  public final SimpleDraweeView largeSponsorPictureDraweeView;

  @NonNull
  public final ImageView muteImageView;

  /**
   * Typed ConstraintLayout here, while ViewXandrContentBinding binds the same id as a FrameLayout,
   * so each layout must declare the class its own binding expects.
   */
  @NonNull
  public final ConstraintLayout videoViewContainer;

  @NonNull
  public final MaterialCardView volumeControl;

  private ViewXandrNativeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clickThroughHelper, @NonNull StyledPlayerView exoPlayerView,
      @NonNull SimpleDraweeView largeSponsorPictureDraweeView, @NonNull ImageView muteImageView,
      @NonNull ConstraintLayout videoViewContainer, @NonNull MaterialCardView volumeControl) {
    this.rootView = rootView;
    this.clickThroughHelper = clickThroughHelper;
    this.exoPlayerView = exoPlayerView;
    this.largeSponsorPictureDraweeView = largeSponsorPictureDraweeView;
    this.muteImageView = muteImageView;
    this.videoViewContainer = videoViewContainer;
    this.volumeControl = volumeControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root has no container layout params.
   */
  @NonNull
  public static ViewXandrNativeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached and adding only on request keeps the returned binding on the inflated root.
   * With attachToParent true, a null parent makes addView throw.
   */
  @NonNull
  public static ViewXandrNativeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_xandr_native_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewXandrNativeContentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the break leaves it on the first absent view. For
    // example, a layout without exoPlayerView breaks right after clickThroughHelper is found, with
    // id equal to R.id.exoPlayerView.
    missingId: {
      id = R.id.clickThroughHelper;
      FrameLayout clickThroughHelper = ViewBindings.findChildViewById(rootView, id);
      if (clickThroughHelper == null) {
        break missingId;
      }

      id = R.id.exoPlayerView;
      StyledPlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.largeSponsorPictureDraweeView;
      SimpleDraweeView largeSponsorPictureDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (largeSponsorPictureDraweeView == null) {
        break missingId;
      }

      id = R.id.muteImageView;
      ImageView muteImageView = ViewBindings.findChildViewById(rootView, id);
      if (muteImageView == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      ConstraintLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.volumeControl;
      MaterialCardView volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a root that is not a
      // ConstraintLayout fails at this point with ClassCastException.
      return new ViewXandrNativeContentBinding((ConstraintLayout) rootView, clickThroughHelper,
          exoPlayerView, largeSponsorPictureDraweeView, muteImageView, videoViewContainer,
          volumeControl);
    }
    // Reached only via a break; maps the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
