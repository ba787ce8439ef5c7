/*
 * Holds typed references to twelve views of the activity_my_profile layout, rooted in a
 * CoordinatorLayout. inflate builds the tree, attaches it to the parent only on request, and
 * passes it to bind. bind resolves the IDs one at a time and remembers the current ID in a shared
 * local. On the first failure it turns that ID into a resource name and throws
 * NullPointerException. If every lookup succeeds it builds the holder, whose fields then never
 * change.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class ActivityMyProfileBinding implements ViewBinding {
  /**
   * Distinct from rootConstraintLayout: this is the tree's outermost view, while the
   * ConstraintLayout is found by its own ID somewhere at or below it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Both edit views share the type CustomEditTextView, so only the IDs in bind keep them from
   * being swapped.
   */
  @NonNull
  public final CustomEditTextView customEditTextViewGender;

  @NonNull
  public final CustomEditTextView customEditTextViewUserName;

  @NonNull
  public final LoadingProgress loadingProgress;

  @NonNull
  public final LoadingRecyclerView loadingRecyclerView;

  @NonNull
  public final NestedScrollView nestedScrollViewRightSidebar;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  /**
   * A normal ID lookup like the other fields, not the root itself; getRoot returns the
   * CoordinatorLayout instead.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewAddStudy;

  @NonNull
  public final TextView textViewYourStudies;

  /**
   * The same R.id.topBarView appears in other layouts; findViewById only searches this root's
   * subtree, so each holder gets its own layout's bar.
   */
  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final FrameLayout updatePhotoFrameLayout;

  /**
   * A Fresco drawee view, so the layout must declare that class under this ID for the typed
   * assignment in bind to succeed.
   */
  @NonNull
  public final SimpleDraweeView userProfilePictureDraweeView;

  private ActivityMyProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomEditTextView customEditTextViewGender,
      @NonNull CustomEditTextView customEditTextViewUserName,
      @NonNull LoadingProgress loadingProgress,
      @NonNull LoadingRecyclerView loadingRecyclerView,
      @NonNull NestedScrollView nestedScrollViewRightSidebar,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewAddStudy,
      @NonNull TextView textViewYourStudies, @NonNull TopBarView topBarView,
      @NonNull FrameLayout updatePhotoFrameLayout,
      @NonNull SimpleDraweeView userProfilePictureDraweeView) {
    this.rootView = rootView;
    this.customEditTextViewGender = customEditTextViewGender;
    this.customEditTextViewUserName = customEditTextViewUserName;
    this.loadingProgress = loadingProgress;
    this.loadingRecyclerView = loadingRecyclerView;
    this.nestedScrollViewRightSidebar = nestedScrollViewRightSidebar;
    this.networkConnectionView = networkConnectionView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAddStudy = textViewAddStudy;
    this.textViewYourStudies = textViewYourStudies;
    this.topBarView = topBarView;
    this.updatePhotoFrameLayout = updatePhotoFrameLayout;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given; attachment happens only in the branch
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared failure path: each null check breaks out with id still
    // set to the view just searched for; e.g. a tree missing only updatePhotoFrameLayout passes
    // eleven checks and then reports that ID.
    missingId: {
      id = R.id.customEditTextViewGender;
      CustomEditTextView customEditTextViewGender = rootView.findViewById(id);
      if (customEditTextViewGender == null) {
        break missingId;
      }

      id = R.id.customEditTextViewUserName;
      CustomEditTextView customEditTextViewUserName = rootView.findViewById(id);
      if (customEditTextViewUserName == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgress loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingRecyclerView;
      LoadingRecyclerView loadingRecyclerView = rootView.findViewById(id);
      if (loadingRecyclerView == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewRightSidebar;
      NestedScrollView nestedScrollViewRightSidebar = rootView.findViewById(id);
      if (nestedScrollViewRightSidebar == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.textViewAddStudy;
      TextView textViewAddStudy = rootView.findViewById(id);
      if (textViewAddStudy == null) {
        break missingId;
      }

      id = R.id.textViewYourStudies;
      TextView textViewYourStudies = rootView.findViewById(id);
      if (textViewYourStudies == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.updatePhotoFrameLayout;
      FrameLayout updatePhotoFrameLayout = rootView.findViewById(id);
      if (updatePhotoFrameLayout == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      SimpleDraweeView userProfilePictureDraweeView = rootView.findViewById(id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityMyProfileBinding((CoordinatorLayout) rootView, customEditTextViewGender,
          customEditTextViewUserName, loadingProgress, loadingRecyclerView,
          nestedScrollViewRightSidebar, networkConnectionView, rootConstraintLayout,
          textViewAddStudy, textViewYourStudies, topBarView, updatePhotoFrameLayout,
          userProfilePictureDraweeView);
    }
    // getResourceName turns the failed numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
