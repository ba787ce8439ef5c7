/*
 * Binds the views of a native post card: a header, a content view, a call-to-action text, a
 * loading indicator with its own frame, a tracking frame, a notification text and an inner wrapper
 * layout. inflate produces the card layout and passes it to bind. bind treats the root itself as
 * the card wrapper, then looks up eight children by id in a fixed order. The first missing child
 * stops the lookups and is reported by resource name in a NullPointerException; when all are
 * present, the holder is built once with final fields.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemContent.XandrNativeContentView;
import de.gallenor.veed.community_content.ui.view.itemHeader.XandrNativeHeader;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * Instances come only from bind; getRoot and cardViewWrapper return the same view.
 */
public final class ViewholderXandrNativePostBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * Alias of the root, not a child: bind casts the root itself into this field.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final TextView ctaSponsorButton;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final FrameLayout loadingProgressFrameLayout;

  @NonNull
  public final TextView textViewNotificationItemText;

  @NonNull
  public final FrameLayout trackingContainer;

  @NonNull
  public final XandrNativeContentView xandrContentView;

  @NonNull
  public final XandrNativeHeader xandrNativeHeader;

  @NonNull
  public final ConstraintLayout xandrWrapper;

  /**
   * Private. bind has checked each looked-up argument against null, and the two root references
   * come from a cast rather than a lookup.
   */
  private ViewholderXandrNativePostBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull TextView ctaSponsorButton, @NonNull LoadingProgressK loadingProgress,
      @NonNull FrameLayout loadingProgressFrameLayout,
      @NonNull TextView textViewNotificationItemText, @NonNull FrameLayout trackingContainer,
      @NonNull XandrNativeContentView xandrContentView, @NonNull XandrNativeHeader xandrNativeHeader,
      @NonNull ConstraintLayout xandrWrapper) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.ctaSponsorButton = ctaSponsorButton;
    this.loadingProgress = loadingProgress;
    this.loadingProgressFrameLayout = loadingProgressFrameLayout;
    this.textViewNotificationItemText = textViewNotificationItemText;
    this.trackingContainer = trackingContainer;
    this.xandrContentView = xandrContentView;
    this.xandrNativeHeader = xandrNativeHeader;
    this.xandrWrapper = xandrWrapper;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout attributes are not turned into layout
   * params.
   */
  @NonNull
  public static ViewholderXandrNativePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderXandrNativePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller asks to attach. The inflater uses
    // parent only for layout params, and the view is attached through addView below.
    View root = inflater.inflate(R.layout.viewholder_xandr_native_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be of the card type and hold all eight required children somewhere below it.
   */
  @NonNull
  public static ViewholderXandrNativePostBinding bind(@NonNull View rootView) {
    // On the first missing child view, leaves the block and reports its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type throws ClassCastException even when
      // every child is present, and no id is reported.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      // Each lookup sets id first, so a break leaves the failed id for the message. For example, a
      // missing trackingContainer is reported after four successful lookups, and the three later
      // lookups are never tried.
      id = R.id.ctaSponsorButton;
      TextView ctaSponsorButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaSponsorButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingProgressFrameLayout;
      FrameLayout loadingProgressFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressFrameLayout == null) {
        break missingId;
      }

      id = R.id.textViewNotificationItemText;
      TextView textViewNotificationItemText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationItemText == null) {
        break missingId;
      }

      id = R.id.trackingContainer;
      FrameLayout trackingContainer = ViewBindings.findChildViewById(rootView, id);
      if (trackingContainer == null) {
        break missingId;
      }

      id = R.id.xandrContentView;
      XandrNativeContentView xandrContentView = ViewBindings.findChildViewById(rootView, id);
      if (xandrContentView == null) {
        break missingId;
      }

      id = R.id.xandrNativeHeader;
      XandrNativeHeader xandrNativeHeader = ViewBindings.findChildViewById(rootView, id);
      if (xandrNativeHeader == null) {
        break missingId;
      }

      id = R.id.xandrWrapper;
      ConstraintLayout xandrWrapper = ViewBindings.findChildViewById(rootView, id);
      if (xandrWrapper == null) {
        break missingId;
      }

      // The root argument and cardViewWrapper are both the same cast of rootView.
      return new ViewholderXandrNativePostBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          cardViewWrapper, ctaSponsorButton, loadingProgress, loadingProgressFrameLayout,
          textViewNotificationItemText, trackingContainer, xandrContentView, xandrNativeHeader,
          xandrWrapper);
    }
    // Resolves the numeric id to a resource name of the form package:type/entry, so the message
    // names the layout child instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
