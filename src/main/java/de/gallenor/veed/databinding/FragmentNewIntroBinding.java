/*
 * Binds the three views of the fragment_new_intro layout, an ImageView and two TextViews, to final
 * fields of an object whose root is a ConstraintLayout. Instances come only from bind, reached
 * directly or through inflate, so every field is non-null once an instance exists.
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

public final class FragmentNewIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView introImageView;

  @NonNull
  public final TextView introTextView;

  @NonNull
  public final TextView introTitleView;

  private FragmentNewIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView introImageView, @NonNull TextView introTextView,
      @NonNull TextView introTitleView) {
    this.rootView = rootView;
    this.introImageView = introImageView;
    this.introTextView = introTextView;
    this.introTitleView = introTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout's root, not parent; attachment, if
    // requested, follows via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewIntroBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Checks run in the order image, text, title; a layout lacking only introTitleView passes the
    // first two and breaks with id set to R.id.introTitleView.
    missingId: {
      id = R.id.introImageView;
      ImageView introImageView = rootView.findViewById(id);
      if (introImageView == null) {
        break missingId;
      }

      id = R.id.introTextView;
      TextView introTextView = rootView.findViewById(id);
      if (introTextView == null) {
        break missingId;
      }

      id = R.id.introTitleView;
      TextView introTitleView = rootView.findViewById(id);
      if (introTitleView == null) {
        break missingId;
      }

      // The root cast is the last check: a root that is not a ConstraintLayout throws
      // ClassCastException here, after all three views were found.
      return new FragmentNewIntroBinding((ConstraintLayout) rootView, introImageView, introTextView,
          introTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
