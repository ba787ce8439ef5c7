/*
 * Holds typed references to the views of an announcement item whose root is a ConstraintLayout.
 * The inflate overloads create the layout unattached, optionally add it to a parent, and pass the
 * new root to bind. bind finds each child by ID and returns a binding, or throws naming the first
 * missing ID. The root is cast rather than looked up, and both getRoot and rootConstraintLayout
 * expose it.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderAnnouncementNewsfeedBinding implements ViewBinding {
  /**
   * Same object as rootConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutCTA;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageViewCloseIcon;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewCTA;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewText;

  /**
   * Called only from bind, after all six ID lookups have succeeded.
   */
  private ViewholderAnnouncementNewsfeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutCTA, @NonNull ImageView imageView7,
      @NonNull ImageView imageViewCloseIcon, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull TextView textViewCTA, @NonNull TextView textViewHeader, @NonNull TextView textViewText) {
    this.rootView = rootView;
    this.constraintLayoutCTA = constraintLayoutCTA;
    this.imageView7 = imageView7;
    this.imageViewCloseIcon = imageViewCloseIcon;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewCTA = textViewCTA;
    this.textViewHeader = textViewHeader;
    this.textViewText = textViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAnnouncementNewsfeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters from XML are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAnnouncementNewsfeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root instead of the parent; attaching,
    // if asked, follows below.
    View root = inflater.inflate(R.layout.viewholder_announcement_newsfeed, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAnnouncementNewsfeedBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its ID.
    int id;
    missingId: {
      id = R.id.constraintLayoutCTA;
      // Lookups cover only views below rootView, so the root cannot be found this way and is cast
      // further down.
      ConstraintLayout constraintLayoutCTA = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCTA == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageViewCloseIcon;
      ImageView imageViewCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseIcon == null) {
        break missingId;
      }

      // The root serves as rootConstraintLayout; a root of another class throws ClassCastException
      // here, after the first three lookups have passed.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.textViewCTA;
      TextView textViewCTA = ViewBindings.findChildViewById(rootView, id);
      if (textViewCTA == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewText;
      TextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      return new ViewholderAnnouncementNewsfeedBinding((ConstraintLayout) rootView,
          constraintLayoutCTA, imageView7, imageViewCloseIcon, rootConstraintLayout, textViewCTA,
          textViewHeader, textViewText);
    }
    // For example, a missing textViewCTA gives a message ending in id/textViewCTA, since
    // getResourceName returns the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
