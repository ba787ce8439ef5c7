/*
 * Connects the views of the fragment_ke_earnings_bottom_sheet layout to typed fields. The root of
 * that layout must be a CustomBottomSheet. Both inflate overloads inflate the layout and call
 * bind. bind casts the root and then looks up nine descendant views by id in a fixed order. It
 * builds the binding only when all nine are found, and otherwise it throws naming the first id
 * that is missing.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentKeEarningsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CustomBottomSheet rootView;

  /**
   * This is the same object as rootView. bind takes it from the cast root because
   * findChildViewById never returns the root itself.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final LinearLayout earningHintLinearLayout;

  @NonNull
  public final TextView earningSumAmountTextView;

  @NonNull
  public final LinearLayout earningSumLinearLayout;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final RecyclerView keEarningsRecyclerView;

  @NonNull
  public final LinearLayout minHeightLinearlayout;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewQuestionContent;

  @NonNull
  public final ProgressBar progressbarTop;

  /**
   * Private, and called only from bind with views that have already been checked for null. The
   * arguments must match the field order, because several neighbouring parameters share a type.
   */
  private FragmentKeEarningsBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull CustomBottomSheet customBottomSheet, @NonNull LinearLayout earningHintLinearLayout,
      @NonNull TextView earningSumAmountTextView, @NonNull LinearLayout earningSumLinearLayout,
      @NonNull TextView hintTextView, @NonNull ImageButton imageButtonClose,
      @NonNull RecyclerView keEarningsRecyclerView, @NonNull LinearLayout minHeightLinearlayout,
      @NonNull ScrollStateNestedScrollViewK nestedScrollViewQuestionContent,
      @NonNull ProgressBar progressbarTop) {
    this.rootView = rootView;
    this.customBottomSheet = customBottomSheet;
    this.earningHintLinearLayout = earningHintLinearLayout;
    this.earningSumAmountTextView = earningSumAmountTextView;
    this.earningSumLinearLayout = earningSumLinearLayout;
    this.hintTextView = hintTextView;
    this.imageButtonClose = imageButtonClose;
    this.keEarningsRecyclerView = keEarningsRecyclerView;
    this.minHeightLinearlayout = minHeightLinearlayout;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.progressbarTop = progressbarTop;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element have nothing to be
    // resolved against, so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root, which bind expects. When
    // attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_ke_earnings_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeEarningsBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with a ClassCastException before
      // any id is checked.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      // id is reassigned before each lookup, so after a break it names the lookup that failed.
      // Example: if only progressbarTop is missing, all eight earlier lookups succeed and id ends
      // as R.id.progressbarTop.
      id = R.id.earningHintLinearLayout;
      LinearLayout earningHintLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (earningHintLinearLayout == null) {
        break missingId;
      }

      id = R.id.earningSumAmountTextView;
      TextView earningSumAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (earningSumAmountTextView == null) {
        break missingId;
      }

      id = R.id.earningSumLinearLayout;
      LinearLayout earningSumLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (earningSumLinearLayout == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      // The resource name imageButtonClose is also used by the terms bottom sheet binding.
      // Resource ids are looked up only under each binding's own root, so the two do not affect
      // each other.
      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      // keEarningsRecyclerView is only found here. Attaching an adapter or layout manager is left
      // to whoever uses the binding.
      id = R.id.keEarningsRecyclerView;
      RecyclerView keEarningsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keEarningsRecyclerView == null) {
        break missingId;
      }

      id = R.id.minHeightLinearlayout;
      LinearLayout minHeightLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (minHeightLinearlayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      ScrollStateNestedScrollViewK nestedScrollViewQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      // Reached only when all nine lookups have returned views, so every field of the new binding
      // is non-null.
      return new FragmentKeEarningsBottomSheetBinding((CustomBottomSheet) rootView, customBottomSheet,
          earningHintLinearLayout, earningSumAmountTextView, earningSumLinearLayout, hintTextView,
          imageButtonClose, keEarningsRecyclerView, minHeightLinearlayout, nestedScrollViewQuestionContent,
          progressbarTop);
    }
    // Reached only through a break. getResourceName gives the full name of the missing id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
