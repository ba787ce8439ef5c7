/*
 * Binds the flash-card layout: a FrameLayout root with 27 required child views of card, layout,
 * text, image, button, scroll, swipe and constraint-layout types. inflate creates the root and
 * hands it to bind, which looks each child up by id in a fixed order and constructs the binding
 * only when all are found. The first missing id ends the search and is reported by resource name
 * in a NullPointerException. Callers then reach each view through the public final fields, which
 * refer to the looked-up view instances themselves.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.swipeView.SwipeView;
import de.gallenor.veed.ui.view.view_extensions.ToggleNestedScrollView;

public final class ViewFlashCardBinding implements ViewBinding {
  /**
   * The layout root, set from the View passed to bind after a cast; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final FrameLayout flipContainer;

  @NonNull
  public final TextView htmlTextView;

  @NonNull
  public final TextView htmlTextViewBack;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final FrameLayout imageLayoutBack;

  /**
   * The four FrameLayout fields whose names contain imageLayout are distinct views, each resolved
   * from its own id. If two of those ids were swapped in the layout, the fields would silently
   * point at each other's views, because bind checks only presence and type.
   */
  @NonNull
  public final FrameLayout imageLayoutBackInfectedImage;

  @NonNull
  public final FrameLayout imageLayoutInfectedImage;

  /**
   * SimpleDraweeView comes from the Fresco library, so bind requires these ids to resolve to that
   * type and not to a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SimpleDraweeView imageViewBack;

  @NonNull
  public final ImageView imageViewBackInfected;

  @NonNull
  public final ImageView imageViewInfected;

  @NonNull
  public final MaterialButton imageZoomButton;

  @NonNull
  public final MaterialButton imageZoomButtonBack;

  @NonNull
  public final FrameLayout innerCardViewBack;

  @NonNull
  public final FrameLayout innerCardViewFront;

  /**
   * knowHighlightCardView and unvibeHighlightCardView are both ConstraintLayout, and knowIcon and
   * unvibeIcon are both ImageView, so each pair is told apart only by its id.
   */
  @NonNull
  public final ConstraintLayout knowHighlightCardView;

  @NonNull
  public final ImageView knowIcon;

  @NonNull
  public final LinearLayout nestedLinearLayout;

  @NonNull
  public final LinearLayout nestedLinearLayoutBack;

  /**
   * ToggleNestedScrollView and SwipeView are classes from the shared ui.view package; bind checks
   * only that their ids exist and have these types.
   */
  @NonNull
  public final ToggleNestedScrollView nestedScrollViewBack;

  @NonNull
  public final ToggleNestedScrollView nestedScrollViewFront;

  @NonNull
  public final SwipeView swipeView;

  @NonNull
  public final ConstraintLayout unvibeHighlightCardView;

  @NonNull
  public final ImageView unvibeIcon;

  @NonNull
  public final TextView unvibeTitle;

  /**
   * Last field and last lookup; the constructor, bind's lookups and the final constructor call all
   * follow this same field order.
   */
  @NonNull
  public final TextView vibeTitle;

  /**
   * Private, so bind is the only way to obtain an instance and every field comes from a successful
   * lookup. The argument order must match bind's call exactly: several parameters share a type, so
   * a mismatch would still compile.
   */
  private ViewFlashCardBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull FrameLayout flipContainer,
      @NonNull TextView htmlTextView, @NonNull TextView htmlTextViewBack,
      @NonNull FrameLayout imageLayout, @NonNull FrameLayout imageLayoutBack,
      @NonNull FrameLayout imageLayoutBackInfectedImage,
      @NonNull FrameLayout imageLayoutInfectedImage, @NonNull SimpleDraweeView imageView,
      @NonNull SimpleDraweeView imageViewBack, @NonNull ImageView imageViewBackInfected,
      @NonNull ImageView imageViewInfected, @NonNull MaterialButton imageZoomButton,
      @NonNull MaterialButton imageZoomButtonBack, @NonNull FrameLayout innerCardViewBack,
      @NonNull FrameLayout innerCardViewFront,
      @NonNull ConstraintLayout knowHighlightCardView, @NonNull ImageView knowIcon,
      @NonNull LinearLayout nestedLinearLayout, @NonNull LinearLayout nestedLinearLayoutBack,
      @NonNull ToggleNestedScrollView nestedScrollViewBack,
      @NonNull ToggleNestedScrollView nestedScrollViewFront, @NonNull SwipeView swipeView,
      @NonNull ConstraintLayout unvibeHighlightCardView, @NonNull ImageView unvibeIcon,
      @NonNull TextView unvibeTitle, @NonNull TextView vibeTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.flipContainer = flipContainer;
    this.htmlTextView = htmlTextView;
    this.htmlTextViewBack = htmlTextViewBack;
    this.imageLayout = imageLayout;
    this.imageLayoutBack = imageLayoutBack;
    this.imageLayoutBackInfectedImage = imageLayoutBackInfectedImage;
    this.imageLayoutInfectedImage = imageLayoutInfectedImage;
    this.imageView = imageView;
    this.imageViewBack = imageViewBack;
    this.imageViewBackInfected = imageViewBackInfected;
    this.imageViewInfected = imageViewInfected;
    this.imageZoomButton = imageZoomButton;
    this.imageZoomButtonBack = imageZoomButtonBack;
    this.innerCardViewBack = innerCardViewBack;
    this.innerCardViewFront = innerCardViewFront;
    this.knowHighlightCardView = knowHighlightCardView;
    this.knowIcon = knowIcon;
    this.nestedLinearLayout = nestedLinearLayout;
    this.nestedLinearLayoutBack = nestedLinearLayoutBack;
    this.nestedScrollViewBack = nestedScrollViewBack;
    this.nestedScrollViewFront = nestedScrollViewFront;
    this.swipeView = swipeView;
    this.unvibeHighlightCardView = unvibeHighlightCardView;
    this.unvibeIcon = unvibeIcon;
    this.unvibeTitle = unvibeTitle;
    this.vibeTitle = vibeTitle;
  }

  /**
   * Returns the root as FrameLayout rather than View, saving callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent only supplies layout parameters for the root, and
    // addView below attaches it when asked. A true attachToParent with a null parent ends in a
    // NullPointerException from addView, after the layout has already been inflated.
    View root = inflater.inflate(R.layout.view_flash_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing view still throws even though the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ViewFlashCardBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each lookup assigns id first, so a break always leaves id naming the view that failed. The
    // lookups run alphabetically by id name, and that order decides which view is reported when
    // several are absent: with both imageView and vibeTitle missing, imageView is named.
    missingId: {
      id = R.id.cardContainer;
      // findChildViewById is generic, so the type check happens at this assignment. A view with
      // the right id but another class throws ClassCastException here rather than a
      // NullPointerException.
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.flipContainer;
      FrameLayout flipContainer = ViewBindings.findChildViewById(rootView, id);
      if (flipContainer == null) {
        break missingId;
      }

      id = R.id.htmlTextView;
      TextView htmlTextView = ViewBindings.findChildViewById(rootView, id);
      if (htmlTextView == null) {
        break missingId;
      }

      id = R.id.htmlTextViewBack;
      TextView htmlTextViewBack = ViewBindings.findChildViewById(rootView, id);
      if (htmlTextViewBack == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageLayoutBack;
      FrameLayout imageLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutBack == null) {
        break missingId;
      }

      id = R.id.imageLayoutBackInfectedImage;
      // No lookup depends on an earlier result; the order only decides which missing id is
      // reported first.
      FrameLayout imageLayoutBackInfectedImage = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutBackInfectedImage == null) {
        break missingId;
      }

      id = R.id.imageLayoutInfectedImage;
      FrameLayout imageLayoutInfectedImage = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutInfectedImage == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewBack;
      SimpleDraweeView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewBackInfected;
      ImageView imageViewBackInfected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackInfected == null) {
        break missingId;
      }

      id = R.id.imageViewInfected;
      ImageView imageViewInfected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfected == null) {
        break missingId;
      }

      id = R.id.imageZoomButton;
      MaterialButton imageZoomButton = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomButton == null) {
        break missingId;
      }

      id = R.id.imageZoomButtonBack;
      MaterialButton imageZoomButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomButtonBack == null) {
        break missingId;
      }

      id = R.id.innerCardViewBack;
      FrameLayout innerCardViewBack = ViewBindings.findChildViewById(rootView, id);
      if (innerCardViewBack == null) {
        break missingId;
      }

      id = R.id.innerCardViewFront;
      FrameLayout innerCardViewFront = ViewBindings.findChildViewById(rootView, id);
      if (innerCardViewFront == null) {
        break missingId;
      }

      id = R.id.knowHighlightCardView;
      ConstraintLayout knowHighlightCardView = ViewBindings.findChildViewById(rootView, id);
      if (knowHighlightCardView == null) {
        break missingId;
      }

      id = R.id.knowIcon;
      ImageView knowIcon = ViewBindings.findChildViewById(rootView, id);
      if (knowIcon == null) {
        break missingId;
      }

      id = R.id.nestedLinearLayout;
      LinearLayout nestedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedLinearLayout == null) {
        break missingId;
      }

      id = R.id.nestedLinearLayoutBack;
      LinearLayout nestedLinearLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (nestedLinearLayoutBack == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewBack;
      // nestedScrollViewBack is looked up before nestedScrollViewFront, so if both are absent the
      // message names nestedScrollViewBack.
      ToggleNestedScrollView nestedScrollViewBack = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewBack == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewFront;
      ToggleNestedScrollView nestedScrollViewFront = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewFront == null) {
        break missingId;
      }

      id = R.id.swipeView;
      SwipeView swipeView = ViewBindings.findChildViewById(rootView, id);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.unvibeHighlightCardView;
      ConstraintLayout unvibeHighlightCardView = ViewBindings.findChildViewById(rootView, id);
      if (unvibeHighlightCardView == null) {
        break missingId;
      }

      id = R.id.unvibeIcon;
      ImageView unvibeIcon = ViewBindings.findChildViewById(rootView, id);
      if (unvibeIcon == null) {
        break missingId;
      }

      id = R.id.unvibeTitle;
      TextView unvibeTitle = ViewBindings.findChildViewById(rootView, id);
      if (unvibeTitle == null) {
        break missingId;
      }

      id = R.id.vibeTitle;
      TextView vibeTitle = ViewBindings.findChildViewById(rootView, id);
      if (vibeTitle == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed. The root cast comes last, so a non-FrameLayout
      // root that holds every id still fails, with ClassCastException.
      return new ViewFlashCardBinding((FrameLayout) rootView, cardContainer, flipContainer,
          htmlTextView, htmlTextViewBack, imageLayout, imageLayoutBack,
          imageLayoutBackInfectedImage, imageLayoutInfectedImage, imageView, imageViewBack,
          imageViewBackInfected, imageViewInfected, imageZoomButton, imageZoomButtonBack,
          innerCardViewBack, innerCardViewFront, knowHighlightCardView, knowIcon, nestedLinearLayout,
          nestedLinearLayoutBack, nestedScrollViewBack, nestedScrollViewFront, swipeView,
          unvibeHighlightCardView, unvibeIcon, unvibeTitle, vibeTitle);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // name, so the message identifies the view in the layout; for example, it names swipeView when
    // every earlier lookup found its view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
