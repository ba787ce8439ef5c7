/*
 * Wraps an inflated badge layout, a ConstraintLayout root holding a SimpleDraweeView and a
 * TextView, so callers get typed references without repeated lookups. Both inflate overloads end
 * in bind. bind finds each required child by ID and throws a NullPointerException naming the first
 * ID it cannot find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;

public final class ViewholderGamificationBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView draweeViewBadge;

  @NonNull
  public final TextView textViewBadgeName;

  /**
   * Private, so instances come only from bind, which has already checked both child views for
   * null.
   */
  private ViewholderGamificationBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView draweeViewBadge, @NonNull TextView textViewBadgeName) {
    this.rootView = rootView;
    this.draweeViewBadge = draweeViewBadge;
    this.textViewBadgeName = textViewBadgeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGamificationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root whose layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderGamificationBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout params for the
    // root, and the view is added in the next step instead. That step needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_gamification_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderGamificationBadgeBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.draweeViewBadge;
      SimpleDraweeView draweeViewBadge = rootView.findViewById(id);
      if (draweeViewBadge == null) {
        break missingId;
      }

      id = R.id.textViewBadgeName;
      TextView textViewBadgeName = rootView.findViewById(id);
      if (textViewBadgeName == null) {
        break missingId;
      }

      return new ViewholderGamificationBadgeBinding((ConstraintLayout) rootView, draweeViewBadge,
          textViewBadgeName);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null. For
    // example, if the drawee view is found but the text view is not, the message names
    // textViewBadgeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
