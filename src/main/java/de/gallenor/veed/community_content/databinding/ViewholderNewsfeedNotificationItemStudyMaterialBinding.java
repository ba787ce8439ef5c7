/*
 * Binds the study material notification layout to final fields for an icon, a title and a
 * RecyclerView, plus the FrameLayout root. The inflate overloads create the tree and pass the root
 * to bind. bind looks up three children and throws a NullPointerException naming the first one
 * that is missing.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderNewsfeedNotificationItemStudyMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, so it is never null-checked.
   */
  @NonNull
  public final FrameLayout cardViewWrapper;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ViewholderNewsfeedNotificationItemStudyMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardViewWrapper, @NonNull ImageView icon,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemStudyMaterialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemStudyMaterialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout parameters; the addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_study_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemStudyMaterialBinding bind(
      @NonNull View rootView) {
      int id;
      // On a failed lookup, control breaks out here with id still set to the searched ID for the
      // error message.
      missingId: {
          // The cast runs before any lookup, so a root that is not a FrameLayout throws a
          // ClassCastException even when every child exists.
          FrameLayout cardViewWrapper = (FrameLayout) rootView;

          id = R.id.icon;
          ImageView icon = ViewBindings.findChildViewById(rootView, id);
          if (icon == null) {
              break missingId;
          }

          id = R.id.recyclerView;
          RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
          if (recyclerView == null) {
              break missingId;
          }

          id = R.id.title;
          TextView title = ViewBindings.findChildViewById(rootView, id);
          if (title == null) {
              break missingId;
          }

          return new ViewholderNewsfeedNotificationItemStudyMaterialBinding((FrameLayout) rootView,
              cardViewWrapper, icon, recyclerView, title);
      }
      // Resolves the ID to its resource name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
