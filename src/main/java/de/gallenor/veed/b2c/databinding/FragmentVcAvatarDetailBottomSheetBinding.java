/*
 * Holds typed references to the child views of the avatar detail bottom sheet layout, whose root
 * is a CustomBottomSheet. Both inflate overloads create the layout and hand its root to bind. bind
 * looks up each required child by ID in a fixed order and builds the binding only if every one is
 * found. Otherwise it throws, naming the first missing ID.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;

public final class FragmentVcAvatarDetailBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final SimpleDraweeView backgroundImageView;

  /**
   * This is the same object as rootView, because the layout's root carries this ID.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final LoadingButtonViewK loadingButtonView;

  @NonNull
  public final TextView priceTextView;

  private FragmentVcAvatarDetailBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull TextView actionTextView, @NonNull AvatarView avatarView,
      @NonNull SimpleDraweeView backgroundImageView, @NonNull CustomBottomSheet customBottomSheet,
      @NonNull LoadingButtonViewK loadingButtonView, @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.avatarView = avatarView;
    this.backgroundImageView = backgroundImageView;
    this.customBottomSheet = customBottomSheet;
    this.loadingButtonView = loadingButtonView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVcAvatarDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from XML get no LayoutParams; callers that
    // need them should pass a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVcAvatarDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching still lets it generate LayoutParams for the root, and
    // attaching is then done by hand; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vc_avatar_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVcAvatarDetailBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the absent view; for example,
      // if actionTextView is found but avatarView is not, control leaves the block with id equal
      // to R.id.avatarView.
      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      SimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // The root itself stands for this ID, so it needs no lookup and no null check; the cast
      // throws ClassCastException if the inflated root is not a CustomBottomSheet.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.loadingButtonView;
      LoadingButtonViewK loadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Reached only when all five looked-up views are non-null, so every @NonNull field is set.
      return new FragmentVcAvatarDetailBottomSheetBinding((CustomBottomSheet) rootView,
          actionTextView, avatarView, backgroundImageView, customBottomSheet, loadingButtonView,
          priceTextView);
    }
    // The numeric ID is turned into its full resource name so the exception message points at the
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
