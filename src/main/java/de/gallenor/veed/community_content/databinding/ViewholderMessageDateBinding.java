/*
 * Binds the message date layout: a FrameLayout root holding one TextView under the ID text.
 * inflate builds the tree and passes the root to bind, which either returns the binding or throws
 * a NullPointerException naming the missing ID.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderMessageDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  private ViewholderMessageDateBinding(@NonNull FrameLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMessageDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMessageDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent, but only the addView below attaches the root, and that
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_message_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMessageDateBinding bind(@NonNull View rootView) {
      int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    // A found view returns at once; the root is cast to FrameLayout, which throws a
    // ClassCastException for any other root type.
    if (text != null) {
      return new ViewholderMessageDateBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
