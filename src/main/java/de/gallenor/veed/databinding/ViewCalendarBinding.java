/*
 * Gives typed, non-null access to the 31 views of the view_calendar layout plus its FrameLayout
 * root, so callers never look ids up themselves. Control enters through either inflate overload,
 * which builds the layout and hands its root to bind, or through bind on a tree inflated
 * elsewhere. bind resolves each id in a fixed order. It then either passes every result to the
 * private constructor or throws, naming the first id it could not find. Once built, the binding
 * never changes: each reference is final and set exactly once.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CollapsibleToolBarMotionLayout;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.helper.MotionTriggerHelperViewK;
import de.gallenor.veed.ui.view.view_extensions.ExtendedHorizontalScrollViewK;

/**
 * Instances exist only through bind, since the constructor is private, so holding a
 * ViewCalendarBinding means every one of its views was found.
 */
public final class ViewCalendarBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root to that class before constructing; getRoot
   * returns this field with the same narrow type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout calendarConstraintLayout;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final RecyclerView dayLabelRecyclerView;

  @NonNull
  public final Flow flowHelper;

  @NonNull
  public final FrameLayout frameLayoutTopCalendar;

  @NonNull
  public final ExtendedHorizontalScrollViewK horizontalScrollView;

  @NonNull
  public final ImageButton imageViewNextMonth;

  @NonNull
  public final ImageButton imageViewPreviousMonth;

  /**
   * linear1 to linear6 are filled from ids linear_1 to linear_6; the field names drop the
   * underscore, so search the layout by the id, not by the field name.
   */
  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final LinearLayout linear4;

  @NonNull
  public final LinearLayout linear5;

  @NonNull
  public final LinearLayout linear6;

  @NonNull
  public final LinearLayout linearLayoutMonthYear;

  @NonNull
  public final CollapsibleToolBarMotionLayout motionLayout;

  @NonNull
  public final ConstraintLayout motionLayoutCalendar;

  @NonNull
  public final MotionTriggerHelperViewK motionTriggerHelperView;

  @NonNull
  public final AppBarLayout nestedAppBarLayout;

  @NonNull
  public final CoordinatorLayout nestedCoordinatorLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * recycler1 to recycler6 match ids recycler1 to recycler6 one for one, with no renaming.
   */
  @NonNull
  public final RecyclerView recycler1;

  @NonNull
  public final RecyclerView recycler2;

  @NonNull
  public final RecyclerView recycler3;

  @NonNull
  public final RecyclerView recycler4;

  @NonNull
  public final RecyclerView recycler5;

  @NonNull
  public final RecyclerView recycler6;

  @NonNull
  public final TextView textViewMonth;

  @NonNull
  public final TextView textViewYear;

  @NonNull
  public final LoadingRecyclerView loadingRecyclerViewDayDetails;

  /**
   * Parameters follow the order of the fields and of the lookups in bind. Adding a view means
   * adding a final field, a parameter and a lookup block, and the compiler rejects the class if
   * the new field is left unassigned.
   */
  private ViewCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout calendarConstraintLayout,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull RecyclerView contentRecyclerView, @NonNull RecyclerView dayLabelRecyclerView,
      @NonNull Flow flowHelper, @NonNull FrameLayout frameLayoutTopCalendar,
      @NonNull ExtendedHorizontalScrollViewK horizontalScrollView,
      @NonNull ImageButton imageViewNextMonth, @NonNull ImageButton imageViewPreviousMonth,
      @NonNull LinearLayout linear1, @NonNull LinearLayout linear2, @NonNull LinearLayout linear3,
      @NonNull LinearLayout linear4, @NonNull LinearLayout linear5, @NonNull LinearLayout linear6,
      @NonNull LinearLayout linearLayoutMonthYear,
      @NonNull CollapsibleToolBarMotionLayout motionLayout,
      @NonNull ConstraintLayout motionLayoutCalendar,
      @NonNull MotionTriggerHelperViewK motionTriggerHelperView,
      @NonNull AppBarLayout nestedAppBarLayout, @NonNull CoordinatorLayout nestedCoordinatorLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recycler1,
      @NonNull RecyclerView recycler2, @NonNull RecyclerView recycler3,
      @NonNull RecyclerView recycler4, @NonNull RecyclerView recycler5,
      @NonNull RecyclerView recycler6, @NonNull TextView textViewMonth,
      @NonNull TextView textViewYear, @NonNull LoadingRecyclerView loadingRecyclerViewDayDetails) {
    this.rootView = rootView;
    this.calendarConstraintLayout = calendarConstraintLayout;
    this.cardViewWrapper = cardViewWrapper;
    this.contentRecyclerView = contentRecyclerView;
    this.dayLabelRecyclerView = dayLabelRecyclerView;
    this.flowHelper = flowHelper;
    this.frameLayoutTopCalendar = frameLayoutTopCalendar;
    this.horizontalScrollView = horizontalScrollView;
    this.imageViewNextMonth = imageViewNextMonth;
    this.imageViewPreviousMonth = imageViewPreviousMonth;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.linear3 = linear3;
    this.linear4 = linear4;
    this.linear5 = linear5;
    this.linear6 = linear6;
    this.linearLayoutMonthYear = linearLayoutMonthYear;
    this.motionLayout = motionLayout;
    this.motionLayoutCalendar = motionLayoutCalendar;
    this.motionTriggerHelperView = motionTriggerHelperView;
    this.nestedAppBarLayout = nestedAppBarLayout;
    this.nestedCoordinatorLayout = nestedCoordinatorLayout;
    this.nestedScrollView = nestedScrollView;
    this.recycler1 = recycler1;
    this.recycler2 = recycler2;
    this.recycler3 = recycler3;
    this.recycler4 = recycler4;
    this.recycler5 = recycler5;
    this.recycler6 = recycler6;
    this.textViewMonth = textViewMonth;
    this.textViewYear = textViewYear;
    this.loadingRecyclerViewDayDetails = loadingRecyclerViewDayDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Hands back the very FrameLayout given to bind, so callers can add it to a container or set
    // it as screen content.
    return rootView;
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, so the caller must
    // supply layout params when adding the returned root to a container.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called without a
   * check; with false, parent may be null and only shapes the root's layout params.
   */
  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root
    // rather than the parent and bind receives the calendar root; the add is done explicitly below
    // instead.
    View root = inflater.inflate(R.layout.view_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so a missing id throws only after the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that holds all 31 ids; lookups run in the order below, so when
   * several views are absent the exception names the earliest one in that sequence.
   */
  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this labelled block with id still set to the id just
    // tried, skipping the return and reaching the throw below.
    missingId: {
      id = R.id.calendarConstraintLayout;
      // findChildViewById is generic, so its result is cast to the declared local type; a view
      // with this id but a different class fails with ClassCastException here rather than with the
      // missing-view error.
      ConstraintLayout calendarConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      // Null means no view beneath rootView carries this id.
      if (calendarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cardViewWrapper;
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWrapper == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.dayLabelRecyclerView;
      RecyclerView dayLabelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dayLabelRecyclerView == null) {
        break missingId;
      }

      id = R.id.flowHelper;
      Flow flowHelper = ViewBindings.findChildViewById(rootView, id);
      if (flowHelper == null) {
        break missingId;
      }

      id = R.id.frameLayoutTopCalendar;
      FrameLayout frameLayoutTopCalendar = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTopCalendar == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      ExtendedHorizontalScrollViewK horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageViewNextMonth;
      ImageButton imageViewNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNextMonth == null) {
        break missingId;
      }

      id = R.id.imageViewPreviousMonth;
      ImageButton imageViewPreviousMonth = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreviousMonth == null) {
        break missingId;
      }

      id = R.id.linear_1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear_2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear_3;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.linear_4;
      LinearLayout linear4 = ViewBindings.findChildViewById(rootView, id);
      if (linear4 == null) {
        break missingId;
      }

      id = R.id.linear_5;
      LinearLayout linear5 = ViewBindings.findChildViewById(rootView, id);
      if (linear5 == null) {
        break missingId;
      }

      id = R.id.linear_6;
      LinearLayout linear6 = ViewBindings.findChildViewById(rootView, id);
      if (linear6 == null) {
        break missingId;
      }

      id = R.id.linearLayoutMonthYear;
      LinearLayout linearLayoutMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMonthYear == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      CollapsibleToolBarMotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.motionLayoutCalendar;
      ConstraintLayout motionLayoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (motionLayoutCalendar == null) {
        break missingId;
      }

      id = R.id.motionTriggerHelperView;
      MotionTriggerHelperViewK motionTriggerHelperView = ViewBindings.findChildViewById(rootView, id);
      if (motionTriggerHelperView == null) {
        break missingId;
      }

      id = R.id.nestedAppBarLayout;
      AppBarLayout nestedAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedAppBarLayout == null) {
        break missingId;
      }

      id = R.id.nestedCoordinatorLayout;
      CoordinatorLayout nestedCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler1;
      RecyclerView recycler1 = ViewBindings.findChildViewById(rootView, id);
      if (recycler1 == null) {
        break missingId;
      }

      id = R.id.recycler2;
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
        break missingId;
      }

      id = R.id.recycler3;
      RecyclerView recycler3 = ViewBindings.findChildViewById(rootView, id);
      if (recycler3 == null) {
        break missingId;
      }

      id = R.id.recycler4;
      RecyclerView recycler4 = ViewBindings.findChildViewById(rootView, id);
      if (recycler4 == null) {
        break missingId;
      }

      id = R.id.recycler5;
      RecyclerView recycler5 = ViewBindings.findChildViewById(rootView, id);
      if (recycler5 == null) {
        break missingId;
      }

      id = R.id.recycler6;
      RecyclerView recycler6 = ViewBindings.findChildViewById(rootView, id);
      if (recycler6 == null) {
        break missingId;
      }

      id = R.id.textViewMonth;
      TextView textViewMonth = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonth == null) {
        break missingId;
      }

      // Example: if the layout has textViewMonth but no textViewYear, every earlier lookup passes
      // and the break leaves id at R.id.textViewYear. loadingRecyclerViewDayDetails is never
      // looked up, and the message names textViewYear.
      id = R.id.textViewYear;
      TextView textViewYear = ViewBindings.findChildViewById(rootView, id);
      if (textViewYear == null) {
        break missingId;
      }

      id = R.id.loadingRecyclerViewDayDetails;
      LoadingRecyclerView loadingRecyclerViewDayDetails = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecyclerViewDayDetails == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. The root is cast only here, so a root of the
      // wrong type that holds every id fails with ClassCastException rather than the missing-view
      // error.
      return new ViewCalendarBinding((FrameLayout) rootView, calendarConstraintLayout,
          cardViewWrapper, contentRecyclerView, dayLabelRecyclerView, flowHelper,
          frameLayoutTopCalendar, horizontalScrollView, imageViewNextMonth, imageViewPreviousMonth,
          linear1, linear2, linear3, linear4, linear5, linear6, linearLayoutMonthYear, motionLayout,
          motionLayoutCalendar, motionTriggerHelperView, nestedAppBarLayout,
          nestedCoordinatorLayout, nestedScrollView, recycler1, recycler2, recycler3, recycler4,
          recycler5, recycler6, textViewMonth, textViewYear, loadingRecyclerViewDayDetails);
    }
    // Turns the numeric id back into its full resource name, of the form package:id/entry, so the
    // message says which view is absent; an id unknown to these resources would make this call
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so code that wants to recover from a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
