/*
 * Gives typed access to the views of the activity_upload layout. inflate builds the view tree and
 * hands its root to bind, which looks up twenty required child views by ID and wraps them,
 * together with the root, in an object whose fields cannot be reassigned. Callers read the views
 * from the public fields and use getRoot as the top-level view. Each bind call does its own
 * lookups, and nothing is shared between instances. If any expected ID is absent, bind throws an
 * exception naming the first missing ID and never returns a partly filled binding.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;

public final class ActivityUploadBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is typed as LinearLayout because bind casts
   * the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton changeCourseButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayoutShadowWrapper;

  @NonNull
  public final TextView gotoContextTextView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final LoadingButtonViewK loadingButtonUploadMore;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewSelectMoreDocuments;

  @NonNull
  public final TextView textViewUniversityName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView uploadItemsRecyclerView;

  @NonNull
  public final LoadingButtonViewK uploadLoadingButton;

  @NonNull
  public final LinearLayout uploadMoreButtonLinearLayout;

  @NonNull
  public final LinearLayout uploadMoreDocumentLinearLayout;

  /**
   * Private, so instances come only from bind. It stores the references as given and does no
   * checks of its own.
   */
  private ActivityUploadBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton changeCourseButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout frameLayoutShadowWrapper, @NonNull TextView gotoContextTextView,
      @NonNull ImageButton imageButtonClose, @NonNull ConstraintLayout linearLayout5,
      @NonNull LoadingButtonViewK loadingButtonUploadMore,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NetworkConnectionViewK networkConnectionView,
      @NonNull ProgressBar progressbarLoading, @NonNull TextView textView11,
      @NonNull TextView textViewCourseName, @NonNull TextView textViewSelectMoreDocuments,
      @NonNull TextView textViewUniversityName, @NonNull Toolbar toolbar,
      @NonNull RecyclerView uploadItemsRecyclerView,
      @NonNull LoadingButtonViewK uploadLoadingButton,
      @NonNull LinearLayout uploadMoreButtonLinearLayout,
      @NonNull LinearLayout uploadMoreDocumentLinearLayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.changeCourseButton = changeCourseButton;
    this.constraintLayout = constraintLayout;
    this.frameLayoutShadowWrapper = frameLayoutShadowWrapper;
    this.gotoContextTextView = gotoContextTextView;
    this.imageButtonClose = imageButtonClose;
    this.linearLayout5 = linearLayout5;
    this.loadingButtonUploadMore = loadingButtonUploadMore;
    this.nestedScrollView = nestedScrollView;
    this.networkConnectionView = networkConnectionView;
    this.progressbarLoading = progressbarLoading;
    this.textView11 = textView11;
    this.textViewCourseName = textViewCourseName;
    this.textViewSelectMoreDocuments = textViewSelectMoreDocuments;
    this.textViewUniversityName = textViewUniversityName;
    this.toolbar = toolbar;
    this.uploadItemsRecyclerView = uploadItemsRecyclerView;
    this.uploadLoadingButton = uploadLoadingButton;
    this.uploadMoreButtonLinearLayout = uploadMoreButtonLinearLayout;
    this.uploadMoreDocumentLinearLayout = uploadMoreDocumentLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // root's layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply matching LayoutParams
    // while keeping the newly inflated root as the return value. With true, inflate would return
    // the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_upload, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight after inflation means a layout that lacks a required ID fails here, at
    // creation time, rather than later when a field is used.
    return bind(root);
  }

  @NonNull
  public static ActivityUploadBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out of the block with its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at the break it still holds the ID that failed.
      // Because the lookups run in this fixed order, a layout missing both toolbar and textView11
      // reports textView11, which is checked first.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.changeCourseButton;
      ImageButton changeCourseButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCourseButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutShadowWrapper;
      FrameLayout frameLayoutShadowWrapper = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutShadowWrapper == null) {
        break missingId;
      }

      id = R.id.gotoContextTextView;
      TextView gotoContextTextView = ViewBindings.findChildViewById(rootView, id);
      if (gotoContextTextView == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      ConstraintLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.loadingButtonUploadMore;
      LoadingButtonViewK loadingButtonUploadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonUploadMore == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.progressbarLoading;
      ProgressBar progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewSelectMoreDocuments;
      TextView textViewSelectMoreDocuments = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectMoreDocuments == null) {
        break missingId;
      }

      id = R.id.textViewUniversityName;
      TextView textViewUniversityName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUniversityName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadItemsRecyclerView;
      RecyclerView uploadItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uploadItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.uploadLoadingButton;
      LoadingButtonViewK uploadLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadLoadingButton == null) {
        break missingId;
      }

      id = R.id.uploadMoreButtonLinearLayout;
      LinearLayout uploadMoreButtonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadMoreButtonLinearLayout == null) {
        break missingId;
      }

      id = R.id.uploadMoreDocumentLinearLayout;
      LinearLayout uploadMoreDocumentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadMoreDocumentLinearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child view was found.
      return new ActivityUploadBinding((LinearLayout) rootView, appbar, changeCourseButton,
          constraintLayout, frameLayoutShadowWrapper, gotoContextTextView, imageButtonClose,
          linearLayout5, loadingButtonUploadMore, nestedScrollView, networkConnectionView,
          progressbarLoading, textView11, textViewCourseName, textViewSelectMoreDocuments,
          textViewUniversityName, toolbar, uploadItemsRecyclerView, uploadLoadingButton,
          uploadMoreButtonLinearLayout, uploadMoreDocumentLinearLayout);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing toolbar
    // gives a message ending in ":id/toolbar". Throwing here, rather than returning null, keeps
    // callers from ever holding a binding with empty fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
