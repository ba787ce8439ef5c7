/*
 * Binds the three required children of the fragment_give_karma_animation_dialog layout to typed
 * fields. inflate loads the layout with an optional parent for layout params. bind then finds each
 * child under the ConstraintLayout root and either builds the binding or throws, naming the first
 * id it could not find.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;

public final class FragmentGiveKarmaAnimationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant ConstraintLayout, distinct from the private root, since findChildViewById does
   * not match the root view.
   */
  @NonNull
  public final ConstraintLayout animationConstraintLayout;

  @NonNull
  public final ImageView hexagonImageView;

  @NonNull
  public final TextView karmaPointsTextView;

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
  public static FragmentGiveKarmaAnimationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true adds the root to parent after inflation and therefore needs a non-null
   * parent; the lookups in bind run after that add.
   */
  @NonNull
  public static FragmentGiveKarmaAnimationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_give_karma_animation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null through break. For example, if only karmaPointsTextView is
   * missing, the first two succeed and the message names karmaPointsTextView.
   */
  @NonNull
  public static FragmentGiveKarmaAnimationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animationConstraintLayout;
      ConstraintLayout animationConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (animationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.hexagonImageView;
      ImageView hexagonImageView = ViewBindings.findChildViewById(rootView, id);
      if (hexagonImageView == null) {
        break missingId;
      }

      id = R.id.karmaPointsTextView;
      TextView karmaPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (karmaPointsTextView == null) {
        break missingId;
      }

      return new FragmentGiveKarmaAnimationDialogBinding((ConstraintLayout) rootView,
          animationConstraintLayout, hexagonImageView, karmaPointsTextView);
    }
    // The id left over from the failed lookup becomes a readable resource name for the
    // NullPointerException, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
