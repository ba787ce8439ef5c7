/*
 * Binds the premium comparison sheet. inflate inflates the layout and passes its root to bind.
 * bind casts the root, then looks up the close button, the positive and negative options, the
 * scroll view and the title under it. A missing child stops bind with a NullPointerException
 * naming that id; a root of another type fails the cast first.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Holds the views of the premium comparison sheet. The sheet is the root; the other five children
 * are required.
 */
public final class FragmentPremiumComparisonBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  /**
   * The same object as rootView: bind sets both from the one cast of the root.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LoadingButtonViewK loadingButtonPositiveOption;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollView;

  @NonNull
  public final TextView textViewNegativeOption;

  @NonNull
  public final TextView titleTextView;

  private FragmentPremiumComparisonBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull CustomBottomSheet customBottomSheet,
      @NonNull ImageButton imageButtonClose,
      @NonNull LoadingButtonViewK loadingButtonPositiveOption,
      @NonNull ScrollStateNestedScrollViewK nestedScrollView,
      @NonNull TextView textViewNegativeOption,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.customBottomSheet = customBottomSheet;
    this.imageButtonClose = imageButtonClose;
    this.loadingButtonPositiveOption = loadingButtonPositiveOption;
    this.nestedScrollView = nestedScrollView;
    this.textViewNegativeOption = textViewNegativeOption;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumComparisonBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumComparisonBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, comes back. Attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium_comparison_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumComparisonBottomSheetBinding bind(@NonNull View rootView) {
    // Views are checked in field order, and only the first missing one is reported.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a wrong root type throws ClassCastException
      // even when children are also missing, and id is not yet set at that point.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      // The first child checked; if it is missing, id already holds R.id.imageButtonClose when the
      // block is left.
      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.loadingButtonPositiveOption;
      LoadingButtonViewK loadingButtonPositiveOption = ViewBindings.findChildViewById(rootView, id);
      if (loadingButtonPositiveOption == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.textViewNegativeOption;
      TextView textViewNegativeOption = ViewBindings.findChildViewById(rootView, id);
      if (textViewNegativeOption == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentPremiumComparisonBottomSheetBinding((CustomBottomSheet) rootView,
          customBottomSheet, imageButtonClose, loadingButtonPositiveOption, nestedScrollView,
          textViewNegativeOption, titleTextView);
    }
    // Example: a layout without textViewNegativeOption passes the first three lookups and throws
    // here with that id's full resource name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
