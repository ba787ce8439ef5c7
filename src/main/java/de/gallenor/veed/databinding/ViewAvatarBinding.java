/*
 * Binds to the avatar layout, which holds a Lottie animation view and a Fresco SimpleDraweeView,
 * inflating it straight into a required parent. inflate attaches the layout's content to the
 * parent and then binds the parent itself. As a result, getRoot returns that parent rather than a
 * new view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

public final class ViewAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final SimpleDraweeView userProfilePictureDraweeView;

  private ViewAvatarBinding(@NonNull View rootView, @NonNull LottieAnimationView lottieView,
      @NonNull SimpleDraweeView userProfilePictureDraweeView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an NPE naming the argument, since both the
    // inflate call and bind rely on the parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAvatarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Views are checked in a fixed order; the first missing one breaks out with id set to its
    // resource id, so only that view is named in the error.
    missingId: {
      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      SimpleDraweeView userProfilePictureDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      return new ViewAvatarBinding(rootView, lottieView, userProfilePictureDraweeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
