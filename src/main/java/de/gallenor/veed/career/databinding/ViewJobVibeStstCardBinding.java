/*
 * Builds a typed holder for a card layout holding an apply button, three text views, an icon and a
 * swipe view. The inflate overloads turn the layout resource into a view tree and pass its root to
 * bind. bind looks up six required children by ID and hands them to the private constructor, so
 * instances only come from inflate or bind. A missing child stops construction with a
 * NullPointerException that names its ID.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.swipeView.SwipeView;

public final class ViewJobVibeStstCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButtonViewK applyButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView description2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SwipeView swipeView;

  @NonNull
  public final TextView title;

  private ViewJobVibeStstCardBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButtonViewK applyButton, @NonNull TextView description,
      @NonNull TextView description2, @NonNull ImageView icon, @NonNull SwipeView swipeView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.description = description;
    this.description2 = description2;
    this.icon = icon;
    this.swipeView = swipeView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewJobVibeStstCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewJobVibeStstCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false leaves it
    // detached so the addView below decides attachment; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_job_vibe_stst_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewJobVibeStstCardBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block and skips the return, while id still holds
    // the ID just tried; so the error reports the first missing view in the order applyButton,
    // description, description2, icon, swipeView, title.
    missingId: {
      id = R.id.applyButton;
      LoadingButtonViewK applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeView swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ViewJobVibeStstCardBinding((FrameLayout) rootView, applyButton, description,
          description2, icon, swipeView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
