/*
 * Binds an FAQ item layout whose root is a NonOverlapRenderingMaterialCardView containing an
 * answer TextView, a MaterialButton, a ConstraintLayout and a question TextView. The root is
 * exposed twice, through getRoot() and as linearLayoutRoot. bind looks up the four children in
 * order and throws a NullPointerException naming the first one missing.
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

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderGroupFaqBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final MaterialButton carrotImageView;

  /**
   * Same object as rootView; it is taken from the root in bind, not found by ID.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView linearLayoutRoot;

  @NonNull
  public final ConstraintLayout questionConstraintLayout;

  @NonNull
  public final TextView questionTextView;

  private ViewholderGroupFaqBinding(@NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull TextView answerTextView, @NonNull MaterialButton carrotImageView,
      @NonNull NonOverlapRenderingMaterialCardView linearLayoutRoot,
      @NonNull ConstraintLayout questionConstraintLayout, @NonNull TextView questionTextView) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.carrotImageView = carrotImageView;
    this.linearLayoutRoot = linearLayoutRoot;
    this.questionConstraintLayout = questionConstraintLayout;
    this.questionTextView = questionTextView;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGroupFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGroupFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root only when attachToParent is true, in which case parent
    // must not be null.
    View root = inflater.inflate(R.layout.viewholder_group_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGroupFaqBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.answerTextView;
      TextView answerTextView = rootView.findViewById(id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.carrotImageView;
      // Typed as MaterialButton, so the element with this ID must be a MaterialButton or subclass.
      // Any other class makes the implicit cast throw ClassCastException instead of returning
      // null.
      MaterialButton carrotImageView = rootView.findViewById(id);
      if (carrotImageView == null) {
        break missingId;
      }

      // This step has no null check. If the root is not a NonOverlapRenderingMaterialCardView, the
      // cast throws ClassCastException, after answerTextView and carrotImageView have already been
      // found.
      NonOverlapRenderingMaterialCardView linearLayoutRoot = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.questionConstraintLayout;
      ConstraintLayout questionConstraintLayout = rootView.findViewById(id);
      if (questionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = rootView.findViewById(id);
      if (questionTextView == null) {
        break missingId;
      }

      return new ViewholderGroupFaqBinding((NonOverlapRenderingMaterialCardView) rootView,
          answerTextView, carrotImageView, linearLayoutRoot, questionConstraintLayout,
          questionTextView);
    }
    // Reached only by break. For example, when the question layout exists but questionTextView
    // does not, id is R.id.questionTextView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
