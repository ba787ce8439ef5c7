/*
 * Binds the views of the fragment_agb_pending_bottom_sheet layout to typed fields, using the same
 * path: inflate loads the layout, and bind checks each required child before building the object.
 * The root FrameLayout appears twice, as the private root returned by getRoot and as the public
 * fragmentRootLayout field, because bind takes that one from the root itself rather than from a
 * child lookup.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;

public final class FragmentAgbPendingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout acceptFrameLayout;

  @NonNull
  public final TextView agbPendingHeadlineTextVIew;

  @NonNull
  public final FrameLayout declineFrameLayout;

  /**
   * Always the same object as rootView, because bind assigns it from the root instead of looking
   * it up.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout rejectConstraintLayout;

  @NonNull
  public final ConstraintLayout shareDocumentsLinearLayout;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final WebView webView;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view, and it stores
   * the references as given.
   */
  private FragmentAgbPendingBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout acceptFrameLayout, @NonNull TextView agbPendingHeadlineTextVIew,
      @NonNull FrameLayout declineFrameLayout, @NonNull FrameLayout fragmentRootLayout,
      @NonNull ImageView imageView, @NonNull ImageView imageView5,
      @NonNull ConstraintLayout rejectConstraintLayout,
      @NonNull ConstraintLayout shareDocumentsLinearLayout, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptFrameLayout = acceptFrameLayout;
    this.agbPendingHeadlineTextVIew = agbPendingHeadlineTextVIew;
    this.declineFrameLayout = declineFrameLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageView = imageView;
    this.imageView5 = imageView5;
    this.rejectConstraintLayout = rejectConstraintLayout;
    this.shareDocumentsLinearLayout = shareDocumentsLinearLayout;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement of the returned root to the
   * caller.
   */
  @NonNull
  public static FragmentAgbPendingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build layout params for the root. Attaching is a separate
   * step done only when attachToParent is true, which then needs a non-null parent or addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentAgbPendingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agb_pending_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in declaration order and leaves the labeled block at the first null, so a
   * layout missing both imageView and webView reports only imageView.
   */
  @NonNull
  public static FragmentAgbPendingBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acceptFrameLayout;
      FrameLayout acceptFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptFrameLayout == null) {
        break missingId;
      }

      id = R.id.agbPendingHeadlineTextVIew;
      TextView agbPendingHeadlineTextVIew = ViewBindings.findChildViewById(rootView, id);
      if (agbPendingHeadlineTextVIew == null) {
        break missingId;
      }

      id = R.id.declineFrameLayout;
      FrameLayout declineFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (declineFrameLayout == null) {
        break missingId;
      }

      // No lookup or null check here: findChildViewById searches below rootView and never returns
      // the root, so the root is cast and used directly. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.rejectConstraintLayout;
      ConstraintLayout rejectConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectConstraintLayout == null) {
        break missingId;
      }

      id = R.id.shareDocumentsLinearLayout;
      ConstraintLayout shareDocumentsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareDocumentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast a second time for the private root field; both casts yield the same
      // reference.
      return new FragmentAgbPendingBottomSheetBinding((FrameLayout) rootView, acceptFrameLayout,
          agbPendingHeadlineTextVIew, declineFrameLayout, fragmentRootLayout, imageView, imageView5,
          rejectConstraintLayout, shareDocumentsLinearLayout, textView7, textView8, webView);
    }
    // id still holds the failing lookup's id, which getResourceName turns into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
