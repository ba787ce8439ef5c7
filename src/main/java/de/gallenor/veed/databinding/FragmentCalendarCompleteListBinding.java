/*
 * Holds the views of the complete calendar list layout: a refreshable list, a loading list and a
 * no-events text, all under a root ConstraintLayout. inflate funnels into bind. bind looks up the
 * three children by id in order and throws a NullPointerException naming the first one missing.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView;

public final class FragmentCalendarCompleteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RefreshRecyclerView contentRecyclerViewCompleteList;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView textViewNoEvents;

  @NonNull
  public final LoadingRecyclerView loadingRecyclerViewCompleteList;

  private FragmentCalendarCompleteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RefreshRecyclerView contentRecyclerViewCompleteList,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView textViewNoEvents,
      @NonNull LoadingRecyclerView loadingRecyclerViewCompleteList) {
    this.rootView = rootView;
    this.contentRecyclerViewCompleteList = contentRecyclerViewCompleteList;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewNoEvents = textViewNoEvents;
    this.loadingRecyclerViewCompleteList = loadingRecyclerViewCompleteList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarCompleteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarCompleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below so bind always receives the inflated root itself. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_calendar_complete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarCompleteListBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id still holds the lookup that failed, which the error message below reports.
    missingId: {
      id = R.id.contentRecyclerViewCompleteList;
      RefreshRecyclerView contentRecyclerViewCompleteList = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerViewCompleteList == null) {
        break missingId;
      }

      // The root needs no lookup because it is the view passed in. The cast throws
      // ClassCastException if the root is another type.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.textViewNoEvents;
      TextView textViewNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoEvents == null) {
        break missingId;
      }

      id = R.id.loadingRecyclerViewCompleteList;
      LoadingRecyclerView loadingRecyclerViewCompleteList = ViewBindings.findChildViewById(rootView, id);
      if (loadingRecyclerViewCompleteList == null) {
        break missingId;
      }

      return new FragmentCalendarCompleteListBinding((ConstraintLayout) rootView,
          contentRecyclerViewCompleteList, rootConstraintLayout, textViewNoEvents,
          loadingRecyclerViewCompleteList);
    }
    // For example, a layout without textViewNoEvents yields a message ending in that id's entry
    // name, because contentRecyclerViewCompleteList was checked and found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
