/*
 * Gives the profile screen typed access to its views. inflate builds the layout and hands its root
 * to bind, which looks up each required child by id and either returns a binding holding all of
 * them or throws naming the first id it could not find. The fields are final and set only in the
 * private constructor, which only bind calls after every lookup succeeded.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;

/**
 * Holds the views of activity_my_profile: the avatar, the name and gender fields and the list of
 * studies. All nine children are required.
 */
public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the view it is given to this type, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final CustomEditTextViewK customEditTextViewGender;

  @NonNull
  public final CustomEditTextViewK customEditTextViewUserName;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView textViewAddStudy;

  @NonNull
  public final TextView textViewYourStudies;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final FrameLayout updatePhotoFrameLayout;

  private ActivityMyProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AvatarView avatarView,
      @NonNull RecyclerView contentRecyclerView,
      @NonNull CustomEditTextViewK customEditTextViewGender,
      @NonNull CustomEditTextViewK customEditTextViewUserName,
      @NonNull LoadingProgressK loadingProgress,
      @NonNull TextView textViewAddStudy,
      @NonNull TextView textViewYourStudies,
      @NonNull TopBarView topBarView,
      @NonNull FrameLayout updatePhotoFrameLayout) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentRecyclerView = contentRecyclerView;
    this.customEditTextViewGender = customEditTextViewGender;
    this.customEditTextViewUserName = customEditTextViewUserName;
    this.loadingProgress = loadingProgress;
    this.textViewAddStudy = textViewAddStudy;
    this.textViewYourStudies = textViewYourStudies;
    this.topBarView = topBarView;
    this.updatePhotoFrameLayout = updatePhotoFrameLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not turned into layout params, and the root
    // is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params that fit it; attaching is
    // left to addView, so bind receives the layout's own root rather than the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried;
    // the return inside is reached only when all nine succeed. Example: if avatarView and
    // topBarView are both missing, the search stops at avatarView and only that name is reported.
    missingId: {
      id = R.id.avatarView;
      // Searches the views below rootView, not rootView itself, and yields null when none there
      // has this id.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.customEditTextViewGender;
      CustomEditTextViewK customEditTextViewGender = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextViewGender == null) {
        break missingId;
      }

      id = R.id.customEditTextViewUserName;
      CustomEditTextViewK customEditTextViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (customEditTextViewUserName == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.textViewAddStudy;
      TextView textViewAddStudy = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddStudy == null) {
        break missingId;
      }

      id = R.id.textViewYourStudies;
      TextView textViewYourStudies = ViewBindings.findChildViewById(rootView, id);
      if (textViewYourStudies == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.updatePhotoFrameLayout;
      FrameLayout updatePhotoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoFrameLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; the two CustomEditTextViewK values
      // share a type, so swapping them would compile and fill the wrong fields.
      return new ActivityMyProfileBinding((CoordinatorLayout) rootView, avatarView,
          contentRecyclerView, customEditTextViewGender, customEditTextViewUserName,
          loadingProgress, textViewAddStudy, textViewYourStudies, topBarView,
          updatePhotoFrameLayout);
    }
    // getResourceName gives the full name with package, type and entry, which says more in the
    // message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
