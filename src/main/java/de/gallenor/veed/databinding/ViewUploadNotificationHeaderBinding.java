/*
 * Holds typed references to the eight views of the upload notification header layout, so callers
 * reach them without searching the view tree again. inflate adds the layout straight into a parent
 * the caller supplies, and that parent becomes the binding's root instead of a new view. bind
 * looks up each ID in a fixed order and stops at the first one it cannot find. It turns that ID
 * into a readable resource name for the exception. Every field is final and is set once by the
 * private constructor.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class ViewUploadNotificationHeaderBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind. getRoot returns it as
   * a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutCourseSuffix;

  @NonNull
  public final ImageView imageViewCourseIcon;

  @NonNull
  public final TextView karmaTextView;

  @NonNull
  public final TextView suffixTextView;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView userNameTextView;

  private ViewUploadNotificationHeaderBinding(@NonNull View rootView,
      @NonNull ConstraintLayout constraintLayoutCourseSuffix, @NonNull ImageView imageViewCourseIcon,
      @NonNull TextView karmaTextView, @NonNull TextView suffixTextView,
      @NonNull TextView textViewCourseName, @NonNull TextView textViewTime,
      @NonNull TextView titleTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.constraintLayoutCourseSuffix = constraintLayoutCourseSuffix;
    this.imageViewCourseIcon = imageViewCourseIcon;
    this.karmaTextView = karmaTextView;
    this.suffixTextView = suffixTextView;
    this.textViewCourseName = textViewCourseName;
    this.textViewTime = textViewTime;
    this.titleTextView = titleTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadNotificationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with a NullPointerException named "parent". No overload exists
    // without a parent, because the views are added into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent and
    // does not return them separately. That is why bind is given parent.
    inflater.inflate(R.layout.view_upload_notification_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUploadNotificationHeaderBinding bind(@NonNull View rootView) {
    // No initializer is needed. Every break follows an assignment, so id always holds the lookup
    // that failed when control reaches the exception below.
    int id;
    missingId: {
      id = R.id.constraintLayoutCourseSuffix;
      // findViewById searches the root and all its descendants. If parent already held a view with
      // one of these IDs, the first match found would be the one bound.
      ConstraintLayout constraintLayoutCourseSuffix = rootView.findViewById(id);
      if (constraintLayoutCourseSuffix == null) {
        break missingId;
      }

      id = R.id.imageViewCourseIcon;
      ImageView imageViewCourseIcon = rootView.findViewById(id);
      if (imageViewCourseIcon == null) {
        break missingId;
      }

      id = R.id.karmaTextView;
      TextView karmaTextView = rootView.findViewById(id);
      if (karmaTextView == null) {
        break missingId;
      }

      id = R.id.suffixTextView;
      TextView suffixTextView = rootView.findViewById(id);
      if (suffixTextView == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = rootView.findViewById(id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = rootView.findViewById(id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new ViewUploadNotificationHeaderBinding(rootView, constraintLayoutCourseSuffix,
          imageViewCourseIcon, karmaTextView, suffixTextView, textViewCourseName, textViewTime,
          titleTextView, userNameTextView);
    }
    // getResourceName returns the package:type/entry form and throws Resources.NotFoundException
    // for an ID with no name. For example, if the first two lookups succeed and karmaTextView is
    // absent, id is R.id.karmaTextView and the message ends in id/karmaTextView. Only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
