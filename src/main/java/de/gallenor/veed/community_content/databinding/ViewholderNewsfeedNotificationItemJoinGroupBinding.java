/*
 * Binds the join-group notification item layout: a LinearLayout root that doubles as
 * cardViewWrapper, plus a button, an image, a RecyclerView and a text view found beneath it. Both
 * inflate overloads go through bind, and bind fills every field or throws, naming the ID of the
 * first view it cannot find.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.community_content.R;

public final class ViewholderNewsfeedNotificationItemJoinGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardViewWrapper;

  @NonNull
  public final MaterialButton closeImageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final RecyclerView recyclerViewJoinContent;

  @NonNull
  public final TextView textView9;

  private ViewholderNewsfeedNotificationItemJoinGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardViewWrapper, @NonNull MaterialButton closeImageView,
      @NonNull ImageView imageView10, @NonNull RecyclerView recyclerViewJoinContent,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.closeImageView = closeImageView;
    this.imageView10 = imageView10;
    this.recyclerViewJoinContent = recyclerViewJoinContent;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemJoinGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for LayoutParams and adds the view by hand when
   * attachToParent is set, which then needs a non-null parent.
   */
  @NonNull
  public static ViewholderNewsfeedNotificationItemJoinGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_join_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemJoinGroupBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was missing.
    int id;
    missingId: {
      // cardViewWrapper is the root view cast directly, since findChildViewById looks only below
      // the root; this cast runs first, so a root of another type fails with ClassCastException
      // before any ID is checked.
      LinearLayout cardViewWrapper = (LinearLayout) rootView;

      id = R.id.closeImageView;
      MaterialButton closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.recyclerViewJoinContent;
      RecyclerView recyclerViewJoinContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewJoinContent == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The root is cast again here and gives the same object already stored as cardViewWrapper;
      // both that field and getRoot() return this one LinearLayout.
      return new ViewholderNewsfeedNotificationItemJoinGroupBinding((LinearLayout) rootView,
          cardViewWrapper, closeImageView, imageView10, recyclerViewJoinContent, textView9);
    }
    // Only reached on a failed lookup; if imageView10 is missing, for example, the message names
    // R.id.imageView10, and recyclerViewJoinContent and textView9 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
