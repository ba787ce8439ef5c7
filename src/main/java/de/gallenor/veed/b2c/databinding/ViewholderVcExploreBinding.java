/*
 * Inflates or wraps a card layout and resolves ten required child views into typed public fields
 * on a MaterialCardView root. Both inflate overloads delegate to bind, the only caller of the
 * private constructor. bind tries the ids in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Nothing in the class changes after construction.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.XpBarView;

public final class ViewholderVcExploreBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final TextView description;

  /**
   * Typed as TextView, so bind accepts only a TextView or subclass under this id. Any other view
   * class throws ClassCastException at the assignment.
   */
  @NonNull
  public final TextView lockedImageView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final SimpleDraweeView vcImage;

  @NonNull
  public final XpBarView xpBarView;

  @NonNull
  public final FrameLayout xpBarViewContainer;

  @NonNull
  public final TextView xpBarViewProgressTextView;

  private ViewholderVcExploreBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout actionContainer, @NonNull TextView actionTextView,
      @NonNull TextView description, @NonNull TextView lockedImageView,
      @NonNull LinearLayout optionsContainer, @NonNull TextView title,
      @NonNull SimpleDraweeView vcImage, @NonNull XpBarView xpBarView,
      @NonNull FrameLayout xpBarViewContainer, @NonNull TextView xpBarViewProgressTextView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.actionTextView = actionTextView;
    this.description = description;
    this.lockedImageView = lockedImageView;
    this.optionsContainer = optionsContainer;
    this.title = title;
    this.vcImage = vcImage;
    this.xpBarView = xpBarView;
    this.xpBarViewContainer = xpBarViewContainer;
    this.xpBarViewProgressTextView = xpBarViewProgressTextView;
  }

  @NonNull
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderVcExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the card detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderVcExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. addView below is the only attach step, and with attachToParent
    // true it needs a non-null parent or throws a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_vc_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderVcExploreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionContainer;
      // Each lookup result is cast to its declared type at assignment. A wrongly typed view fails
      // with ClassCastException instead of taking the missing-view path.
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lockedImageView;
      TextView lockedImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockedImageView == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vcImage;
      SimpleDraweeView vcImage = ViewBindings.findChildViewById(rootView, id);
      if (vcImage == null) {
        break missingId;
      }

      id = R.id.xpBarView;
      XpBarView xpBarView = ViewBindings.findChildViewById(rootView, id);
      if (xpBarView == null) {
        break missingId;
      }

      id = R.id.xpBarViewContainer;
      FrameLayout xpBarViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (xpBarViewContainer == null) {
        break missingId;
      }

      id = R.id.xpBarViewProgressTextView;
      TextView xpBarViewProgressTextView = ViewBindings.findChildViewById(rootView, id);
      if (xpBarViewProgressTextView == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups. A root that is not a MaterialCardView,
      // but has every child, throws ClassCastException here.
      return new ViewholderVcExploreBinding((MaterialCardView) rootView, actionContainer,
          actionTextView, description, lockedImageView, optionsContainer, title, vcImage, xpBarView,
          xpBarViewContainer, xpBarViewProgressTextView);
    }
    // id is the first one that was not found. For example, if xpBarViewContainer is absent, the
    // message ends with package:id/xpBarViewContainer, and xpBarViewProgressTextView is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
