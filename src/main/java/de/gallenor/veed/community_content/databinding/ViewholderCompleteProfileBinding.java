/*
 * Binds the views of the viewholder_complete_profile layout to typed, non-null fields. inflate
 * builds the layout and passes its root to bind. bind casts the root and looks up five child views
 * by ID. It either returns a binding holding all of them or throws, naming the first ID it could
 * not find. The root is a NonOverlapRenderingMaterialCardViewK and is exposed both through
 * getRoot() and as cardViewWrapper.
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
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * The constructor is private, so instances come only from bind, and bind calls it only after every
 * lookup has succeeded.
 */
public final class ViewholderCompleteProfileBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final ConstraintLayout constraintLayoutCTA;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView textViewCTA;

  @NonNull
  public final TextView titleTextView;

  private ViewholderCompleteProfileBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull ConstraintLayout constraintLayoutCTA, @NonNull ImageView imageView7,
      @NonNull TextView subtitleTextView, @NonNull TextView textViewCTA,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayoutCTA = constraintLayoutCTA;
    this.imageView7 = imageView7;
    this.subtitleTextView = subtitleTextView;
    this.textViewCTA = textViewCTA;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies layout parameters. bind needs that root for its cast, so attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.viewholder_complete_profile, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCompleteProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID just tried. Every break
    // comes after an assignment to id, which is why id may be read after the block without an
    // initializer.
    missingId: {
      // The root is cast rather than looked up. A root of any other type throws ClassCastException
      // before any child lookup runs.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.constraintLayoutCTA;
      // findChildViewById returns null when nothing under rootView has this ID. Its result is cast
      // to the declared type at this assignment, so a view of the wrong type throws
      // ClassCastException instead of breaking out.
      ConstraintLayout constraintLayoutCTA = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCTA == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textViewCTA;
      TextView textViewCTA = ViewBindings.findChildViewById(rootView, id);
      if (textViewCTA == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewholderCompleteProfileBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          cardViewWrapper, constraintLayoutCTA, imageView7, subtitleTextView, textViewCTA,
          titleTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. If both imageView7
    // and titleTextView are absent, the message ends in id/imageView7, because that check runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
