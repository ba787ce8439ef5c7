/*
 * Wraps the views of the fragment_agb_pending_bottom_sheet layout in one object with a typed field
 * per view. Both inflate methods end in bind, which can also take a root inflated elsewhere. bind
 * looks up the children by id in a fixed order and builds the object only when all of them are
 * found. The first one missing ends the search with a NullPointerException naming its id. The root
 * FrameLayout is exposed through getRoot and through fragmentRootLayout.
 */
package de.gallenor.veed.databinding;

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

import de.gallenor.veed.R;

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
   * Not found by id: bind casts the root view itself, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ConstraintLayout shareDocumentsLinearLayout;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final WebView webView;

  private FragmentAgbPendingBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout acceptFrameLayout, @NonNull TextView agbPendingHeadlineTextVIew,
      @NonNull FrameLayout declineFrameLayout, @NonNull FrameLayout fragmentRootLayout,
      @NonNull ImageView imageView, @NonNull ImageView imageView5,
      @NonNull ConstraintLayout shareDocumentsLinearLayout, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptFrameLayout = acceptFrameLayout;
    this.agbPendingHeadlineTextVIew = agbPendingHeadlineTextVIew;
    this.declineFrameLayout = declineFrameLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageView = imageView;
    this.imageView5 = imageView5;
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

  @NonNull
  public static FragmentAgbPendingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgbPendingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the root's layout
    // params from it without adding the view; adding is done in the next step.
    View root = inflater.inflate(R.layout.fragment_agb_pending_bottom_sheet, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgbPendingBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below; only a full set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.acceptFrameLayout;
      FrameLayout acceptFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (acceptFrameLayout == null) {
        break missingId;
      }

      id = R.id.agbPendingHeadlineTextVIew;
      TextView agbPendingHeadlineTextVIew = (TextView) rootView.findViewById(id);
      if (agbPendingHeadlineTextVIew == null) {
        break missingId;
      }

      id = R.id.declineFrameLayout;
      FrameLayout declineFrameLayout = (FrameLayout) rootView.findViewById(id);
      if (declineFrameLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, when the root is not a
      // FrameLayout.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = (ImageView) rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.shareDocumentsLinearLayout;
      ConstraintLayout shareDocumentsLinearLayout = (ConstraintLayout) rootView.findViewById(id);
      if (shareDocumentsLinearLayout == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = (TextView) rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentAgbPendingBottomSheetBinding((FrameLayout) rootView, acceptFrameLayout,
          agbPendingHeadlineTextVIew, declineFrameLayout, fragmentRootLayout, imageView, imageView5,
          shareDocumentsLinearLayout, textView7, textView8, webView);
    }
    // Reached only by a break, so id holds the lookup that failed: if acceptFrameLayout is found
    // but agbPendingHeadlineTextVIew is not, the message names the agbPendingHeadlineTextVIew id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
