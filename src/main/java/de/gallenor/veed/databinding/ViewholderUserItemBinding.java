/*
 * Gives direct, typed access to the child views of the viewholder_user_item layout, so callers
 * skip repeated lookups. Both inflate overloads build the view tree from that layout and hand its
 * root to bind. bind also works on a tree inflated elsewhere: it finds every required child by ID,
 * casts the root and calls the private constructor. All fields are final and set once, so a
 * binding always refers to one fixed tree. A missing child makes bind throw rather than return a
 * partly filled binding.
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
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderUserItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; it is the same object as cardViewWrapper,
   * because bind passes the cast root for both.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final CustomFavoringView customFavoringView;

  @NonNull
  public final SimpleDraweeView draweeViewUserImage;

  @NonNull
  public final ImageView imageViewFlashCards;

  @NonNull
  public final ImageView imageViewKarmaIcon;

  @NonNull
  public final ImageView imageViewUploads;

  @NonNull
  public final TextView openDetailedViewTextView;

  @NonNull
  public final TextView textViewFlashCardsCount;

  @NonNull
  public final TextView textViewKarmaPoints;

  @NonNull
  public final TextView textViewUploadsCount;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private ViewholderUserItemBinding(@NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull CustomFavoringView customFavoringView,
      @NonNull SimpleDraweeView draweeViewUserImage, @NonNull ImageView imageViewFlashCards,
      @NonNull ImageView imageViewKarmaIcon, @NonNull ImageView imageViewUploads,
      @NonNull TextView openDetailedViewTextView, @NonNull TextView textViewFlashCardsCount,
      @NonNull TextView textViewKarmaPoints, @NonNull TextView textViewUploadsCount,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.customFavoringView = customFavoringView;
    this.draweeViewUserImage = draweeViewUserImage;
    this.imageViewFlashCards = imageViewFlashCards;
    this.imageViewKarmaIcon = imageViewKarmaIcon;
    this.imageViewUploads = imageViewUploads;
    this.openDetailedViewTextView = openDetailedViewTextView;
    this.textViewFlashCardsCount = textViewFlashCardsCount;
    this.textViewKarmaPoints = textViewKarmaPoints;
    this.textViewUploadsCount = textViewUploadsCount;
    this.textViewUsername = textViewUsername;
  }

  /**
   * The return type is narrowed to the card view type, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout root itself rather than the parent.
    // The parent is still used to build layout parameters. Attaching is done by hand below, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks one of the required IDs fails here with the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ViewholderUserItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only with id holding the first missing ID. Lookups run in a fixed order, so
    // if both customFavoringView and textViewUsername were absent, the message would name
    // customFavoringView.
    missingId: {
      id = R.id.customFavoringView;
      CustomFavoringView customFavoringView = rootView.findViewById(id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.draweeViewUserImage;
      SimpleDraweeView draweeViewUserImage = rootView.findViewById(id);
      if (draweeViewUserImage == null) {
        break missingId;
      }

      id = R.id.imageViewFlashCards;
      ImageView imageViewFlashCards = rootView.findViewById(id);
      if (imageViewFlashCards == null) {
        break missingId;
      }

      id = R.id.imageViewKarmaIcon;
      ImageView imageViewKarmaIcon = rootView.findViewById(id);
      if (imageViewKarmaIcon == null) {
        break missingId;
      }

      id = R.id.imageViewUploads;
      ImageView imageViewUploads = rootView.findViewById(id);
      if (imageViewUploads == null) {
        break missingId;
      }

      id = R.id.openDetailedViewTextView;
      TextView openDetailedViewTextView = rootView.findViewById(id);
      if (openDetailedViewTextView == null) {
        break missingId;
      }

      id = R.id.textViewFlashCardsCount;
      TextView textViewFlashCardsCount = rootView.findViewById(id);
      if (textViewFlashCardsCount == null) {
        break missingId;
      }

      id = R.id.textViewKarmaPoints;
      TextView textViewKarmaPoints = rootView.findViewById(id);
      if (textViewKarmaPoints == null) {
        break missingId;
      }

      id = R.id.textViewUploadsCount;
      TextView textViewUploadsCount = rootView.findViewById(id);
      if (textViewUploadsCount == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = rootView.findViewById(id);
      if (textViewUsername == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is passed twice, once as the root
      // and once as cardViewWrapper.
      return new ViewholderUserItemBinding((NonOverlapRenderingMaterialCardView) rootView,
          cardViewWrapper, customFavoringView, draweeViewUserImage, imageViewFlashCards,
          imageViewKarmaIcon, imageViewUploads, openDetailedViewTextView, textViewFlashCardsCount,
          textViewKarmaPoints, textViewUploadsCount, textViewUsername);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception text
    // names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
