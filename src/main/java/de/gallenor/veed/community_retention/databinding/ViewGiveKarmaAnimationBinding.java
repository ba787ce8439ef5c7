/*
 * Binds the view_give_karma_animation layout. Both inflate overloads end in bind, which finds the
 * GL surface, the icon and the points text among the root's children and keeps them in final
 * fields. The root MotionLayout is exposed both through getRoot and as surfaceLinearLayout. A
 * binding is returned only when every required view was found; otherwise bind throws a
 * NullPointerException naming the missing resource ID.
 */
package de.gallenor.veed.community_retention.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;

public final class ViewGiveKarmaAnimationBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final GLSurfaceView glSurfaceView;

  @NonNull
  public final ImageView karmaIcon;

  /**
   * Same object as rootView: bind casts the root itself for this field instead of searching the
   * children, so no ID check covers it.
   */
  @NonNull
  public final MotionLayout surfaceLinearLayout;

  @NonNull
  public final TextView textViewKarmaPoints;

  private ViewGiveKarmaAnimationBinding(@NonNull MotionLayout rootView,
      @NonNull GLSurfaceView glSurfaceView, @NonNull ImageView karmaIcon,
      @NonNull MotionLayout surfaceLinearLayout, @NonNull TextView textViewKarmaPoints) {
    this.rootView = rootView;
    this.glSurfaceView = glSurfaceView;
    this.karmaIcon = karmaIcon;
    this.surfaceLinearLayout = surfaceLinearLayout;
    this.textViewKarmaPoints = textViewKarmaPoints;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGiveKarmaAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGiveKarmaAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the
    // addView call below does the attaching. With attachToParent true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_give_karma_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGiveKarmaAnimationBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // The block is left at the first view not found, so id then holds that view's ID. For example,
    // with glSurfaceView present but karmaIcon absent, id is R.id.karmaIcon and
    // textViewKarmaPoints is never searched.
    missingId: {
      id = R.id.glSurfaceView;
      GLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }

      id = R.id.karmaIcon;
      ImageView karmaIcon = ViewBindings.findChildViewById(rootView, id);
      if (karmaIcon == null) {
        break missingId;
      }

      // A root that is not a MotionLayout throws ClassCastException here, not the missing-view
      // error.
      MotionLayout surfaceLinearLayout = (MotionLayout) rootView;

      id = R.id.textViewKarmaPoints;
      TextView textViewKarmaPoints = ViewBindings.findChildViewById(rootView, id);
      if (textViewKarmaPoints == null) {
        break missingId;
      }

      return new ViewGiveKarmaAnimationBinding((MotionLayout) rootView, glSurfaceView, karmaIcon,
          surfaceLinearLayout, textViewKarmaPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
