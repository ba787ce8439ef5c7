/*
 * Inflates the bottom-sheet layout and exposes its views as typed final fields, so callers need no
 * lookups of their own. Both inflate overloads end in bind, which finds each required child by id
 * under the root and passes them, with the root, to the private constructor. If any child is
 * absent, bind throws rather than return a binding with a null field, so every public field of an
 * instance is set. The root must be a CoordinatorLayout; bind casts it both for
 * rootCoordinatorLayout and for the value getRoot returns.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class FragmentKeAgbsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final TextView loadingTextview;

  @NonNull
  public final LinearLayout minHeightLinearlayout;

  /**
   * Not looked up by id: bind fills it with the same CoordinatorLayout object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final WebView webView;

  private FragmentKeAgbsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull TextView loadingTextview, @NonNull LinearLayout minHeightLinearlayout,
      @NonNull CoordinatorLayout rootCoordinatorLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.loadingTextview = loadingTextview;
    this.minHeightLinearlayout = minHeightLinearlayout;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached and without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent without adding it; adding happens below, so attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ke_agbs_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeAgbsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.loadingTextview;
      TextView loadingTextview = rootView.findViewById(id);
      if (loadingTextview == null) {
        break missingId;
      }

      id = R.id.minHeightLinearlayout;
      LinearLayout minHeightLinearlayout = rootView.findViewById(id);
      if (minHeightLinearlayout == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another type throws ClassCastException here, before
      // the webView lookup runs.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentKeAgbsBottomSheetBinding((CoordinatorLayout) rootView, fragmentRootLayout,
          imageButtonClose, loadingTextview, minHeightLinearlayout, rootCoordinatorLayout, webView);
    }
    // id still holds the constant of the lookup that failed, and its resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
