/*
 * Gives typed references to the views of the scoreboard user row built from
 * R.layout.viewholder_scoreboard_user. The inflate overloads create the tree and hand its root to
 * bind. bind casts the root to NonOverlapRenderingMaterialCardView and looks up an image view and
 * three text views by ID, in order. It then either returns a binding that holds them or throws,
 * naming the first ID it did not find. The card root goes into both rootView and cardViewWrapper,
 * so both refer to one view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

public final class ViewholderScoreboardUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same view as cardViewWrapper.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final SimpleDraweeView draweeViewUserImage;

  @NonNull
  public final TextView textViewRank;

  @NonNull
  public final TextView textViewUserPoints;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private, so every instance comes from bind, which has already checked each child for null.
   */
  private ViewholderScoreboardUserBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull SimpleDraweeView draweeViewUserImage, @NonNull TextView textViewRank,
      @NonNull TextView textViewUserPoints, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.draweeViewUserImage = draweeViewUserImage;
    this.textViewRank = textViewRank;
    this.textViewUserPoints = textViewUserPoints;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderScoreboardUserBinding inflate(@NonNull LayoutInflater inflater) {
    // For a standalone row: no parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderScoreboardUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still supplies layout
    // params; a true attachToParent then adds the root by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_scoreboard_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderScoreboardUserBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view message.
    NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

    int id;
    // A break skips the return and falls through to the throw below, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.draweeViewUserImage;
      SimpleDraweeView draweeViewUserImage = rootView.findViewById(id);
      if (draweeViewUserImage == null) {
        break missingId;
      }

      id = R.id.textViewRank;
      TextView textViewRank = rootView.findViewById(id);
      if (textViewRank == null) {
        break missingId;
      }

      id = R.id.textViewUserPoints;
      TextView textViewUserPoints = rootView.findViewById(id);
      if (textViewUserPoints == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = rootView.findViewById(id);
      if (textViewUsername == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ViewholderScoreboardUserBinding((NonOverlapRenderingMaterialCardView) rootView,
          cardViewWrapper, draweeViewUserImage, textViewRank, textViewUserPoints, textViewUsername
      );
    }
    // Turns the stored ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
