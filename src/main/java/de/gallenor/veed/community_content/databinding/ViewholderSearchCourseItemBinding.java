/*
 * Binds the search course item layout: inflate creates the view tree from
 * R.layout.viewholder_search_course_item, optionally adds it to a parent, and hands the root to
 * bind. bind looks up six required children by id in a fixed order and keeps them in public final
 * fields, so holders can reach them without repeated lookups. A missing child stops the lookup and
 * raises an exception naming that id's resource.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderSearchCourseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView courseRecyclerView;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView titleTextView;

  private ViewholderSearchCourseItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView courseRecyclerView, @NonNull LinearLayout emptyStateContainer,
      @NonNull TextView headerTextView, @NonNull ImageView icon, @NonNull LinearLayout linearLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.courseRecyclerView = courseRecyclerView;
    this.emptyStateContainer = emptyStateContainer;
    this.headerTextView = headerTextView;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout parameters while addView below
    // does the attaching; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.viewholder_search_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchCourseItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so after a break it names the view that was not found;
    // for example, if both headerTextView and icon are missing, the check stops at headerTextView
    // and that id is reported.
    missingId: {
      id = R.id.courseRecyclerView;
      RecyclerView courseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (courseRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the root itself to be a LinearLayout.
      return new ViewholderSearchCourseItemBinding((LinearLayout) rootView, courseRecyclerView,
          emptyStateContainer, headerTextView, icon, linearLayout, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
