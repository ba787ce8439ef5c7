/*
 * Holds an inflated view_xandr_content layout as an object that exposes the root and nine child
 * views as final fields, so callers reach them without repeated lookups. The inflate overloads
 * create the view tree and pass it to bind. bind resolves every required child by id in a fixed
 * order and builds the binding through the private constructor. bind is the only way to get an
 * instance, so a returned binding never has a null field. A layout lacking one of the ids produces
 * an exception naming that id, not a partly filled binding.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;

/**
 * Binding for {@code view_xandr_content.xml}.
 */
public final class ViewXandrContentBinding implements ViewBinding {
  /**
   * Root of the tree that bind received; it is the same object as rootConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout clickContainer;

  @NonNull
  public final FrameLayout dimContainer;

  @NonNull
  public final SimpleDraweeView largeSponsorPictureDraweeView;

  @NonNull
  public final ImageView muteImageView;

  @NonNull
  public final MaterialCardView outerContainer;

  @NonNull
  public final ImageView placeholderImageView;

  /**
   * Not looked up by id: bind fills it with the root view cast to ConstraintLayout, so it is
   * identical to what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final FrameLayout videoViewContainer;

  @NonNull
  public final MaterialCardView volumeControl;

  /**
   * Private, so bind is the only caller, and each argument has already been checked for null
   * there.
   */
  private ViewXandrContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clickContainer, @NonNull FrameLayout dimContainer,
      @NonNull SimpleDraweeView largeSponsorPictureDraweeView, @NonNull ImageView muteImageView,
      @NonNull MaterialCardView outerContainer, @NonNull ImageView placeholderImageView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextureView textureView,
      @NonNull FrameLayout videoViewContainer, @NonNull MaterialCardView volumeControl) {
    this.rootView = rootView;
    this.clickContainer = clickContainer;
    this.dimContainer = dimContainer;
    this.largeSponsorPictureDraweeView = largeSponsorPictureDraweeView;
    this.muteImageView = muteImageView;
    this.outerContainer = outerContainer;
    this.placeholderImageView = placeholderImageView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textureView = textureView;
    this.videoViewContainer = videoViewContainer;
    this.volumeControl = volumeControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewXandrContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and added by hand afterwards, so the
   * binding wraps the inflated view rather than the parent, while parent still supplies layout
   * params. When attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ViewXandrContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_xandr_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child is absent, and ClassCastException if rootView
   * is not a ConstraintLayout or a found view has a different class.
   */
  @NonNull
  public static ViewXandrContentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break out of this labeled block
    // leaves id on the first absent view. Example: clickContainer is found, id becomes
    // R.id.dimContainer, that lookup returns null, and the message names dimContainer's resource.
    missingId: {
      id = R.id.clickContainer;
      FrameLayout clickContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickContainer == null) {
        break missingId;
      }

      id = R.id.dimContainer;
      FrameLayout dimContainer = ViewBindings.findChildViewById(rootView, id);
      if (dimContainer == null) {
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

      id = R.id.outerContainer;
      MaterialCardView outerContainer = ViewBindings.findChildViewById(rootView, id);
      if (outerContainer == null) {
        break missingId;
      }

      id = R.id.placeholderImageView;
      ImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      // The root cast happens here, after six lookups, so a root of another type fails only once
      // those children were found.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.volumeControl;
      MaterialCardView volumeControl = ViewBindings.findChildViewById(rootView, id);
      if (volumeControl == null) {
        break missingId;
      }

      return new ViewXandrContentBinding((ConstraintLayout) rootView, clickContainer,
          dimContainer, largeSponsorPictureDraweeView, muteImageView, outerContainer,
          placeholderImageView, rootConstraintLayout, textureView, videoViewContainer,
          volumeControl);
    }
    // Reached only through a break; converts the numeric id to its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
