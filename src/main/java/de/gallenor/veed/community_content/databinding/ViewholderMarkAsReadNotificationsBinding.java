/*
 * Binds the mark-as-read layout: its ConstraintLayout root and the single textViewMarkAsRead
 * child. bind looks up that child and either returns the binding or throws a NullPointerException
 * carrying the child's resource name. The inflate overloads create the tree and then call bind.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderMarkAsReadNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewMarkAsRead;

  private ViewholderMarkAsReadNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewMarkAsRead) {
    this.rootView = rootView;
    this.textViewMarkAsRead = textViewMarkAsRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMarkAsReadNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMarkAsReadNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout parameters from parent but is added to it only below; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_mark_as_read_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMarkAsReadNotificationsBinding bind(@NonNull View rootView) {
      int id = R.id.textViewMarkAsRead;
    TextView textViewMarkAsRead = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup there is no labeled block: a found view returns at once, with the root
    // cast to ConstraintLayout, and a missing one falls through to the error.
    if (textViewMarkAsRead != null) {
      return new ViewholderMarkAsReadNotificationsBinding((ConstraintLayout) rootView, textViewMarkAsRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
