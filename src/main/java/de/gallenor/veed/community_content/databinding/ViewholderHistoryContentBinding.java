/*
 * Binds the content-history item layout, whose root is a ConstraintLayout, to typed fields for its
 * headline, type image, nested RecyclerView and delete text. inflate builds the layout and
 * delegates to bind. bind checks the four children by ID in turn and throws naming the first one
 * absent, so a returned binding never holds a null view.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_content.R;

public final class ViewholderHistoryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind casts the root into this field, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView contentHistoryHeadline;

  @NonNull
  public final SimpleDraweeView imageViewContentHistoryType;

  @NonNull
  public final RecyclerView recyclerViewContentHistory;

  @NonNull
  public final TextView textViewDeleteHistoryContent;

  private ViewholderHistoryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView contentHistoryHeadline,
      @NonNull SimpleDraweeView imageViewContentHistoryType,
      @NonNull RecyclerView recyclerViewContentHistory,
      @NonNull TextView textViewDeleteHistoryContent) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.contentHistoryHeadline = contentHistoryHeadline;
    this.imageViewContentHistoryType = imageViewContentHistoryType;
    this.recyclerViewContentHistory = recyclerViewContentHistory;
    this.textViewDeleteHistoryContent = textViewDeleteHistoryContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout parameters are not resolved against a
   * container.
   */
  @NonNull
  public static ViewholderHistoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; attachment happens on the next lines so that
    // bind receives the inflated root, not the parent. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.viewholder_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHistoryContentBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it holding the missing view's ID.
    missingId: {
      // The cast is the first step, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.contentHistoryHeadline;
      TextView contentHistoryHeadline = ViewBindings.findChildViewById(rootView, id);
      if (contentHistoryHeadline == null) {
        break missingId;
      }

      id = R.id.imageViewContentHistoryType;
      SimpleDraweeView imageViewContentHistoryType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContentHistoryType == null) {
        break missingId;
      }

      id = R.id.recyclerViewContentHistory;
      // Only the view is located here; bind sets neither an adapter nor a layout manager on it.
      RecyclerView recyclerViewContentHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContentHistory == null) {
        break missingId;
      }

      id = R.id.textViewDeleteHistoryContent;
      TextView textViewDeleteHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteHistoryContent == null) {
        break missingId;
      }

      return new ViewholderHistoryContentBinding((ConstraintLayout) rootView, constraintLayout,
          contentHistoryHeadline, imageViewContentHistoryType, recyclerViewContentHistory,
          textViewDeleteHistoryContent);
    }
    // Reached only through a break, so id is the last ID looked up, and its resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
