package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

/**
 * Holds typed references to the response bottom sheet layout: two background images, two loading
 * buttons, a price and action text, and a smiley image, under a CustomBottomSheet root. inflate
 * builds the view tree and passes its root to bind. bind requires every child to exist and fails
 * on the first missing one with a NullPointerException carrying that view's resource name. The
 * root is also exposed as customBottomSheet.
 */
public final class FragmentVcAvatarResponseBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final SimpleDraweeView backgroundImageView;

  @NonNull
  public final SimpleDraweeView backgroundImageViewError;

  /**
   * Same instance as rootView; bind fills both from the root cast.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  /**
   * loadingButtonView1 and loadingButtonView2 are separate views with their own IDs and are
   * resolved independently.
   */
  @NonNull
  public final LoadingButtonViewK loadingButtonView1;

  @NonNull
  public final LoadingButtonViewK loadingButtonView2;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView smileyImageView;

  private FragmentVcAvatarResponseBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull TextView actionTextView, @NonNull SimpleDraweeView backgroundImageView,
      @NonNull SimpleDraweeView backgroundImageViewError,
      @NonNull CustomBottomSheet customBottomSheet, @NonNull LoadingButtonViewK loadingButtonView1,
      @NonNull LoadingButtonViewK loadingButtonView2, @NonNull TextView priceTextView,
      @NonNull ImageView smileyImageView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.backgroundImageView = backgroundImageView;
    this.backgroundImageViewError = backgroundImageViewError;
    this.customBottomSheet = customBottomSheet;
    this.loadingButtonView1 = loadingButtonView1;
    this.loadingButtonView2 = loadingButtonView2;
    this.priceTextView = priceTextView;
    this.smileyImageView = smileyImageView;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVcAvatarResponseBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVcAvatarResponseBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and attaching happens just below, so the root is
    // added at most once; attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_vc_avatar_response_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVcAvatarResponseBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break leaves id naming the missing view; for
      // example, if the first three views are found and loadingButtonView1 is absent, id ends as
      // R.id.loadingButtonView1.
      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      SimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.backgroundImageViewError;
      SimpleDraweeView backgroundImageViewError = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageViewError == null) {
        break missingId;
      }

      // The root takes the customBottomSheet slot directly rather than through a lookup; a root of
      // any other type fails this cast with ClassCastException.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.loadingButtonView1;
      LoadingButtonViewK loadingButtonView1 = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonView1 == null) {
        break missingId;
      }

      id = R.id.loadingButtonView2;
      LoadingButtonViewK loadingButtonView2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonView2 == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Last of the seven lookups, so the constructor below runs only when every required child
      // was found.
      id = R.id.smileyImageView;
      ImageView smileyImageView = ViewBindings.findChildViewById(rootView, id);
      if (smileyImageView == null) {
        break missingId;
      }

      return new FragmentVcAvatarResponseBottomSheetBinding((CustomBottomSheet) rootView,
          actionTextView, backgroundImageView, backgroundImageViewError, customBottomSheet,
          loadingButtonView1, loadingButtonView2, priceTextView, smileyImageView);
    }
    // Runs only after a break, and getResourceName turns the stored numeric ID into a readable
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
