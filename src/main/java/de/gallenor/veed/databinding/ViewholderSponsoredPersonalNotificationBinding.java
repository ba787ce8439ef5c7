/*
 * Binds the sponsored notification card from R.layout.viewholder_sponsored_personal_notification,
 * so callers get its two icons, drawee image and three text views as typed fields. inflate creates
 * the tree and passes the root to bind. bind casts the root to
 * NonOverlapRenderingMaterialCardView, then looks up six children by ID in a fixed order. If all
 * are found, they are stored with the root in a new binding; otherwise the first absent one ends
 * the search, and its resource name is reported in a NullPointerException. The root is held in
 * both rootView and cardViewWrapper.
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

public final class ViewholderSponsoredPersonalNotificationBinding implements ViewBinding {
  /**
   * getRoot returns this; cardViewWrapper refers to the same card.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final ImageView companyNameIcon;

  @NonNull
  public final TextView companyNameTextView;

  @NonNull
  public final ImageView imageViewSponsored;

  @NonNull
  public final SimpleDraweeView posterProfilePictureDraweeView;

  @NonNull
  public final TextView textViewNotificationItemText;

  @NonNull
  public final TextView textViewSponsored;

  /**
   * Private, so every instance comes from bind, which ensures each argument was found and is
   * non-null.
   */
  private ViewholderSponsoredPersonalNotificationBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ImageView companyNameIcon, @NonNull TextView companyNameTextView,
      @NonNull ImageView imageViewSponsored,
      @NonNull SimpleDraweeView posterProfilePictureDraweeView,
      @NonNull TextView textViewNotificationItemText, @NonNull TextView textViewSponsored) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.companyNameIcon = companyNameIcon;
    this.companyNameTextView = companyNameTextView;
    this.imageViewSponsored = imageViewSponsored;
    this.posterProfilePictureDraweeView = posterProfilePictureDraweeView;
    this.textViewNotificationItemText = textViewNotificationItemText;
    this.textViewSponsored = textViewSponsored;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSponsoredPersonalNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; nothing is attached, and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSponsoredPersonalNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params; the manual addView
    // below attaches when asked and requires parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_sponsored_personal_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSponsoredPersonalNotificationBinding bind(@NonNull View rootView) {
    // The cast runs first, so a layout whose root is another type fails here with
    // ClassCastException before any child is checked.
    NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

    int id;
    missingId: {
      // Lookups run in the order the fields are declared. findViewById searches the root and its
      // descendants, and assigning to a typed local casts the result, so a view of the wrong class
      // throws ClassCastException rather than breaking out.
      id = R.id.companyNameIcon;
      ImageView companyNameIcon = rootView.findViewById(id);
      if (companyNameIcon == null) {
        break missingId;
      }

      id = R.id.companyNameTextView;
      TextView companyNameTextView = rootView.findViewById(id);
      if (companyNameTextView == null) {
        break missingId;
      }

      id = R.id.imageViewSponsored;
      ImageView imageViewSponsored = rootView.findViewById(id);
      if (imageViewSponsored == null) {
        break missingId;
      }

      // The profile picture is a SimpleDraweeView, so the layout must declare that class or a
      // subclass at this ID.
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

      // Last of the six checks; passing it means every required child exists.
      id = R.id.textViewSponsored;
      TextView textViewSponsored = rootView.findViewById(id);
      if (textViewSponsored == null) {
        break missingId;
      }

      // The cast root is passed as rootView, and cardViewWrapper holds the same card.
      return new ViewholderSponsoredPersonalNotificationBinding(
          (NonOverlapRenderingMaterialCardView) rootView, cardViewWrapper, companyNameIcon,
          companyNameTextView, imageViewSponsored, posterProfilePictureDraweeView,
          textViewNotificationItemText, textViewSponsored);
    }
    // id still holds the ID of the lookup that broke out; getResourceName makes it a readable
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
