/*
 * Binds the views of a list item layout so callers reach its root, drag image, label and unread
 * badge through typed fields instead of repeated lookups. A caller either inflates the layout
 * through one of the inflate overloads, which end in bind, or passes an already inflated view
 * straight to bind. bind looks up each required child id in turn and throws on the first one it
 * cannot find.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_spaces.R;

public final class ViewholderMyContentSourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same view as rootView, because bind casts the root to fill both fields.
   */
  @NonNull
  public final LinearLayout clickableItemWrapperLeftSideBar;

  @NonNull
  public final ImageView imageViewDrag;

  @NonNull
  public final TextView textViewItemLabel;

  @NonNull
  public final TextView textViewUnreadBadgeLabel;

  private ViewholderMyContentSourceItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickableItemWrapperLeftSideBar, @NonNull ImageView imageViewDrag,
      @NonNull TextView textViewItemLabel, @NonNull TextView textViewUnreadBadgeLabel) {
    this.rootView = rootView;
    this.clickableItemWrapperLeftSideBar = clickableItemWrapperLeftSideBar;
    this.imageViewDrag = imageViewDrag;
    this.textViewItemLabel = textViewItemLabel;
    this.textViewUnreadBadgeLabel = textViewUnreadBadgeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMyContentSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMyContentSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so bind runs on the item root itself, then attaches by hand;
    // when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.viewholder_my_content_source_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMyContentSourceItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the given root is not a LinearLayout.
    LinearLayout clickableItemWrapperLeftSideBar = (LinearLayout) rootView;

    int id;
    // id is set before each lookup, so after a break it still names the child that was not found.
    missingId: {
      id = R.id.imageViewDrag;
      ImageView imageViewDrag = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDrag == null) {
        break missingId;
      }

      id = R.id.textViewItemLabel;
      TextView textViewItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemLabel == null) {
        break missingId;
      }

      id = R.id.textViewUnreadBadgeLabel;
      TextView textViewUnreadBadgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnreadBadgeLabel == null) {
        break missingId;
      }

      return new ViewholderMyContentSourceItemBinding((LinearLayout) rootView,
          clickableItemWrapperLeftSideBar, imageViewDrag, textViewItemLabel,
          textViewUnreadBadgeLabel);
    }
    // Turns the failing numeric id into its resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
