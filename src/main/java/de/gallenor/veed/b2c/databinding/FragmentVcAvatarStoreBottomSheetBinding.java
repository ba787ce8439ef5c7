/*
 * Holds typed references to the views of the avatar store bottom sheet layout, so callers reach
 * each view without repeated lookups. A caller can inflate the layout through one of the inflate
 * overloads or hand an already inflated root to bind. Both paths end in bind, which resolves every
 * child by its resource id and stops at the first one that is absent. The root must be a
 * CustomBottomSheet and is exposed twice, through getRoot and the customBottomSheet field, and
 * every field is set once in the private constructor.
 */
package de.gallenor.veed.b2c.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Implementing ViewBinding lets code that only knows the interface still obtain the root through
 * getRoot. Instances come only from bind, because the constructor is private.
 */
public final class FragmentVcAvatarStoreBottomSheetBinding implements ViewBinding {
  /**
   * Set from the same cast of the bound root as customBottomSheet, so both refer to one object.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final RecyclerView avatarTiersRecyclerView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final FrameLayout backgroundColorContainer;

  @NonNull
  public final SimpleDraweeView backgroundImageView;

  @NonNull
  public final MaterialCardView balanceCardView;

  @NonNull
  public final ImageView balanceImageView;

  @NonNull
  public final TextView balanceTextView;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final TextView currentBalance;

  /**
   * Unlike the other view fields, this is not a child lookup: bind fills it from the root itself,
   * so it is identical to what getRoot returns.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LinearLayout linearLayoutContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final RecyclerView purchasedAvatarsRecyclerView;

  @NonNull
  public final MaterialCardView purchasedCardView;

  @NonNull
  public final FrameLayout saveContainer;

  @NonNull
  public final LoadingButtonViewK saveLoadingButtonView;

  @NonNull
  public final TextView textViewAvatar;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Parameter order must match the single call in bind. Adding a view means changing the field,
   * this signature and that call together.
   */
  private FragmentVcAvatarStoreBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull RecyclerView avatarTiersRecyclerView, @NonNull AvatarView avatarView,
      @NonNull FrameLayout backgroundColorContainer, @NonNull SimpleDraweeView backgroundImageView,
      @NonNull MaterialCardView balanceCardView, @NonNull ImageView balanceImageView,
      @NonNull TextView balanceTextView, @NonNull FrameLayout buttonContainer,
      @NonNull TextView currentBalance, @NonNull CustomBottomSheet customBottomSheet,
      @NonNull ImageButton imageButtonClose, @NonNull LinearLayout linearLayoutContainer,
      @NonNull FrameLayout loadingContainer, @NonNull LoadingProgressK loadingProgress,
      @NonNull ScrollStateNestedScrollViewK nestedScrollView,
      @NonNull RecyclerView purchasedAvatarsRecyclerView, @NonNull MaterialCardView purchasedCardView,
      @NonNull FrameLayout saveContainer, @NonNull LoadingButtonViewK saveLoadingButtonView,
      @NonNull TextView textViewAvatar, @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.avatarTiersRecyclerView = avatarTiersRecyclerView;
    this.avatarView = avatarView;
    this.backgroundColorContainer = backgroundColorContainer;
    this.backgroundImageView = backgroundImageView;
    this.balanceCardView = balanceCardView;
    this.balanceImageView = balanceImageView;
    this.balanceTextView = balanceTextView;
    this.buttonContainer = buttonContainer;
    this.currentBalance = currentBalance;
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.linearLayoutContainer = linearLayoutContainer;
    this.loadingContainer = loadingContainer;
    this.loadingProgress = loadingProgress;
    this.nestedScrollView = nestedScrollView;
    this.purchasedAvatarsRecyclerView = purchasedAvatarsRecyclerView;
    this.purchasedCardView = purchasedCardView;
    this.saveContainer = saveContainer;
    this.saveLoadingButtonView = saveLoadingButtonView;
    this.textViewAvatar = textViewAvatar;
    this.topContainer = topContainer;
  }

  /**
   * Narrows the return type from the plain View declared by the interface to CustomBottomSheet, so
   * callers get the sheet type without casting.
   */
  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot derive layout parameters from a container, and the root
   * comes back detached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentVcAvatarStoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVcAvatarStoreBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters, and attaching is
    // always refused here. With attach set to true, LayoutInflater would return the parent instead
    // of the inflated root, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_vc_avatar_store_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout, for example one created by a fragment. The root
   * must be a CustomBottomSheet, or the cast inside the block throws ClassCastException.
   */
  @NonNull
  public static FragmentVcAvatarStoreBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Each break skips the return and falls through to the error path below. Only when all twenty
    // child lookups succeed does the block return a binding.
    missingId: {
      id = R.id.avatarTiersRecyclerView;
      // findChildViewById searches the views below rootView rather than rootView itself. It
      // returns null instead of throwing when the id is absent.
      RecyclerView avatarTiersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (avatarTiersRecyclerView == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backgroundColorContainer;
      FrameLayout backgroundColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorContainer == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      SimpleDraweeView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.balanceCardView;
      MaterialCardView balanceCardView = ViewBindings.findChildViewById(rootView, id);
      if (balanceCardView == null) {
        break missingId;
      }

      id = R.id.balanceImageView;
      ImageView balanceImageView = ViewBindings.findChildViewById(rootView, id);
      if (balanceImageView == null) {
        break missingId;
      }

      id = R.id.balanceTextView;
      TextView balanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextView == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.currentBalance;
      TextView currentBalance = ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type fails here only after the nine
      // earlier lookups have all succeeded. For example, a root lacking currentBalance reports
      // that missing id, and the type is never checked.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.linearLayoutContainer;
      LinearLayout linearLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutContainer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.purchasedAvatarsRecyclerView;
      RecyclerView purchasedAvatarsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (purchasedAvatarsRecyclerView == null) {
        break missingId;
      }

      id = R.id.purchasedCardView;
      MaterialCardView purchasedCardView = ViewBindings.findChildViewById(rootView, id);
      if (purchasedCardView == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      FrameLayout saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveLoadingButtonView;
      LoadingButtonViewK saveLoadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (saveLoadingButtonView == null) {
        break missingId;
      }

      id = R.id.textViewAvatar;
      TextView textViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvatar == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and customBottomSheet end up as the
      // same object.
      return new FragmentVcAvatarStoreBottomSheetBinding((CustomBottomSheet) rootView,
          avatarTiersRecyclerView, avatarView, backgroundColorContainer, backgroundImageView,
          balanceCardView, balanceImageView, balanceTextView, buttonContainer, currentBalance,
          customBottomSheet, imageButtonClose, linearLayoutContainer, loadingContainer,
          loadingProgress, nestedScrollView, purchasedAvatarsRecyclerView, purchasedCardView,
          saveContainer, saveLoadingButtonView, textViewAvatar, topContainer);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName turns that int into its full resource name, so the message names the view.
    // For example, a root lacking balanceTextView reports that id, and the later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
