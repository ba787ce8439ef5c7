/*
 * Binds the card inflated from viewholder_personal_notification to typed fields: five text views,
 * two image views and a Fresco SimpleDraweeView. Either inflate overload builds the view tree and
 * passes it to bind. bind finds the eight children by id in a fixed order and throws on the first
 * absent one, naming its resource; otherwise the private constructor stores them. cardViewWrapper
 * is the root card itself, obtained by a cast, so it is the same object as rootView.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderPersonalNotificationBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final TextView addititionalContextIconView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView imageViewDocument;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationName;

  /**
   * Typed as SimpleDraweeView, so the layout entry with this id must inflate to that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final SimpleDraweeView posterProfilePictureDraweeView;

  @NonNull
  public final TextView textViewNotificationItemText;

  @NonNull
  public final TextView textViewTimeInfo;

  private ViewholderPersonalNotificationBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull TextView addititionalContextIconView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper, @NonNull TextView fileName,
      @NonNull ImageView imageViewDocument, @NonNull ImageView locationIcon,
      @NonNull TextView locationName, @NonNull SimpleDraweeView posterProfilePictureDraweeView,
      @NonNull TextView textViewNotificationItemText, @NonNull TextView textViewTimeInfo) {
    this.rootView = rootView;
    this.addititionalContextIconView = addititionalContextIconView;
    this.cardViewWrapper = cardViewWrapper;
    this.fileName = fileName;
    this.imageViewDocument = imageViewDocument;
    this.locationIcon = locationIcon;
    this.locationName = locationName;
    this.posterProfilePictureDraweeView = posterProfilePictureDraweeView;
    this.textViewNotificationItemText = textViewNotificationItemText;
    this.textViewTimeInfo = textViewTimeInfo;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPersonalNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated detached and with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderPersonalNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the card itself; parent only supplies layout params
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_personal_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderPersonalNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Trace: if fileName is absent, addititionalContextIconView has already been found, the break
    // leaves id at R.id.fileName, and the six later lookups are skipped.
    missingId: {
      id = R.id.addititionalContextIconView;
      // findViewById is generic, so its result is cast to TextView at this assignment. A child of
      // another class that carries this id throws ClassCastException instead of taking the break.
      TextView addititionalContextIconView = rootView.findViewById(id);
      if (addititionalContextIconView == null) {
        break missingId;
      }

      // Needs no lookup and leaves id untouched, so a failure further down still reports the right
      // id. A root that is not this card type fails the cast.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.imageViewDocument;
      ImageView imageViewDocument = rootView.findViewById(id);
      if (imageViewDocument == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = rootView.findViewById(id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.posterProfilePictureDraweeView;
      SimpleDraweeView posterProfilePictureDraweeView = rootView.findViewById(id);
      if (posterProfilePictureDraweeView == null) {
        break missingId;
      }

      id = R.id.textViewNotificationItemText;
      TextView textViewNotificationItemText = rootView.findViewById(id);
      if (textViewNotificationItemText == null) {
        break missingId;
      }

      id = R.id.textViewTimeInfo;
      TextView textViewTimeInfo = rootView.findViewById(id);
      if (textViewTimeInfo == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which keeps the @NonNull fields true.
      return new ViewholderPersonalNotificationBinding((NonOverlapRenderingMaterialCardView) rootView,
          addititionalContextIconView, cardViewWrapper, fileName, imageViewDocument, locationIcon,
          locationName, posterProfilePictureDraweeView, textViewNotificationItemText,
          textViewTimeInfo);
    }
    // Converts the id of the failed lookup into its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
