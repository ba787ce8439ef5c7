/*
 * Binds the uploads notification card layout to typed fields, so a holder can fill its header and
 * its list of document uploads. Inflation passes the card root to bind, which resolves four
 * children by ID and constructs the binding only when all are present. The root itself serves as
 * both getRoot() and cardViewWrapper. A missing child raises a NullPointerException with that
 * child's resource name.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.itemHeader.UploadNotificationContextHeaderK;

public final class ViewholderNewsfeedNotificationItemUploadsBinding implements ViewBinding {
  /**
   * Points at the same card as cardViewWrapper.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final RecyclerView recyclerViewDocumentUploads;

  @NonNull
  public final TextView textViewDocumentUploadsHeading;

  @NonNull
  public final UploadNotificationContextHeaderK uploadNotificationContextHeader;

  /**
   * Reachable only through bind, so every field is known to be non-null once an instance exists.
   */
  private ViewholderNewsfeedNotificationItemUploadsBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull RecyclerView recyclerViewDocumentUploads,
      @NonNull TextView textViewDocumentUploadsHeading,
      @NonNull UploadNotificationContextHeaderK uploadNotificationContextHeader) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.headerConstraintLayout = headerConstraintLayout;
    this.recyclerViewDocumentUploads = recyclerViewDocumentUploads;
    this.textViewDocumentUploadsHeading = textViewDocumentUploadsHeading;
    this.uploadNotificationContextHeader = uploadNotificationContextHeader;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUploadsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the card is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUploadsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the card itself, which bind requires. Attaching, if
    // requested, is done by the addView call below.
    View root = inflater.inflate(R.layout.viewholder_newsfeed_notification_item_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderNewsfeedNotificationItemUploadsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only route to the exception; otherwise the block always
    // ends at the return.
    missingId: {
      // The root cast happens first, so a root of another type throws ClassCastException before
      // headerConstraintLayout is looked up.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.headerConstraintLayout;
      ConstraintLayout headerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewDocumentUploads;
      // This binding only locates the RecyclerView and sets no adapter or layout manager on it.
      RecyclerView recyclerViewDocumentUploads = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewDocumentUploads == null) {
        break missingId;
      }

      id = R.id.textViewDocumentUploadsHeading;
      TextView textViewDocumentUploadsHeading = (TextView) rootView.findViewById(id);
      if (textViewDocumentUploadsHeading == null) {
        break missingId;
      }

      id = R.id.uploadNotificationContextHeader;
      UploadNotificationContextHeaderK uploadNotificationContextHeader = (UploadNotificationContextHeaderK) rootView.findViewById(id);
      if (uploadNotificationContextHeader == null) {
        break missingId;
      }

      return new ViewholderNewsfeedNotificationItemUploadsBinding(
          (NonOverlapRenderingMaterialCardView) rootView, cardViewWrapper, headerConstraintLayout,
          recyclerViewDocumentUploads, textViewDocumentUploadsHeading, uploadNotificationContextHeader);
    }
    // Example: if uploadNotificationContextHeader is absent, the three earlier lookups pass and id
    // keeps R.id.uploadNotificationContextHeader. Its resource name then goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
