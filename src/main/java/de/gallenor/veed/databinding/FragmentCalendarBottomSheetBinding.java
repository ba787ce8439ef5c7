/*
 * Holds direct references to the views of the calendar bottom sheet layout, rooted at a
 * ConstraintLayout. Callers either inflate the layout, which funnels into bind, or call bind on a
 * view already inflated. bind looks up each required child by id in a fixed order and builds the
 * holder only when all eight are found. A missing view aborts with a NullPointerException naming
 * that view's resource, and the references never change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class FragmentCalendarBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, unlike the child views, which are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout dragLayout;

  @NonNull
  public final LoadingButtonViewK enterDateLoadingButtonView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final MaterialCardView fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final TextView selectedDateLabel;

  @NonNull
  public final TextView selectedDateTextView;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each child argument
   * is non-null.
   */
  private FragmentCalendarBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dragLayout, @NonNull LoadingButtonViewK enterDateLoadingButtonView,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull MaterialCardView fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull TextView selectedDateLabel, @NonNull TextView selectedDateTextView,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.dragLayout = dragLayout;
    this.enterDateLoadingButtonView = enterDateLoadingButtonView;
    this.fragmentContainerView = fragmentContainerView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.selectedDateLabel = selectedDateLabel;
    this.selectedDateTextView = selectedDateTextView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attachment is always false here. Attaching is
    // done by addView below so that bind receives the inflated root in both cases. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_calendar_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBottomSheetBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the first view
    // that was not found.
    int id;
    // Labelled block: any break skips the constructor and falls through to the error below.
    // Reaching the return means all eight lookups succeeded.
    missingId: {
      id = R.id.dragLayout;
      FrameLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.enterDateLoadingButtonView;
      LoadingButtonViewK enterDateLoadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (enterDateLoadingButtonView == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      MaterialCardView fragmentRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.selectedDateLabel;
      TextView selectedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateLabel == null) {
        break missingId;
      }

      id = R.id.selectedDateTextView;
      TextView selectedDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateTextView == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new FragmentCalendarBottomSheetBinding((ConstraintLayout) rootView, dragLayout,
          enterDateLoadingButtonView, fragmentContainerView, fragmentRootLayout, imageButtonClose,
          selectedDateLabel, selectedDateTextView, textViewTitle);
    }
    // getResourceName turns the id into its package:type/entry form. For example, if dragLayout is
    // found but enterDateLoadingButtonView is not, the message ends in the entry
    // enterDateLoadingButtonView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
