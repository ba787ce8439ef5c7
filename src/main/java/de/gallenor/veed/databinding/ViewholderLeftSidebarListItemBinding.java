/*
 * Holds the views of one row from the viewholder_left_sidebar_list_item layout: a LinearLayout
 * root, an ImageView and two TextViews. Creation flows through inflate into bind. bind casts the
 * root, looks up the three children in order and throws on the first missing one.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;

public final class ViewholderLeftSidebarListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child. bind assigns it from the root cast, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout clickableItemWrapperLeftSideBar;

  @NonNull
  public final ImageView imageViewDrag;

  @NonNull
  public final TextView textViewItemLabel;

  @NonNull
  public final TextView textViewUnreadBadgeLabel;

  private ViewholderLeftSidebarListItemBinding(@NonNull LinearLayout rootView,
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
  public static ViewholderLeftSidebarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false, so the row is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderLeftSidebarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The explicit addView below does that
    // instead, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_left_sidebar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderLeftSidebarListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first because findChildViewById only searches below the root. A root that is not a
      // LinearLayout throws ClassCastException before id is ever assigned.
      LinearLayout clickableItemWrapperLeftSideBar = (LinearLayout) rootView;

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

      return new ViewholderLeftSidebarListItemBinding((LinearLayout) rootView,
          clickableItemWrapperLeftSideBar, imageViewDrag, textViewItemLabel,
          textViewUnreadBadgeLabel);
    }
    // id names whichever of imageViewDrag, textViewItemLabel or textViewUnreadBadgeLabel was found
    // missing first, turned into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
