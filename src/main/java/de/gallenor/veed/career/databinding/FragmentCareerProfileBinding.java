/*
 * Holds direct references to the views of the fragment_career_profile layout so callers can reach
 * them without repeated id lookups. A binding is made either by inflate, which inflates the layout
 * and passes its top view on to bind, or by calling bind on a view that is already inflated. bind
 * resolves every required child id in a fixed order and builds the binding only when all of them
 * are found. The first missing id ends the lookups and becomes a NullPointerException that names
 * that id. Once built, the instance does not change: every view field is final and set exactly
 * once in the private constructor.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.XpBarView;

/**
 * Implements ViewBinding so code working against that interface can get the layout's top view
 * through getRoot without knowing the concrete field set.
 */
public final class FragmentCareerProfileBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to FrameLayout, so the layout's outermost
   * element has to be a FrameLayout for binding to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final FrameLayout editPhotoContainer;

  @NonNull
  public final LoadingButtonViewK editProfileButton;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final MaterialCardView photoContainer;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final SimpleDraweeView pictureDraweeView;

  @NonNull
  public final MaterialCardView prefVisibilityCard;

  @NonNull
  public final ConstraintLayout professionalInfoContainer;

  @NonNull
  public final LinearLayout profilePlaceHolder;

  @NonNull
  public final NestedScrollView profileScrollView;

  @NonNull
  public final ConstraintLayout profileStatusContainer;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final XpBarView progressView;

  @NonNull
  public final ImageView removeImageView;

  /**
   * A ConstraintLayout found by id beneath the root, not the root itself; getRoot returns the
   * FrameLayout held in rootView instead.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ImageView statusIndicator;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final TextView usernameTextView;

  @NonNull
  public final TextView visibilityTextView;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding that
   * view under rootView.
   */
  private FragmentCareerProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull FrameLayout editPhotoContainer,
      @NonNull LoadingButtonViewK editProfileButton, @NonNull ImageView infoImageView,
      @NonNull LoadingProgressK loadingProgress, @NonNull ImageView locationIcon,
      @NonNull TextView locationTextView, @NonNull MaterialCardView photoContainer,
      @NonNull ImageView photoIcon, @NonNull SimpleDraweeView pictureDraweeView,
      @NonNull MaterialCardView prefVisibilityCard,
      @NonNull ConstraintLayout professionalInfoContainer,
      @NonNull LinearLayout profilePlaceHolder, @NonNull NestedScrollView profileScrollView,
      @NonNull ConstraintLayout profileStatusContainer,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView progressTextView,
      @NonNull XpBarView progressView, @NonNull ImageView removeImageView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull ImageView statusIndicator,
      @NonNull TextView statusTextView, @NonNull ImageView typeIcon,
      @NonNull TextView typeTextView, @NonNull TextView usernameTextView,
      @NonNull TextView visibilityTextView) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.editPhotoContainer = editPhotoContainer;
    this.editProfileButton = editProfileButton;
    this.infoImageView = infoImageView;
    this.loadingProgress = loadingProgress;
    this.locationIcon = locationIcon;
    this.locationTextView = locationTextView;
    this.photoContainer = photoContainer;
    this.photoIcon = photoIcon;
    this.pictureDraweeView = pictureDraweeView;
    this.prefVisibilityCard = prefVisibilityCard;
    this.professionalInfoContainer = professionalInfoContainer;
    this.profilePlaceHolder = profilePlaceHolder;
    this.profileScrollView = profileScrollView;
    this.profileStatusContainer = profileStatusContainer;
    this.progressContainer = progressContainer;
    this.progressTextView = progressTextView;
    this.progressView = progressView;
    this.removeImageView = removeImageView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.statusIndicator = statusIndicator;
    this.statusTextView = statusTextView;
    this.typeIcon = typeIcon;
    this.typeTextView = typeTextView;
    this.usernameTextView = usernameTextView;
    this.visibilityTextView = visibilityTextView;
  }

  /**
   * Returns the same FrameLayout that bind received, so attaching or detaching it moves the whole
   * profile layout together with every bound child.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; to show it, the caller adds getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentCareerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView. When it is false, parent only serves to build the root's layout params.
   */
  @NonNull
  public static FragmentCareerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own top view rather than parent, which
    // bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_career_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses bind, so views inflated here pass through the same missing-id checks as a view
    // inflated elsewhere.
    return bind(root);
  }

  /**
   * Each findChildViewById call looks among rootView's descendants. The lookups run in the order
   * written below and stop at the first one that returns null.
   */
  @NonNull
  public static FragmentCareerProfileBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Labeled block: reaching the return builds the binding, while any break jumps past it to the
    // exception. That gives one throw site for all 26 required views.
    missingId: {
      id = R.id.backgroundImageView;
      // The result type is inferred from the local variable, so a view whose id matches but whose
      // class differs fails here with ClassCastException instead of being reported as missing.
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.editPhotoContainer;
      FrameLayout editPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (editPhotoContainer == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      LoadingButtonViewK editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      MaterialCardView photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photoIcon;
      ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.pictureDraweeView;
      SimpleDraweeView pictureDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (pictureDraweeView == null) {
        break missingId;
      }

      id = R.id.prefVisibilityCard;
      MaterialCardView prefVisibilityCard = ViewBindings.findChildViewById(rootView, id);
      if (prefVisibilityCard == null) {
        break missingId;
      }

      id = R.id.professionalInfoContainer;
      ConstraintLayout professionalInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (professionalInfoContainer == null) {
        break missingId;
      }

      id = R.id.profilePlaceHolder;
      LinearLayout profilePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (profilePlaceHolder == null) {
        break missingId;
      }

      id = R.id.profileScrollView;
      NestedScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.profileStatusContainer;
      ConstraintLayout profileStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileStatusContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.progressView;
      XpBarView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.removeImageView;
      ImageView removeImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeImageView == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.statusIndicator;
      ImageView statusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.visibilityTextView;
      TextView visibilityTextView = ViewBindings.findChildViewById(rootView, id);
      if (visibilityTextView == null) {
        break missingId;
      }

      // All 26 lookups succeeded, so every constructor argument is non-null. The cast requires
      // rootView to be a FrameLayout and throws ClassCastException otherwise.
      return new FragmentCareerProfileBinding((FrameLayout) rootView, backgroundImageView,
          editPhotoContainer, editProfileButton, infoImageView, loadingProgress, locationIcon,
          locationTextView, photoContainer, photoIcon, pictureDraweeView, prefVisibilityCard,
          professionalInfoContainer, profilePlaceHolder, profileScrollView, profileStatusContainer,
          progressContainer, progressTextView, progressView, removeImageView, rootConstraintLayout,
          statusIndicator, statusTextView, typeIcon, typeTextView, usernameTextView,
          visibilityTextView);
    }
    // Only reached through a break, so id holds the first id that was not found. Example: if
    // backgroundImageView and editPhotoContainer are found but editProfileButton is not, id is
    // R.id.editProfileButton and getResourceName yields a name of the form
    // package:id/editProfileButton.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix. Throwing instead of returning null
    // means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
