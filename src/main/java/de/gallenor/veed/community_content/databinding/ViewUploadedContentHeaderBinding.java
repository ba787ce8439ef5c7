/*
 * Binds the view_uploaded_content_header layout, a LinearLayout root whose tree holds a
 * FlexboxLayout and five text views, to typed fields. The inflate overloads inflate it without
 * attaching it, optionally add it to a parent, and pass it to bind. bind finds all six children by
 * ID or throws, naming the first one that is absent.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import de.gallenor.veed.community_content.R;

public final class ViewUploadedContentHeaderBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts its argument to that type, so getRoot returns it without
   * further casts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contextNameTextView;

  @NonNull
  public final FlexboxLayout flexBoxLayout;

  @NonNull
  public final TextView karmaTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView uniContextNameTextView;

  @NonNull
  public final TextView uploadedBy;

  private ViewUploadedContentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contextNameTextView, @NonNull FlexboxLayout flexBoxLayout,
      @NonNull TextView karmaTextView, @NonNull TextView timeTextView,
      @NonNull TextView uniContextNameTextView, @NonNull TextView uploadedBy) {
    this.rootView = rootView;
    this.contextNameTextView = contextNameTextView;
    this.flexBoxLayout = flexBoxLayout;
    this.karmaTextView = karmaTextView;
    this.timeTextView = timeTextView;
    this.uniContextNameTextView = uniContextNameTextView;
    this.uploadedBy = uploadedBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadedContentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the header itself, not the parent.
   * When attachToParent is true, parent is dereferenced and must be non-null.
   */
  @NonNull
  public static ViewUploadedContentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_uploaded_content_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order and id always holds the last ID tried. A missing
   * timeTextView, for example, is reported even if uploadedBy is also missing.
   */
  @NonNull
  public static ViewUploadedContentHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.contextNameTextView;
      TextView contextNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contextNameTextView == null) {
        break missingId;
      }

      id = R.id.flexBoxLayout;
      // Assigning to FlexboxLayout casts the found view, so a view of another class at this ID
      // throws ClassCastException instead of counting as missing.
      FlexboxLayout flexBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexBoxLayout == null) {
        break missingId;
      }

      id = R.id.karmaTextView;
      TextView karmaTextView = ViewBindings.findChildViewById(rootView, id);
      if (karmaTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.uniContextNameTextView;
      TextView uniContextNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (uniContextNameTextView == null) {
        break missingId;
      }

      id = R.id.uploadedBy;
      TextView uploadedBy = ViewBindings.findChildViewById(rootView, id);
      if (uploadedBy == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; any other root type passes every lookup and then
      // fails at this cast.
      return new ViewUploadedContentHeaderBinding((LinearLayout) rootView, contextNameTextView,
          flexBoxLayout, karmaTextView, timeTextView, uniContextNameTextView, uploadedBy);
    }
    // Converts the failing ID into its resource name for the NullPointerException message, so no
    // partially bound header is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
