/*
 * Binds the views of the fragment_filter_bottom_sheet layout, rooted in a FrameLayout, to typed
 * final fields. inflate builds the tree and passes its root to bind. bind casts the root to fill
 * fragmentRootLayout and looks up every other required view by ID in a fixed order. It constructs
 * the binding only when all of them are present; the first missing ID ends the lookup with a
 * NullPointerException naming it.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

/**
 * Fields are final and non-null once constructed; all hold views from the tree under rootView.
 */
public final class FragmentFilterBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout buttonReset;

  /**
   * Not a child: bind fills it by casting the root, so it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageViewBackButton;

  @NonNull
  public final LinearLayout linearLayoutBottomContainer;

  @NonNull
  public final LoadingButtonView loadingButton;

  @NonNull
  public final LinearLayout minHeightLinearlayout;

  @NonNull
  public final NestedScrollView nestedScrollViewContent;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final RecyclerView recyclerViewAvailableFilters;

  @NonNull
  public final CustomEditTextView searchCustomEditText;

  @NonNull
  public final TextView selectStudiesTitleView;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final LinearLayout typeLinearLayout;

  @NonNull
  public final TextView typeTextView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded and the root cast
   * has passed.
   */
  private FragmentFilterBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonReset, @NonNull FrameLayout fragmentRootLayout,
      @NonNull ImageButton imageViewBackButton, @NonNull LinearLayout linearLayoutBottomContainer,
      @NonNull LoadingButtonView loadingButton, @NonNull LinearLayout minHeightLinearlayout,
      @NonNull NestedScrollView nestedScrollViewContent, @NonNull ProgressBar progressbarTop,
      @NonNull RecyclerView recyclerViewAvailableFilters,
      @NonNull CustomEditTextView searchCustomEditText, @NonNull TextView selectStudiesTitleView,
      @NonNull ImageView typeIcon, @NonNull LinearLayout typeLinearLayout,
      @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.buttonReset = buttonReset;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageViewBackButton = imageViewBackButton;
    this.linearLayoutBottomContainer = linearLayoutBottomContainer;
    this.loadingButton = loadingButton;
    this.minHeightLinearlayout = minHeightLinearlayout;
    this.nestedScrollViewContent = nestedScrollViewContent;
    this.progressbarTop = progressbarTop;
    this.recyclerViewAvailableFilters = recyclerViewAvailableFilters;
    this.searchCustomEditText = searchCustomEditText;
    this.selectStudiesTitleView = selectStudiesTitleView;
    this.typeIcon = typeIcon;
    this.typeLinearLayout = typeLinearLayout;
    this.typeTextView = typeTextView;
  }

  /**
   * Returns the root view bind was given, which is also fragmentRootLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent, if given, only supplies layout parameters; attaching
    // happens in the step below.
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already in parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding every required ID in its subtree; findViewById searches
   * the root and all its descendants.
   */
  @NonNull
  public static FragmentFilterBottomSheetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a check breaks out it holds the ID that returned null.
    int id;
    // Any null lookup breaks to the throw after this labeled block; only the return inside it
    // skips the throw.
    missingId: {
      id = R.id.buttonReset;
      FrameLayout buttonReset = rootView.findViewById(id);
      if (buttonReset == null) {
        break missingId;
      }

      // The cast comes second, right after the buttonReset lookup. A root of another type
      // therefore throws ClassCastException before any later missing ID can be reported, unless
      // buttonReset is missing too, which yields the NullPointerException first.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageViewBackButton;
      ImageButton imageViewBackButton = rootView.findViewById(id);
      if (imageViewBackButton == null) {
        break missingId;
      }

      id = R.id.linearLayoutBottomContainer;
      LinearLayout linearLayoutBottomContainer = rootView.findViewById(id);
      if (linearLayoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.minHeightLinearlayout;
      LinearLayout minHeightLinearlayout = rootView.findViewById(id);
      if (minHeightLinearlayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewContent;
      NestedScrollView nestedScrollViewContent = rootView.findViewById(id);
      if (nestedScrollViewContent == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.recyclerViewAvailableFilters;
      RecyclerView recyclerViewAvailableFilters = rootView.findViewById(id);
      if (recyclerViewAvailableFilters == null) {
        break missingId;
      }

      id = R.id.searchCustomEditText;
      CustomEditTextView searchCustomEditText = rootView.findViewById(id);
      if (searchCustomEditText == null) {
        break missingId;
      }

      id = R.id.selectStudiesTitleView;
      TextView selectStudiesTitleView = rootView.findViewById(id);
      if (selectStudiesTitleView == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.typeLinearLayout;
      LinearLayout typeLinearLayout = rootView.findViewById(id);
      if (typeLinearLayout == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = rootView.findViewById(id);
      if (typeTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found views; rootView is cast again for the private
      // root field.
      return new FragmentFilterBottomSheetBinding((FrameLayout) rootView, buttonReset,
          fragmentRootLayout, imageViewBackButton, linearLayoutBottomContainer, loadingButton,
          minHeightLinearlayout, nestedScrollViewContent, progressbarTop, recyclerViewAvailableFilters,
          searchCustomEditText, selectStudiesTitleView, typeIcon, typeLinearLayout, typeTextView);
    }
    // Resolves the failing ID to its package:type/entry name. For example, with
    // recyclerViewAvailableFilters missing, seven lookups and the root cast pass first, and the
    // message names recyclerViewAvailableFilters.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID appears in the message; IDs after it are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
