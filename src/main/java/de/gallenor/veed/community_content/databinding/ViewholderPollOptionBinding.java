/*
 * Binds one poll option row, giving typed access to its two cards, check mark, option text and
 * vote count, with the ConstraintLayout root also exposed as a wrapper field. The inflate
 * overloads build the tree and call bind. bind resolves the children one by one and throws a
 * NullPointerException naming the first absent ID.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;

/**
 * Binding class for the {@link R.layout#viewholder_poll_option}.
 */
public final class ViewholderPollOptionBinding implements ViewBinding {
  /**
   * Returned by getRoot and also held publicly as constraintPollOptionWrapper.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView backgroundCardView;

  @NonNull
  public final CheckMarkImageViewK checkbox;

  @NonNull
  public final ConstraintLayout constraintPollOptionWrapper;

  @NonNull
  public final TextView pollOptionTextView;

  @NonNull
  public final MaterialCardView progressCardView;

  @NonNull
  public final TextView votesTextView;

  private ViewholderPollOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView backgroundCardView, @NonNull CheckMarkImageViewK checkbox,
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

  /**
   * Inflates unattached with no parent, so callers adding the row to a container must apply layout
   * params themselves.
   */
  @NonNull
  public static ViewholderPollOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPollOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attachment is done explicitly afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_poll_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPollOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: background card, checkbox, option text, progress card, votes.
    // The first null breaks out, so only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.backgroundCardView;
      MaterialCardView backgroundCardView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCardView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckMarkImageViewK checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The wrapper is the root itself, cast between the checkbox and option text lookups; a wrong
      // root type surfaces only if both cards' predecessors were found.
      ConstraintLayout constraintPollOptionWrapper = (ConstraintLayout) rootView;

      id = R.id.pollOptionTextView;
      TextView pollOptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (pollOptionTextView == null) {
        break missingId;
      }

      // The background and progress views are both MaterialCardView and are told apart only by
      // their IDs.
      id = R.id.progressCardView;
      MaterialCardView progressCardView = ViewBindings.findChildViewById(rootView, id);
      if (progressCardView == null) {
        break missingId;
      }

      id = R.id.votesTextView;
      TextView votesTextView = ViewBindings.findChildViewById(rootView, id);
      if (votesTextView == null) {
        break missingId;
      }

      return new ViewholderPollOptionBinding((ConstraintLayout) rootView, backgroundCardView,
          checkbox, constraintPollOptionWrapper, pollOptionTextView, progressCardView,
          votesTextView);
    }
    // id holds the ID of the failed lookup, e.g. R.id.progressCardView if only that card is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
