/*
 * Inflates or wraps the uploads notification layout and exposes its heading, subtitle and uploads
 * RecyclerView as typed fields. Both inflate overloads end in bind, which throws if any required
 * child is absent, so a returned binding never holds a null view.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

/**
 * Binding class for the {@link R.layout#viewholder_newsfeed_notification_item_uploads}.
 */
public final class ViewholderNewsfeedNotificationItemUploadsBinding implements ViewBinding {
  /**
   * Same object as cardViewWrapper; kept private so that getRoot can return it as the ViewBinding
   * root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardViewWrapper;

  @NonNull
  public final RecyclerView recyclerViewDocumentUploads;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView textViewDocumentUploadsHeading;

  private ViewholderNewsfeedNotificationItemUploadsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardViewWrapper, @NonNull RecyclerView recyclerViewDocumentUploads,
      @NonNull TextView subtitleTextView, @NonNull TextView textViewDocumentUploadsHeading) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.recyclerViewDocumentUploads = recyclerViewDocumentUploads;
    this.subtitleTextView = subtitleTextView;
    this.textViewDocumentUploadsHeading = textViewDocumentUploadsHeading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container until it is added
   * somewhere.
   */
  @NonNull
  public static ViewholderNewsfeedNotificationItemUploadsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUploadsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching happens separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUploadsBinding bind(@NonNull View rootView) {
    // The wrapper is the root itself, cast rather than looked up, so a root that is not a
    // FrameLayout fails with ClassCastException before any child lookup.
    FrameLayout cardViewWrapper = (FrameLayout) rootView;

    int id;
    // A failed lookup breaks out of this block with id still set to the last ID tried: a missing
    // subtitle leaves id at R.id.subtitleTextView, and the message below names that view.
    missingId: {
      id = R.id.recyclerViewDocumentUploads;
      RecyclerView recyclerViewDocumentUploads = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDocumentUploads == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textViewDocumentUploadsHeading;
      TextView textViewDocumentUploadsHeading = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentUploadsHeading == null) {
        break missingId;
      }

      return new ViewholderNewsfeedNotificationItemUploadsBinding((FrameLayout) rootView,
          cardViewWrapper, recyclerViewDocumentUploads, subtitleTextView,
          textViewDocumentUploadsHeading);
    }
    // Reached only by a break, this turns the numeric ID into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
