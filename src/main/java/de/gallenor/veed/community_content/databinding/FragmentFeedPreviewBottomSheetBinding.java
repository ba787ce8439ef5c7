/*
 * Wraps the feed preview bottom sheet layout so callers get typed references to its app bar, text
 * views, close button, frame layouts, linear layouts and loading button. Callers can inflate the
 * layout through either inflate method, both of which end in bind, or they can call bind on a view
 * they inflated themselves. bind resolves each required child by id against the given root and
 * builds the holder only once all of them are found. The first absent id ends in a
 * NullPointerException that names it, and a finished holder never looks anything up again.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

/**
 * Immutable once built: every field is final and is set only through the private constructor,
 * which only bind calls.
 */
public final class FragmentFeedPreviewBottomSheetBinding implements ViewBinding {
  /**
   * Same object as customBottomSheet, because bind passes the root view for both; getRoot returns
   * it.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final LinearLayout contentConstraintlayout;

  @NonNull
  public final TextView contentNameTextView;

  /**
   * Holds the root itself rather than a child found by id, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final CustomBottomSheet customBottomSheet;

  @NonNull
  public final FrameLayout feedConentFrameLayout;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final FrameLayout joinContentFrameLayout;

  @NonNull
  public final LoadingButtonViewK joinContentLoadingButton;

  @NonNull
  public final LinearLayout linearLayout;

  private FragmentFeedPreviewBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull LinearLayout contentConstraintlayout,
      @NonNull TextView contentNameTextView, @NonNull CustomBottomSheet customBottomSheet,
      @NonNull FrameLayout feedConentFrameLayout, @NonNull TextView helpText,
      @NonNull ImageButton imageButtonClose, @NonNull FrameLayout joinContentFrameLayout,
      @NonNull LoadingButtonViewK joinContentLoadingButton, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.contentConstraintlayout = contentConstraintlayout;
    this.contentNameTextView = contentNameTextView;
    this.customBottomSheet = customBottomSheet;
    this.feedConentFrameLayout = feedConentFrameLayout;
    this.helpText = helpText;
    this.imageButtonClose = imageButtonClose;
    this.joinContentFrameLayout = joinContentFrameLayout;
    this.joinContentLoadingButton = joinContentLoadingButton;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and nothing is attached;
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching the root; the explicit addView below does the attaching, so the root is added at
    // most once.
    View root = inflater.inflate(R.layout.fragment_feed_preview_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedPreviewBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id to the error below.
    int id;
    // Each lookup sets id before searching, so with bottomAppBar present but
    // contentConstraintlayout absent, the error names contentConstraintlayout and the later ids
    // are never checked.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.contentConstraintlayout;
      LinearLayout contentConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentConstraintlayout == null) {
        break missingId;
      }

      id = R.id.contentNameTextView;
      TextView contentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentNameTextView == null) {
        break missingId;
      }

      // Taken by cast, not by lookup; a root that is not a CustomBottomSheet throws
      // ClassCastException here, but only after the three lookups above have succeeded.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      id = R.id.feedConentFrameLayout;
      FrameLayout feedConentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedConentFrameLayout == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.joinContentFrameLayout;
      FrameLayout joinContentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinContentFrameLayout == null) {
        break missingId;
      }

      id = R.id.joinContentLoadingButton;
      LoadingButtonViewK joinContentLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (joinContentLoadingButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new FragmentFeedPreviewBottomSheetBinding((CustomBottomSheet) rootView, bottomAppBar,
          contentConstraintlayout, contentNameTextView, customBottomSheet, feedConentFrameLayout,
          helpText, imageButtonClose, joinContentFrameLayout, joinContentLoadingButton,
          linearLayout);
    }
    // Reached only through a break, and getResourceName turns the numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
