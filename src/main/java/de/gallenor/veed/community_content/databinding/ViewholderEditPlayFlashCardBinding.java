/*
 * Binds the views of the viewholder_edit_play_flash_card layout, whose root is a FrameLayout, to
 * twenty-two public non-null fields. inflate creates the layout and passes its root to bind. bind
 * looks up twenty-one children by ID and takes the root itself, by cast, as flashCardRootLayout.
 * Nine of the looked-up views come in pairs, where one name adds Back: the bookmark buttons, HTML
 * text views, image layouts, infected-image layouts, drawee images, infected images, zoom buttons,
 * loading layouts and nested linear layouts. If any lookup returns null, bind throws a
 * NullPointerException naming that ID, and no binding is created.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.gallenor.veed.community_content.R;

/**
 * Only bind can create an instance, because the constructor is private. Holding a binding
 * therefore guarantees that all twenty-three views, including the root, were found.
 */
public final class ViewholderEditPlayFlashCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton bookmarkImageButton;

  @NonNull
  public final FloatingActionButton bookmarkImageButtonBack;

  /**
   * Same object as the private rootView. It is filled from a cast of the root in bind rather than
   * from an ID lookup.
   */
  @NonNull
  public final FrameLayout flashCardRootLayout;

  @NonNull
  public final TextView htmlTextView;

  @NonNull
  public final TextView htmlTextViewBack;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final FrameLayout imageLayoutBack;

  @NonNull
  public final FrameLayout imageLayoutBackInfectedImage;

  @NonNull
  public final FrameLayout imageLayoutInfectedImage;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final SimpleDraweeView imageViewBack;

  @NonNull
  public final ImageView imageViewBackInfected;

  @NonNull
  public final ImageView imageViewInfected;

  @NonNull
  public final ImageButton imageZoomButton;

  @NonNull
  public final ImageButton imageZoomButtonBack;

  @NonNull
  public final ConstraintLayout loadingCardLayout;

  @NonNull
  public final ConstraintLayout loadingCardLayoutBack;

  @NonNull
  public final LinearLayout nestedLinearLayout;

  @NonNull
  public final LinearLayout nestedLinearLayoutBack;

  /**
   * Exactly one NestedScrollView is bound, with no Back counterpart, unlike the paired fields
   * above it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final FrameLayout wrapperDefinition;

  /**
   * wrapperDefinition and wrapperTerm are the only FrameLayouts found by ID here without a
   * Back-suffixed partner.
   */
  @NonNull
  public final FrameLayout wrapperTerm;

  private ViewholderEditPlayFlashCardBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton bookmarkImageButton,
      @NonNull FloatingActionButton bookmarkImageButtonBack,
      @NonNull FrameLayout flashCardRootLayout, @NonNull TextView htmlTextView,
      @NonNull TextView htmlTextViewBack, @NonNull FrameLayout imageLayout,
      @NonNull FrameLayout imageLayoutBack, @NonNull FrameLayout imageLayoutBackInfectedImage,
      @NonNull FrameLayout imageLayoutInfectedImage, @NonNull SimpleDraweeView imageView,
      @NonNull SimpleDraweeView imageViewBack, @NonNull ImageView imageViewBackInfected,
      @NonNull ImageView imageViewInfected, @NonNull ImageButton imageZoomButton,
      @NonNull ImageButton imageZoomButtonBack, @NonNull ConstraintLayout loadingCardLayout,
      @NonNull ConstraintLayout loadingCardLayoutBack, @NonNull LinearLayout nestedLinearLayout,
      @NonNull LinearLayout nestedLinearLayoutBack,
      @NonNull NestedScrollView nestedScrollView, @NonNull FrameLayout wrapperDefinition,
      @NonNull FrameLayout wrapperTerm) {
    this.rootView = rootView;
    this.bookmarkImageButton = bookmarkImageButton;
    this.bookmarkImageButtonBack = bookmarkImageButtonBack;
    this.flashCardRootLayout = flashCardRootLayout;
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
    this.loadingCardLayout = loadingCardLayout;
    this.loadingCardLayoutBack = loadingCardLayoutBack;
    this.nestedLinearLayout = nestedLinearLayout;
    this.nestedLinearLayoutBack = nestedLinearLayoutBack;
    this.nestedScrollView = nestedScrollView;
    this.wrapperDefinition = wrapperDefinition;
    this.wrapperTerm = wrapperTerm;
  }

  /**
   * The covariant FrameLayout return type lets callers add children or change layout on the root
   * without casting the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEditPlayFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached, and its layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEditPlayFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the FrameLayout root rather than parent. The cast in bind depends
    // on that.
    View root = inflater.inflate(R.layout.viewholder_edit_play_flash_card, parent, false);
    // Attaching is done here rather than inside inflate, and it requires parent to be non-null
    // when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEditPlayFlashCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Checks run in a fixed order and stop at the first null, so only one missing ID is reported
    // even when several are absent. For example, with imageZoomButton (check 13) and wrapperTerm
    // (check 21) both absent, the message names imageZoomButton.
    missingId: {
      id = R.id.bookmarkImageButton;
      // findChildViewById yields null for an absent ID, which sends control to the break. A
      // present view of a non-FloatingActionButton class instead throws ClassCastException at this
      // assignment.
      FloatingActionButton bookmarkImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageButton == null) {
        break missingId;
      }

      id = R.id.bookmarkImageButtonBack;
      FloatingActionButton bookmarkImageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkImageButtonBack == null) {
        break missingId;
      }

      // The root cast sits after the two bookmark lookups. If the root is not a FrameLayout, the
      // error is therefore a ClassCastException only when both bookmark buttons exist; if one is
      // missing, the missing-view message wins.
      FrameLayout flashCardRootLayout = (FrameLayout) rootView;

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
      // The Back-suffixed infected-image layout is checked before the front one, so when both are
      // missing the reported name is imageLayoutBackInfectedImage.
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
      // imageView and imageViewBack must be SimpleDraweeView instances in the layout. Their
      // infected counterparts only need to be ImageView.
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
      // Both zoom buttons must be ImageButton. A FloatingActionButton here would fail the cast
      // even though it is also a kind of ImageButton-like widget only if its class does not extend
      // ImageButton.
      ImageButton imageZoomButton = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomButton == null) {
        break missingId;
      }

      id = R.id.imageZoomButtonBack;
      ImageButton imageZoomButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomButtonBack == null) {
        break missingId;
      }

      id = R.id.loadingCardLayout;
      ConstraintLayout loadingCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingCardLayout == null) {
        break missingId;
      }

      id = R.id.loadingCardLayoutBack;
      ConstraintLayout loadingCardLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (loadingCardLayoutBack == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.wrapperDefinition;
      FrameLayout wrapperDefinition = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDefinition == null) {
        break missingId;
      }

      id = R.id.wrapperTerm;
      // This is the last of the twenty-one lookups. Passing it means every local handed to the
      // constructor is non-null.
      FrameLayout wrapperTerm = ViewBindings.findChildViewById(rootView, id);
      if (wrapperTerm == null) {
        break missingId;
      }

      // Casting rootView again cannot fail, because the identical cast already succeeded for
      // flashCardRootLayout. The root therefore arrives in both the first and the fourth
      // constructor arguments.
      return new ViewholderEditPlayFlashCardBinding((FrameLayout) rootView, bookmarkImageButton,
          bookmarkImageButtonBack, flashCardRootLayout, htmlTextView, htmlTextViewBack,
          imageLayout, imageLayoutBack, imageLayoutBackInfectedImage,
          imageLayoutInfectedImage, imageView, imageViewBack, imageViewBackInfected,
          imageViewInfected, imageZoomButton, imageZoomButtonBack, loadingCardLayout,
          loadingCardLayoutBack, nestedLinearLayout, nestedLinearLayoutBack, nestedScrollView,
          wrapperDefinition, wrapperTerm);
    }
    // getResourceName maps the int ID to a package:type/entry string. For instance, a missing
    // htmlTextViewBack yields a message ending in id/htmlTextViewBack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
