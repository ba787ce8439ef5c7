/*
 * Binds the views of the fragment_feed_preview_bottom_sheet layout, whose root must be a
 * CoordinatorLayout, to typed final fields. inflate builds the tree from that layout and passes
 * the root to bind. bind finds each required child by ID in a fixed order. It then either returns
 * a fully filled binding through the private constructor or throws for the first ID it cannot
 * find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;

public final class FragmentFeedPreviewBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ConstraintLayout contentConstraintlayout;

  @NonNull
  public final TextView contentNameTextView;

  @NonNull
  public final FrameLayout feedConentFrameLayout;

  /**
   * Unlike rootCoordinatorLayout, this FrameLayout is a descendant found by its own ID, not the
   * root.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final FrameLayout joinContentFrameLayout;

  @NonNull
  public final LoadingButtonView joinContentLoadingButton;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Same object as rootView and as getRoot's result; bind takes it from the root by a cast, not by
   * a lookup.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  /**
   * Private, so a binding is built only by bind once all ten lookups have returned views.
   */
  private FragmentFeedPreviewBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ConstraintLayout contentConstraintlayout,
      @NonNull TextView contentNameTextView, @NonNull FrameLayout feedConentFrameLayout,
      @NonNull FrameLayout fragmentRootLayout, @NonNull TextView helpText,
      @NonNull ImageButton imageButtonClose, @NonNull FrameLayout joinContentFrameLayout,
      @NonNull LoadingButtonView joinContentLoadingButton, @NonNull LinearLayout linearLayout,
      @NonNull CoordinatorLayout rootCoordinatorLayout) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.contentConstraintlayout = contentConstraintlayout;
    this.contentNameTextView = contentNameTextView;
    this.feedConentFrameLayout = feedConentFrameLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.helpText = helpText;
    this.imageButtonClose = imageButtonClose;
    this.joinContentFrameLayout = joinContentFrameLayout;
    this.joinContentLoadingButton = joinContentLoadingButton;
    this.linearLayout = linearLayout;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, same as inflate(inflater, null, false).
   */
  @NonNull
  public static FragmentFeedPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is only created here, with layout parameters from parent
    // if one is given; attaching is decided below.
    View root = inflater.inflate(R.layout.fragment_feed_preview_bottom_sheet, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout that contains every required ID somewhere in its subtree.
   */
  @NonNull
  public static FragmentFeedPreviewBottomSheetBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds exactly the ID that returned null.
    int id;
    // A null lookup breaks to the throw after this block; only the return inside it avoids the
    // throw.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.contentConstraintlayout;
      ConstraintLayout contentConstraintlayout = rootView.findViewById(id);
      if (contentConstraintlayout == null) {
        break missingId;
      }

      id = R.id.contentNameTextView;
      TextView contentNameTextView = rootView.findViewById(id);
      if (contentNameTextView == null) {
        break missingId;
      }

      id = R.id.feedConentFrameLayout;
      FrameLayout feedConentFrameLayout = rootView.findViewById(id);
      if (feedConentFrameLayout == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = rootView.findViewById(id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.joinContentFrameLayout;
      FrameLayout joinContentFrameLayout = rootView.findViewById(id);
      if (joinContentFrameLayout == null) {
        break missingId;
      }

      id = R.id.joinContentLoadingButton;
      LoadingButtonView joinContentLoadingButton = rootView.findViewById(id);
      if (joinContentLoadingButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // Cast after all lookups, so a tree missing a child reports that ID first; a root of another
      // type with all children present throws ClassCastException here.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      return new FragmentFeedPreviewBottomSheetBinding((CoordinatorLayout) rootView, bottomAppBar,
          contentConstraintlayout, contentNameTextView, feedConentFrameLayout, fragmentRootLayout,
          helpText, imageButtonClose, joinContentFrameLayout, joinContentLoadingButton,
          linearLayout, rootCoordinatorLayout);
    }
    // Builds the message from the last ID tried. For example, a layout lacking only
    // imageButtonClose passes the six checks before it and breaks at that ID, so its name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
