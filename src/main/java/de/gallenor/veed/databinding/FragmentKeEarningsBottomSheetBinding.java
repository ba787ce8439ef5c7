/*
 * Inflates the earnings bottom-sheet layout and exposes its ten child views as typed final fields
 * under a FrameLayout root. Both inflate overloads end in bind, which looks each view up by id,
 * checks it for null and hands the set to the private constructor. The first view found missing
 * makes bind throw a NullPointerException naming that view's id, so an instance never holds a null
 * field. fragmentRootLayout is not searched for but is the root itself, so it and getRoot always
 * refer to the same view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentKeEarningsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout earningHintLinearLayout;

  @NonNull
  public final TextView earningSumAmountTextView;

  @NonNull
  public final LinearLayout earningSumLinearLayout;

  /**
   * Bound to the root by a cast in bind, so it is the same FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final LoadingRecyclerView keEarningsRecyclerView;

  @NonNull
  public final LinearLayout minHeightLinearlayout;

  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  @NonNull
  public final ProgressBar progressbarTop;

  private FragmentKeEarningsBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout earningHintLinearLayout, @NonNull TextView earningSumAmountTextView,
      @NonNull LinearLayout earningSumLinearLayout, @NonNull FrameLayout fragmentRootLayout,
      @NonNull TextView hintTextView, @NonNull ImageButton imageButtonClose,
      @NonNull LoadingRecyclerView keEarningsRecyclerView,
      @NonNull LinearLayout minHeightLinearlayout,
      @NonNull NestedScrollView nestedScrollViewQuestionContent, @NonNull ProgressBar progressbarTop) {
    this.rootView = rootView;
    this.earningHintLinearLayout = earningHintLinearLayout;
    this.earningSumAmountTextView = earningSumAmountTextView;
    this.earningSumLinearLayout = earningSumLinearLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.hintTextView = hintTextView;
    this.imageButtonClose = imageButtonClose;
    this.keEarningsRecyclerView = keEarningsRecyclerView;
    this.minHeightLinearlayout = minHeightLinearlayout;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.progressbarTop = progressbarTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeEarningsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params;
    // attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_ke_earnings_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeEarningsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent, only the first one in
      // this order is named in the exception.
      id = R.id.earningHintLinearLayout;
      LinearLayout earningHintLinearLayout = rootView.findViewById(id);
      if (earningHintLinearLayout == null) {
        break missingId;
      }

      id = R.id.earningSumAmountTextView;
      TextView earningSumAmountTextView = rootView.findViewById(id);
      if (earningSumAmountTextView == null) {
        break missingId;
      }

      id = R.id.earningSumLinearLayout;
      LinearLayout earningSumLinearLayout = rootView.findViewById(id);
      if (earningSumLinearLayout == null) {
        break missingId;
      }

      // The cast sits between lookups: if the root is not a FrameLayout, ClassCastException is
      // thrown here and the later views are never searched, even if one of them is missing.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.hintTextView;
      TextView hintTextView = rootView.findViewById(id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.keEarningsRecyclerView;
      // The generic findViewById result is assigned straight to the custom LoadingRecyclerView
      // type, so a view with this id of another class fails with ClassCastException rather than
      // returning null.
      LoadingRecyclerView keEarningsRecyclerView = rootView.findViewById(id);
      if (keEarningsRecyclerView == null) {
        break missingId;
      }

      id = R.id.minHeightLinearlayout;
      LinearLayout minHeightLinearlayout = rootView.findViewById(id);
      if (minHeightLinearlayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so it and fragmentRootLayout hold the
      // same object.
      return new FragmentKeEarningsBottomSheetBinding((FrameLayout) rootView, earningHintLinearLayout,
          earningSumAmountTextView, earningSumLinearLayout, fragmentRootLayout, hintTextView,
          imageButtonClose, keEarningsRecyclerView, minHeightLinearlayout,
          nestedScrollViewQuestionContent, progressbarTop);
    }
    // id is left at the constant of the failed lookup; its resource name turns the bare integer
    // into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
