/*
 * Wraps the upload progress layout so callers get typed references to its five TextViews, two
 * LoadingButtonViewK views, a LoadingProgressK, six ImageViews, a LinearLayout, a plain View and a
 * nested ConstraintLayout. Callers can inflate the layout through either inflate method, or they
 * can hand an already inflated root to bind; both routes end in bind. bind searches the root for
 * each required id in a fixed order and reports the first absent one through a
 * NullPointerException carrying that id's resource name. Otherwise it passes every view it found,
 * plus the root cast twice, to the private constructor. The resulting object keeps those
 * references for its lifetime and does no further lookups.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;

/**
 * All fields are final and are set once by the private constructor, which only bind calls, so the
 * references stay fixed even if the view tree changes later.
 */
public final class FragmentUploadProgressNewBinding implements ViewBinding {
  /**
   * Same object as rootConstraintLayout, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountSizeTextView;

  @NonNull
  public final ConstraintLayout backgroundConstraintLayout;

  @NonNull
  public final LoadingButtonViewK cancelButton;

  @NonNull
  public final TextView currentPercentTextView;

  @NonNull
  public final TextView currentUploadSizeTextView;

  @NonNull
  public final TextView documentAmountTextView;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imageView28;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView percentTextView;

  /**
   * Refers to the root itself, not to a nested child, so it equals the result of getRoot().
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final LoadingButtonViewK uploadInBackgroundButton;

  /**
   * Typed as a plain View, so callers get only the View API unless they cast it themselves.
   */
  @NonNull
  public final View view3;

  private FragmentUploadProgressNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountSizeTextView, @NonNull ConstraintLayout backgroundConstraintLayout,
      @NonNull LoadingButtonViewK cancelButton, @NonNull TextView currentPercentTextView,
      @NonNull TextView currentUploadSizeTextView, @NonNull TextView documentAmountTextView,
      @NonNull ImageView imageView21, @NonNull ImageView imageView25,
      @NonNull ImageView imageView26, @NonNull ImageView imageView27,
      @NonNull ImageView imageView28, @NonNull ImageView imageView29,
      @NonNull LinearLayout linearLayout2, @NonNull LoadingProgressK loadingProgress,
      @NonNull TextView percentTextView, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull LoadingButtonViewK uploadInBackgroundButton, @NonNull View view3) {
    this.rootView = rootView;
    this.amountSizeTextView = amountSizeTextView;
    this.backgroundConstraintLayout = backgroundConstraintLayout;
    this.cancelButton = cancelButton;
    this.currentPercentTextView = currentPercentTextView;
    this.currentUploadSizeTextView = currentUploadSizeTextView;
    this.documentAmountTextView = documentAmountTextView;
    this.imageView21 = imageView21;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.imageView28 = imageView28;
    this.imageView29 = imageView29;
    this.linearLayout2 = linearLayout2;
    this.loadingProgress = loadingProgress;
    this.percentTextView = percentTextView;
    this.rootConstraintLayout = rootConstraintLayout;
    this.uploadInBackgroundButton = uploadInBackgroundButton;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadProgressNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are generated and nothing is attached; the caller
    // places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadProgressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while the parent still supplies layout params for
    // the root; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_upload_progress_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadProgressNewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id to the error below.
    int id;
    // The lookups run in the order below, so a layout that lacks several ids reports only the
    // earliest; with imageView21 and view3 both absent, for example, the message names imageView21
    // and view3 is never checked.
    missingId: {
      id = R.id.amountSizeTextView;
      TextView amountSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountSizeTextView == null) {
        break missingId;
      }

      id = R.id.backgroundConstraintLayout;
      ConstraintLayout backgroundConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      LoadingButtonViewK cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.currentPercentTextView;
      TextView currentPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPercentTextView == null) {
        break missingId;
      }

      id = R.id.currentUploadSizeTextView;
      TextView currentUploadSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentUploadSizeTextView == null) {
        break missingId;
      }

      id = R.id.documentAmountTextView;
      TextView documentAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentAmountTextView == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = ViewBindings.findChildViewById(rootView, id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.percentTextView;
      TextView percentTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      // No lookup here: the root is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException, and it does so only after all fifteen lookups above have found their
      // views.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.uploadInBackgroundButton;
      LoadingButtonViewK uploadInBackgroundButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadInBackgroundButton == null) {
        break missingId;
      }

      // Requested only as a View, so a view of any type with this id passes the check.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so this field and rootConstraintLayout
      // end up as the same object.
      return new FragmentUploadProgressNewBinding((ConstraintLayout) rootView, amountSizeTextView,
          backgroundConstraintLayout, cancelButton, currentPercentTextView,
          currentUploadSizeTextView, documentAmountTextView, imageView21, imageView25, imageView26,
          imageView27, imageView28, imageView29, linearLayout2, loadingProgress, percentTextView,
          rootConstraintLayout, uploadInBackgroundButton, view3);
    }
    // id only ever holds a child id that was looked up, never the root's, because the casts above
    // do not assign it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
