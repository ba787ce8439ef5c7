/*
 * Holds direct references to five views of the question-content layout, so callers look each one
 * up only once. A caller either inflates the layout through one of the inflate methods, which both
 * end in bind, or passes an already inflated root straight to bind. bind either resolves every
 * view and returns a binding whose fields are final, or it throws before any binding exists.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemContent.InappropriateContentView;
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK;

/**
 * ViewBinding for {@link R.layout#view_question_content}.
 */
public final class ViewQuestionContentBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to LinearLayout, so getRoot returns the same
   * object that was bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttachmentRecyclerViewK attachmentRecyclerView;

  @NonNull
  public final InappropriateContentView inappropriateContentView;

  @NonNull
  public final RecyclerView linksRecyclerView;

  @NonNull
  public final RecyclerView pollRecyclerView;

  @NonNull
  public final TextView textViewPollOptionsCount;

  private ViewQuestionContentBinding(@NonNull LinearLayout rootView,
      @NonNull AttachmentRecyclerViewK attachmentRecyclerView,
      @NonNull InappropriateContentView inappropriateContentView,
      @NonNull RecyclerView linksRecyclerView, @NonNull RecyclerView pollRecyclerView,
      @NonNull TextView textViewPollOptionsCount) {
    this.rootView = rootView;
    this.attachmentRecyclerView = attachmentRecyclerView;
    this.inappropriateContentView = inappropriateContentView;
    this.linksRecyclerView = linksRecyclerView;
    this.pollRecyclerView = pollRecyclerView;
    this.textViewPollOptionsCount = textViewPollOptionsCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is attached nowhere, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the root. The addView below then attaches it only on request, so attachToParent
    // true with a null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.view_question_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestionContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view. For example, if linksRecyclerView is absent, the first two checks pass and the error
    // names linksRecyclerView, never a later view.
    missingId: {
      id = R.id.attachmentRecyclerView;
      AttachmentRecyclerViewK attachmentRecyclerView = (AttachmentRecyclerViewK) ViewBindings.findChildViewById(rootView, id);
      if (attachmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.inappropriateContentView;
      InappropriateContentView inappropriateContentView = (InappropriateContentView) ViewBindings.findChildViewById(rootView, id);
      if (inappropriateContentView == null) {
        break missingId;
      }

      id = R.id.linksRecyclerView;
      RecyclerView linksRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (linksRecyclerView == null) {
        break missingId;
      }

      id = R.id.pollRecyclerView;
      RecyclerView pollRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pollRecyclerView == null) {
        break missingId;
      }

      id = R.id.textViewPollOptionsCount;
      TextView textViewPollOptionsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPollOptionsCount == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ViewQuestionContentBinding((LinearLayout) rootView, attachmentRecyclerView,
          inappropriateContentView, linksRecyclerView, pollRecyclerView, textViewPollOptionsCount);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
