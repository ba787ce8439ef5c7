/*
 * Binds the fragment_upload_progress_new layout to eighteen typed final fields. Seventeen of them
 * are children found by ID; the eighteenth, rootConstraintLayout, is the root itself. Each inflate
 * overload inflates the layout and passes its root to bind. bind checks every child for null in a
 * fixed order, stopping at the first missing one and throwing an exception that names it. If all
 * are found, it builds the binding through the private constructor. Here the root cast falls
 * partway through the lookups, not at the end as in the other bindings.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.LoadingProgress;

public final class FragmentUploadProgressNewBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It is the same object as the public rootConstraintLayout
   * field, so changes through either reference affect one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountSizeTextView;

  /**
   * A child found by ID, separate from the root, even though it is also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout backgroundConstraintLayout;

  @NonNull
  public final LoadingButtonView cancelButton;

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

  /**
   * Typed as the app's LoadingProgress view; calls on it depend on that class's API.
   */
  @NonNull
  public final LoadingProgress loadingProgress;

  @NonNull
  public final TextView percentTextView;

  /**
   * Not looked up: bind fills it by casting the root, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final LoadingButtonView uploadInBackgroundButton;

  /**
   * Typed only as View, so code using it sees just the base View methods unless it casts.
   */
  @NonNull
  public final View view3;

  /**
   * Only bind calls this, and it receives the root twice: once as rootView and once as
   * rootConstraintLayout.
   */
  private FragmentUploadProgressNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountSizeTextView,
      @NonNull ConstraintLayout backgroundConstraintLayout,
      @NonNull LoadingButtonView cancelButton, @NonNull TextView currentPercentTextView,
      @NonNull TextView currentUploadSizeTextView, @NonNull TextView documentAmountTextView,
      @NonNull ImageView imageView21, @NonNull ImageView imageView25, @NonNull ImageView imageView26,
      @NonNull ImageView imageView27, @NonNull ImageView imageView28, @NonNull ImageView imageView29,
      @NonNull LinearLayout linearLayout2, @NonNull LoadingProgress loadingProgress,
      @NonNull TextView percentTextView, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull LoadingButtonView uploadInBackgroundButton, @NonNull View view3) {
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
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadProgressNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent while not attaching lets it build the root's layout params from
    // parent. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_upload_progress_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Works on any root of this layout, whether it came from inflate or from the caller's own
   * inflation.
   */
  @NonNull
  public static FragmentUploadProgressNewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the exception below.
    int id;
    // A break skips the return with id left at the ID that just failed, so the message names
    // exactly that view.
    missingId: {
      // Example: if imageView26 is the first missing view, the six lookups before it pass, id is
      // left at R.id.imageView26, and the three image views after it are never looked up.
      id = R.id.amountSizeTextView;
      TextView amountSizeTextView = rootView.findViewById(id);
      if (amountSizeTextView == null) {
        break missingId;
      }

      id = R.id.backgroundConstraintLayout;
      ConstraintLayout backgroundConstraintLayout = rootView.findViewById(id);
      if (backgroundConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      LoadingButtonView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.currentPercentTextView;
      TextView currentPercentTextView = rootView.findViewById(id);
      if (currentPercentTextView == null) {
        break missingId;
      }

      id = R.id.currentUploadSizeTextView;
      TextView currentUploadSizeTextView = rootView.findViewById(id);
      if (currentUploadSizeTextView == null) {
        break missingId;
      }

      id = R.id.documentAmountTextView;
      TextView documentAmountTextView = rootView.findViewById(id);
      if (documentAmountTextView == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = rootView.findViewById(id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = rootView.findViewById(id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = rootView.findViewById(id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imageView28;
      ImageView imageView28 = rootView.findViewById(id);
      if (imageView28 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = rootView.findViewById(id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgress loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.percentTextView;
      TextView percentTextView = rootView.findViewById(id);
      if (percentTextView == null) {
        break missingId;
      }

      // The root cast happens here, partway through. A root that is not a ConstraintLayout throws
      // ClassCastException before uploadInBackgroundButton and view3 are looked up. A missing view
      // earlier in the order is reported first by name.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      // id is not changed by the cast above, so a failure here reports uploadInBackgroundButton's
      // own ID.
      id = R.id.uploadInBackgroundButton;
      LoadingButtonView uploadInBackgroundButton = rootView.findViewById(id);
      if (uploadInBackgroundButton == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with this ID passes the check.
      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // Casting rootView again is always safe at this point because the same cast has already
      // succeeded above.
      return new FragmentUploadProgressNewBinding((ConstraintLayout) rootView, amountSizeTextView,
          backgroundConstraintLayout, cancelButton, currentPercentTextView, currentUploadSizeTextView,
          documentAmountTextView, imageView21, imageView25, imageView26, imageView27, imageView28,
          imageView29, linearLayout2, loadingProgress, percentTextView, rootConstraintLayout,
          uploadInBackgroundButton, view3);
    }
    // Turns the last ID tried into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
