/*
 * Gives typed access to the 20 required views of the activity_upload layout, under a LinearLayout
 * root. inflate inflates that layout and always hands the root to bind. bind resolves each id in
 * turn and constructs the binding only once all have been found. The first missing id aborts with
 * a NullPointerException carrying its resource name, so a returned instance holds a non-null
 * reference in every field.
 */
package de.gallenor.veed.databinding;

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

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NetworkConnectionView;

public final class ActivityUploadBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so this class cannot wrap a tree
   * whose root is any other view class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton changeCourseButton;

  /**
   * constraintLayout and linearLayout5 are both typed ConstraintLayout. bind requires each of
   * them, including the view under id linearLayout5, to be a ConstraintLayout or a subclass of it.
   */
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

  /**
   * loadingButtonUploadMore and uploadLoadingButton are two LoadingButtonView instances from
   * different ids, and each must be present for bind to succeed.
   */
  @NonNull
  public final LoadingButtonView loadingButtonUploadMore;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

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
  public final LoadingButtonView uploadLoadingButton;

  @NonNull
  public final LinearLayout uploadMoreButtonLinearLayout;

  @NonNull
  public final LinearLayout uploadMoreDocumentLinearLayout;

  private ActivityUploadBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton changeCourseButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull FrameLayout frameLayoutShadowWrapper, @NonNull TextView gotoContextTextView,
      @NonNull ImageButton imageButtonClose, @NonNull ConstraintLayout linearLayout5,
      @NonNull LoadingButtonView loadingButtonUploadMore,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull ProgressBar progressbarLoading, @NonNull TextView textView11,
      @NonNull TextView textViewCourseName, @NonNull TextView textViewSelectMoreDocuments,
      @NonNull TextView textViewUniversityName, @NonNull Toolbar toolbar,
      @NonNull RecyclerView uploadItemsRecyclerView,
      @NonNull LoadingButtonView uploadLoadingButton,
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

  /**
   * Shortcut for the three-argument inflate with no parent and no attaching. The root then has no
   * LayoutParams from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the inflater can build the root's LayoutParams, yet it still returns the layout
   * root because attaching is left to addView below. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. With true it would be the parent, and
    // bind would then search the parent's whole tree.
    View root = inflater.inflate(R.layout.activity_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere. Each result is cast to its local variable's class. A
   * required id on a view of another class therefore throws ClassCastException, not the missing-id
   * NullPointerException.
   */
  @NonNull
  public static ActivityUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every break leaves this block before the return and lands on the throw, with id naming the
    // failed lookup. A pass without a break always ends in the return inside the block.
    missingId: {
      // appbar is checked first and uploadMoreDocumentLinearLayout last. If appbar alone is
      // missing, the call fails at once and none of the other 19 ids is examined.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.changeCourseButton;
      ImageButton changeCourseButton = rootView.findViewById(id);
      if (changeCourseButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.frameLayoutShadowWrapper;
      FrameLayout frameLayoutShadowWrapper = rootView.findViewById(id);
      if (frameLayoutShadowWrapper == null) {
        break missingId;
      }

      id = R.id.gotoContextTextView;
      TextView gotoContextTextView = rootView.findViewById(id);
      if (gotoContextTextView == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      ConstraintLayout linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.loadingButtonUploadMore;
      LoadingButtonView loadingButtonUploadMore = rootView.findViewById(id);
      if (loadingButtonUploadMore == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      // When an id occurs twice under the root, the depth-first search of findViewById yields the
      // first match, and that view is bound.
      id = R.id.progressbarLoading;
      ProgressBar progressbarLoading = rootView.findViewById(id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = rootView.findViewById(id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewSelectMoreDocuments;
      TextView textViewSelectMoreDocuments = rootView.findViewById(id);
      if (textViewSelectMoreDocuments == null) {
        break missingId;
      }

      id = R.id.textViewUniversityName;
      TextView textViewUniversityName = rootView.findViewById(id);
      if (textViewUniversityName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadItemsRecyclerView;
      RecyclerView uploadItemsRecyclerView = rootView.findViewById(id);
      if (uploadItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.uploadLoadingButton;
      LoadingButtonView uploadLoadingButton = rootView.findViewById(id);
      if (uploadLoadingButton == null) {
        break missingId;
      }

      id = R.id.uploadMoreButtonLinearLayout;
      LinearLayout uploadMoreButtonLinearLayout = rootView.findViewById(id);
      if (uploadMoreButtonLinearLayout == null) {
        break missingId;
      }

      id = R.id.uploadMoreDocumentLinearLayout;
      LinearLayout uploadMoreDocumentLinearLayout = rootView.findViewById(id);
      if (uploadMoreDocumentLinearLayout == null) {
        break missingId;
      }

      // The cast happens only after the lookups, so a non-LinearLayout root holding every id
      // throws ClassCastException here.
      return new ActivityUploadBinding((LinearLayout) rootView, appbar, changeCourseButton,
          constraintLayout, frameLayoutShadowWrapper, gotoContextTextView, imageButtonClose,
          linearLayout5, loadingButtonUploadMore, nestedScrollView, networkConnectionView,
          progressbarLoading, textView11, textViewCourseName, textViewSelectMoreDocuments,
          textViewUniversityName, toolbar, uploadItemsRecyclerView, uploadLoadingButton,
          uploadMoreButtonLinearLayout, uploadMoreDocumentLinearLayout);
    }
    // The full resource name, in package:type/entry form, goes into the message. A missing
    // textView11 gives one ending in :id/textView11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
