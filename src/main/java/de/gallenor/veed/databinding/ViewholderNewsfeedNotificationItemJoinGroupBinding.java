/*
 * Maps the join-group notification card layout onto typed fields for its close button, image,
 * loading list and text. Inflating loads the layout and hands the root to bind. bind casts the
 * root to NonOverlapRenderingMaterialCardView, then resolves four children by ID and returns an
 * instance only if every one is present. The root doubles as cardViewWrapper, and any absent child
 * ends in a NullPointerException that names its ID.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderNewsfeedNotificationItemJoinGroupBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  /**
   * Declared as a MaterialButton, so the layout element with this ID must be a MaterialButton or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final MaterialButton closeImageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final LoadingRecyclerView recyclerViewJoinContent;

  @NonNull
  public final TextView textView9;

  private ViewholderNewsfeedNotificationItemJoinGroupBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull MaterialButton closeImageView, @NonNull ImageView imageView10,
      @NonNull LoadingRecyclerView recyclerViewJoinContent, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.closeImageView = closeImageView;
    this.imageView10 = imageView10;
    this.recyclerViewJoinContent = recyclerViewJoinContent;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemJoinGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The no-parent form returns a detached card, and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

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
    int id;
    missingId: {
      // The root is cast first, so a root of the wrong type fails with ClassCastException before
      // any child lookup runs.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.closeImageView;
      MaterialButton closeImageView = (MaterialButton) rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.recyclerViewJoinContent;
      // The LoadingRecyclerView is checked the same way as the plain views: findViewById walks the
      // tree, and a null result jumps to the error path.
      LoadingRecyclerView recyclerViewJoinContent = (LoadingRecyclerView) rootView.findViewById(id);
      if (recyclerViewJoinContent == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = (TextView) rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      return new ViewholderNewsfeedNotificationItemJoinGroupBinding(
          (NonOverlapRenderingMaterialCardView) rootView, cardViewWrapper, closeImageView,
          imageView10, recyclerViewJoinContent, textView9);
    }
    // id still holds the failed lookup, so the message names the first missing child. For example,
    // it names the imageView10 ID when the close button was found but that image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
