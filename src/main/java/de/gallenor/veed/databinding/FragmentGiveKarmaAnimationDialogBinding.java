/*
 * Holds typed references to the three views of the karma animation dialog layout. inflate inflates
 * R.layout.fragment_give_karma_animation_dialog and passes the root to bind, which finds each view
 * by ID and throws with the name of the first one missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class FragmentGiveKarmaAnimationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout animationConstraintLayout;

  @NonNull
  public final ImageView hexagonImageView;

  @NonNull
  public final TextView karmaPointsTextView;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private FragmentGiveKarmaAnimationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout animationConstraintLayout, @NonNull ImageView hexagonImageView,
      @NonNull TextView karmaPointsTextView) {
    this.rootView = rootView;
    this.animationConstraintLayout = animationConstraintLayout;
    this.hexagonImageView = hexagonImageView;
    this.karmaPointsTextView = karmaPointsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiveKarmaAnimationDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveKarmaAnimationDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params here; attaching, when requested, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_give_karma_animation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiveKarmaAnimationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends a missing view to the error path below, with id still holding that
    // view's ID.
    missingId: {
      id = R.id.animationConstraintLayout;
      ConstraintLayout animationConstraintLayout = rootView.findViewById(id);
      if (animationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.hexagonImageView;
      ImageView hexagonImageView = rootView.findViewById(id);
      if (hexagonImageView == null) {
        break missingId;
      }

      id = R.id.karmaPointsTextView;
      TextView karmaPointsTextView = rootView.findViewById(id);
      if (karmaPointsTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // three lookups have succeeded.
      return new FragmentGiveKarmaAnimationDialogBinding((ConstraintLayout) rootView,
          animationConstraintLayout, hexagonImageView, karmaPointsTextView);
    }
    // For example, if hexagonImageView is absent, id still holds its ID and the message ends in
    // id/hexagonImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
