/*
 * Connects the views of the fragment_ke_agbs_bottom_sheet layout to typed fields. The root of that
 * layout must be a CustomBottomSheet. inflate hands the inflated root to bind, and bind looks up
 * six descendant views by id, in order. It throws at the first view it cannot find, so every field
 * of a returned binding is set.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentKeAgbsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  /**
   * This is the same object as rootView. bind fills it from the cast root, not from an id lookup.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final TextView loadingTextview;

  @NonNull
  public final ScrollStateNestedScrollViewK maxHeightScrollView;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout wrapperLayout;

  /**
   * Private, so a binding exists only once bind has found every view.
   */
  private FragmentKeAgbsBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull CustomBottomSheet customBottomSheet, @NonNull ImageButton imageButtonClose,
      @NonNull TextView loadingTextview,
      @NonNull ScrollStateNestedScrollViewK maxHeightScrollView, @NonNull TextView textView60,
      @NonNull WebView webView, @NonNull ConstraintLayout wrapperLayout) {
    this.rootView = rootView;
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.loadingTextview = loadingTextview;
    this.maxHeightScrollView = maxHeightScrollView;
    this.textView60 = textView60;
    this.webView = webView;
    this.wrapperLayout = wrapperLayout;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeAgbsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the layout root, not the parent, comes back and goes to bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ke_agbs_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeAgbsBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with a
      // ClassCastException before any id is checked. No lookup is needed for customBottomSheet,
      // because findChildViewById searches only below rootView.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      // Example: if webView is missing, the lookups for imageButtonClose through textView60
      // succeed first, then the break at webView leaves id equal to R.id.webView.
      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.loadingTextview;
      TextView loadingTextview = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextview == null) {
        break missingId;
      }

      id = R.id.maxHeightScrollView;
      ScrollStateNestedScrollViewK maxHeightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightScrollView == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.wrapperLayout;
      ConstraintLayout wrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrapperLayout == null) {
        break missingId;
      }

      return new FragmentKeAgbsBottomSheetBinding((CustomBottomSheet) rootView, customBottomSheet,
          imageButtonClose, loadingTextview, maxHeightScrollView, textView60, webView, wrapperLayout);
    }
    // getResourceName turns the id of the failed lookup into a readable resource name, which is
    // used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
