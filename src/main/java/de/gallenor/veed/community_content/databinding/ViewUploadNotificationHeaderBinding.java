/*
 * Wraps a header layout that is inflated directly into a container the caller supplies, and gives
 * typed access to a ConstraintLayout, an ImageView and six TextViews. inflate attaches the
 * layout's children to the parent and then binds against that parent, so the parent becomes the
 * binding's root. bind works on any view that already contains the eight required ids. The lookups
 * run in a fixed order, and the first absent id produces a NullPointerException carrying its
 * resource name.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewUploadNotificationHeaderBinding implements ViewBinding {
  /**
   * Either the caller's parent after inflate or whatever view was passed to bind; it is not
   * required to be of any particular type.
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
    // @NonNull is only an annotation, so this explicit check turns a null parent into a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Leaving out the attach flag while passing a non-null parent adds the layout's views to
    // parent at once, and nothing stops a second call from adding another copy.
    inflater.inflate(R.layout.view_upload_notification_header, parent);
    // parent is the root handed to bind, so the lookups search the caller's whole container,
    // including any views it held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static ViewUploadNotificationHeaderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id to the error below.
    int id;
    // id always holds the id of the lookup in progress; if the ConstraintLayout and the ImageView
    // exist but karmaTextView does not, for example, the error names karmaTextView.
    missingId: {
      id = R.id.constraintLayoutCourseSuffix;
      ConstraintLayout constraintLayoutCourseSuffix = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCourseSuffix == null) {
        break missingId;
      }

      id = R.id.imageViewCourseIcon;
      ImageView imageViewCourseIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCourseIcon == null) {
        break missingId;
      }

      id = R.id.karmaTextView;
      TextView karmaTextView = ViewBindings.findChildViewById(rootView, id);
      if (karmaTextView == null) {
        break missingId;
      }

      id = R.id.suffixTextView;
      TextView suffixTextView = ViewBindings.findChildViewById(rootView, id);
      if (suffixTextView == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new ViewUploadNotificationHeaderBinding(rootView, constraintLayoutCourseSuffix,
          imageViewCourseIcon, karmaTextView, suffixTextView, textViewCourseName, textViewTime,
          titleTextView, userNameTextView);
    }
    // Reached only through a break, because a complete set of views returns from inside the block;
    // the name is resolved through the passed root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
