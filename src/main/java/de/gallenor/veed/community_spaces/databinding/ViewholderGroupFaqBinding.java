/*
 * Binds the viewholder_group_faq layout, whose root is a NonOverlapRenderingMaterialCardViewK, to
 * typed fields. Both inflate overloads end in bind. bind looks up four children by id in a fixed
 * order, takes the root itself as linearLayoutRoot, and throws with the resource name of the first
 * id it cannot find. The binding only holds references and keeps no other state.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderGroupFaqBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final TextView answerTextView;

  @NonNull
  public final MaterialButton carrotImageView;

  /**
   * Always the same object as the root returned by getRoot. It is stored under a second name from
   * a direct cast rather than found by an id lookup.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK linearLayoutRoot;

  @NonNull
  public final ConstraintLayout questionConstraintLayout;

  @NonNull
  public final TextView questionTextView;

  /**
   * Private, so bind is the only way to build a binding. rootView and linearLayoutRoot receive the
   * same view, and the two TextView parameters must stay in bind's argument order or they would be
   * swapped silently.
   */
  private ViewholderGroupFaqBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull TextView answerTextView, @NonNull MaterialButton carrotImageView,
      @NonNull NonOverlapRenderingMaterialCardViewK linearLayoutRoot,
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
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGroupFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGroupFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because it is dereferenced to add the
    // root. Passing it to the inflater with attachment off still lets it supply layout params.
    View root = inflater.inflate(R.layout.viewholder_group_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGroupFaqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.answerTextView;
      TextView answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      // Declared as MaterialButton, so a view with this id of another class throws
      // ClassCastException at this assignment instead of the missing-view error.
      id = R.id.carrotImageView;
      MaterialButton carrotImageView = ViewBindings.findChildViewById(rootView, id);
      if (carrotImageView == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the given view and cannot return the root, so the
      // root is cast directly here with no null check. A root of another class throws
      // ClassCastException at this point, before the two remaining lookups run. Even if those
      // views are also missing, the cast error is what gets reported.
      NonOverlapRenderingMaterialCardViewK linearLayoutRoot = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.questionConstraintLayout;
      ConstraintLayout questionConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      return new ViewholderGroupFaqBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          answerTextView, carrotImageView, linearLayoutRoot, questionConstraintLayout,
          questionTextView);
    }
    // Reached only after a break. For example, if questionTextView is absent, id still holds
    // R.id.questionTextView, and its resource name ends in id/questionTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
