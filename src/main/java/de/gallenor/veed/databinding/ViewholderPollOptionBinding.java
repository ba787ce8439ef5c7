/*
 * Binds the poll option row inflated from viewholder_poll_option to typed fields: two material
 * cards, a check mark image and two text views. inflate builds the tree and hands it to bind. bind
 * resolves five children by id in order and throws, naming the first one it cannot find, or else
 * builds the binding through the private constructor. constraintPollOptionWrapper is the root
 * layout itself, reached by a cast.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CheckMarkImageView;

public final class ViewholderPollOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView backgroundCardView;

  @NonNull
  public final CheckMarkImageView checkbox;

  @NonNull
  public final ConstraintLayout constraintPollOptionWrapper;

  @NonNull
  public final TextView pollOptionTextView;

  @NonNull
  public final MaterialCardView progressCardView;

  @NonNull
  public final TextView votesTextView;

  private ViewholderPollOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView backgroundCardView, @NonNull CheckMarkImageView checkbox,
      @NonNull ConstraintLayout constraintPollOptionWrapper, @NonNull TextView pollOptionTextView,
      @NonNull MaterialCardView progressCardView, @NonNull TextView votesTextView) {
    this.rootView = rootView;
    this.backgroundCardView = backgroundCardView;
    this.checkbox = checkbox;
    this.constraintPollOptionWrapper = constraintPollOptionWrapper;
    this.pollOptionTextView = pollOptionTextView;
    this.progressCardView = progressCardView;
    this.votesTextView = votesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPollOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the row root is returned. A given parent only shapes its
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_poll_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPollOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is backgroundCardView, checkbox, pollOptionTextView, progressCardView,
    // votesTextView. With only votesTextView absent, four lookups succeed and the break leaves id
    // at R.id.votesTextView.
    missingId: {
      id = R.id.backgroundCardView;
      MaterialCardView backgroundCardView = rootView.findViewById(id);
      if (backgroundCardView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckMarkImageView checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      // Sits between two lookups but does not touch id, so a later failure still reports its own
      // id. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout constraintPollOptionWrapper = (ConstraintLayout) rootView;

      id = R.id.pollOptionTextView;
      TextView pollOptionTextView = rootView.findViewById(id);
      if (pollOptionTextView == null) {
        break missingId;
      }

      id = R.id.progressCardView;
      MaterialCardView progressCardView = rootView.findViewById(id);
      if (progressCardView == null) {
        break missingId;
      }

      id = R.id.votesTextView;
      TextView votesTextView = rootView.findViewById(id);
      if (votesTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null; rootView and
      // constraintPollOptionWrapper receive the same object.
      return new ViewholderPollOptionBinding((ConstraintLayout) rootView, backgroundCardView,
          checkbox, constraintPollOptionWrapper, pollOptionTextView, progressCardView,
          votesTextView);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
