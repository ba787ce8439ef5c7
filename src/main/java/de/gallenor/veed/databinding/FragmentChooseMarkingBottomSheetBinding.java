/*
 * Maps the views of the fragment_choose_marking_bottom_sheet layout onto typed fields. Callers
 * inflate the layout, optionally into a parent. bind then takes the FrameLayout root as
 * fragmentRootLayout before looking up the two image buttons, the RecyclerView, the
 * MaxHeightScrollView and textView20 by id in that order. Only when all five are found is the
 * binding built; the first one missing makes bind throw a NullPointerException that names its id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.MaxHeightScrollView;

public final class FragmentChooseMarkingBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same view as fragmentRootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageButton imageButtonGotoQuestion;

  @NonNull
  public final RecyclerView markingRecyclerView;

  @NonNull
  public final MaxHeightScrollView maxHeightScrollView;

  @NonNull
  public final TextView textView20;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private FragmentChooseMarkingBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull ImageButton imageButtonGotoQuestion, @NonNull RecyclerView markingRecyclerView,
      @NonNull MaxHeightScrollView maxHeightScrollView, @NonNull TextView textView20) {
    this.rootView = rootView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonGotoQuestion = imageButtonGotoQuestion;
    this.markingRecyclerView = markingRecyclerView;
    this.maxHeightScrollView = maxHeightScrollView;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseMarkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseMarkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent only lends its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_choose_marking_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseMarkingBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root itself, taken before any id is assigned; a root that is not a FrameLayout throws
      // ClassCastException here, before any lookup runs.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonGotoQuestion;
      ImageButton imageButtonGotoQuestion = (ImageButton) rootView.findViewById(id);
      if (imageButtonGotoQuestion == null) {
        break missingId;
      }

      id = R.id.markingRecyclerView;
      RecyclerView markingRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (markingRecyclerView == null) {
        break missingId;
      }

      id = R.id.maxHeightScrollView;
      MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) rootView.findViewById(id);
      if (maxHeightScrollView == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = (TextView) rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      return new FragmentChooseMarkingBottomSheetBinding((FrameLayout) rootView, fragmentRootLayout,
          imageButtonClose, imageButtonGotoQuestion, markingRecyclerView, maxHeightScrollView,
          textView20);
    }
    // Reached only through a break: if the two image buttons are found but markingRecyclerView is
    // not, id holds R.id.markingRecyclerView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
