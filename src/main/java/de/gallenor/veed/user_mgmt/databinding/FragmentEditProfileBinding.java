/*
 * Wraps the fragment_edit_profile layout in an object whose final fields point straight at ten of
 * its child views, plus the root. Both inflate overloads end in bind, which is also the entry
 * point for a view tree that already exists. bind looks up each child by ID in a fixed order and
 * builds the object only when every lookup succeeds. Any missing child stops the process with a
 * NullPointerException that names that ID. The root FrameLayout is held privately and returned by
 * getRoot.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;

/**
 * Every field is final and set once in the private constructor, so the only way to get an instance
 * is through bind or inflate.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final NestedScrollView nestedScrollViewRightSidebar;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewAddStudy;

  @NonNull
  public final TextView textViewYourStudies;

  @NonNull
  public final FrameLayout updatePhotoFrameLayout;

  /**
   * Does no null checks of its own, because bind has already rejected any child that could not be
   * found.
   */
  private FragmentEditProfileBinding(@NonNull FrameLayout rootView, @NonNull AvatarView avatarView,
      @NonNull RecyclerView contentRecyclerView,
      @NonNull CustomEditTextViewK customEditTextViewGender,
      @NonNull CustomEditTextViewK customEditTextViewUserName,
      @NonNull LoadingProgressK loadingProgress,
      @NonNull NestedScrollView nestedScrollViewRightSidebar,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewAddStudy,
      @NonNull TextView textViewYourStudies, @NonNull FrameLayout updatePhotoFrameLayout) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentRecyclerView = contentRecyclerView;
    this.customEditTextViewGender = customEditTextViewGender;
    this.customEditTextViewUserName = customEditTextViewUserName;
    this.loadingProgress = loadingProgress;
    this.nestedScrollViewRightSidebar = nestedScrollViewRightSidebar;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAddStudy = textViewAddStudy;
    this.textViewYourStudies = textViewYourStudies;
    this.updatePhotoFrameLayout = updatePhotoFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and its parent-dependent
    // layout attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards, so that root is the inflated layout and not the
    // parent, which is what inflate returns when it attaches. The parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the child that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block, and the block ends in a return, so the
    // code after it runs only when some view is missing.
    missingId: {
      id = R.id.avatarView;
      // Searches the descendants of rootView and gives null when no view carries the ID. The
      // declared type at each call decides the view class expected.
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

      id = R.id.nestedScrollViewRightSidebar;
      NestedScrollView nestedScrollViewRightSidebar = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewRightSidebar == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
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

      id = R.id.updatePhotoFrameLayout;
      FrameLayout updatePhotoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (updatePhotoFrameLayout == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEditProfileBinding((FrameLayout) rootView, avatarView, contentRecyclerView,
          customEditTextViewGender, customEditTextViewUserName, loadingProgress,
          nestedScrollViewRightSidebar, rootConstraintLayout, textViewAddStudy, textViewYourStudies,
          updatePhotoFrameLayout);
    }
    // For example, if textViewAddStudy is absent, id still equals R.id.textViewAddStudy and the
    // message carries that resource's full "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
