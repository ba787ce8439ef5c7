/*
 * Holds typed references to the views of the activity_question_detail layout, so callers can reach
 * them without their own lookups. Either inflate method builds the tree from
 * R.layout.activity_question_detail and hands its root to bind, which finds each required child by
 * ID and passes all of them to the private constructor. bind can also be called directly on a tree
 * that already exists. Every field is final and set once, so a binding never changes which views
 * it points to. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CreateEditAnswerViewK;
import de.gallenor.veed.ui.view.FastScrollK;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.itemHeader.ExtendedQuestionHeaderK;
import de.gallenor.veed.ui.view.swipeRefresh.SwipeToRefreshLayout;

public final class ActivityQuestionDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LoadingRecyclerView contentRecyclerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CreateEditAnswerViewK createEditAnswerView;

  @NonNull
  public final FastScrollK customScrollView;

  @NonNull
  public final ExtendedQuestionHeaderK extendedQuestionHeader;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageButton imageButtonMore;

  @NonNull
  public final LinearLayout linearLayoutNotificationItemHeader;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final SwipeToRefreshLayout swipeRefreshLayoutContent;

  private ActivityQuestionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull LoadingRecyclerView contentRecyclerView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CreateEditAnswerViewK createEditAnswerView, @NonNull FastScrollK customScrollView,
      @NonNull ExtendedQuestionHeaderK extendedQuestionHeader, @NonNull ImageButton imageButtonBack,
      @NonNull ImageButton imageButtonMore, @NonNull LinearLayout linearLayoutNotificationItemHeader,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull SwipeToRefreshLayout swipeRefreshLayoutContent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.createEditAnswerView = createEditAnswerView;
    this.customScrollView = customScrollView;
    this.extendedQuestionHeader = extendedQuestionHeader;
    this.imageButtonBack = imageButtonBack;
    this.imageButtonMore = imageButtonMore;
    this.linearLayoutNotificationItemHeader = linearLayoutNotificationItemHeader;
    this.networkConnectionView = networkConnectionView;
    this.swipeRefreshLayoutContent = swipeRefreshLayoutContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the caller must then place the
   * returned root in a view hierarchy itself.
   */
  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that inflate returns the layout's own root rather
    // than parent, which bind needs; a non-null parent still lets the inflater build layout params
    // for the root. Attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.activity_question_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break in this labeled block skips the return and falls through to the error path below,
    // with id still holding the ID of the lookup that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first of them
      // in this sequence is named.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      LoadingRecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.createEditAnswerView;
      CreateEditAnswerViewK createEditAnswerView = rootView.findViewById(id);
      if (createEditAnswerView == null) {
        break missingId;
      }

      id = R.id.customScrollView;
      FastScrollK customScrollView = rootView.findViewById(id);
      if (customScrollView == null) {
        break missingId;
      }

      id = R.id.extendedQuestionHeader;
      ExtendedQuestionHeaderK extendedQuestionHeader = rootView.findViewById(id);
      if (extendedQuestionHeader == null) {
        break missingId;
      }

      id = R.id.imageButtonBack;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageButtonMore;
      ImageButton imageButtonMore = rootView.findViewById(id);
      if (imageButtonMore == null) {
        break missingId;
      }

      id = R.id.linearLayoutNotificationItemHeader;
      LinearLayout linearLayoutNotificationItemHeader = rootView.findViewById(id);
      if (linearLayoutNotificationItemHeader == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutContent;
      SwipeToRefreshLayout swipeRefreshLayoutContent = rootView.findViewById(id);
      if (swipeRefreshLayoutContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ActivityQuestionDetailBinding((ConstraintLayout) rootView, appBarLayout,
          collapsingToolbarLayout, contentRecyclerView, coordinatorLayout, createEditAnswerView,
          customScrollView, extendedQuestionHeader, imageButtonBack, imageButtonMore,
          linearLayoutNotificationItemHeader, networkConnectionView, swipeRefreshLayoutContent);
    }
    // Example: if appBarLayout is found but collapsingToolbarLayout is not, id equals
    // R.id.collapsingToolbarLayout here, and getResourceName returns its full name in the form
    // package:id/collapsingToolbarLayout, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
