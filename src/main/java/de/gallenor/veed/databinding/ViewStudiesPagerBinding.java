/*
 * Holds typed references to the studies pager layout: a FrameLayout root with three StudiesViewK
 * containers (left, center, right) and a ViewPager. Either inflate overload creates the layout and
 * passes its root to bind. bind looks up each child by id and builds the binding only when all
 * four are found. Otherwise it throws, naming the first id it could not find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.right_sidebar.StudiesViewK;

public final class ViewStudiesPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StudiesViewK studiesContainerCenter;

  @NonNull
  public final StudiesViewK studiesContainerLeft;

  @NonNull
  public final StudiesViewK studiesContainerRight;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private and called only from bind after every lookup succeeded, so each public field is
   * non-null once a binding exists.
   */
  private ViewStudiesPagerBinding(@NonNull FrameLayout rootView,
      @NonNull StudiesViewK studiesContainerCenter, @NonNull StudiesViewK studiesContainerLeft,
      @NonNull StudiesViewK studiesContainerRight, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.studiesContainerCenter = studiesContainerCenter;
    this.studiesContainerLeft = studiesContainerLeft;
    this.studiesContainerRight = studiesContainerRight;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStudiesPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStudiesPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // while attaching is done separately below; parent must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_studies_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStudiesPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.studiesContainerCenter;
      StudiesViewK studiesContainerCenter = ViewBindings.findChildViewById(rootView, id);
      if (studiesContainerCenter == null) {
        break missingId;
      }

      id = R.id.studiesContainerLeft;
      StudiesViewK studiesContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (studiesContainerLeft == null) {
        break missingId;
      }

      id = R.id.studiesContainerRight;
      StudiesViewK studiesContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (studiesContainerRight == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new ViewStudiesPagerBinding((FrameLayout) rootView, studiesContainerCenter,
          studiesContainerLeft, studiesContainerRight, viewPager);
    }
    // Reached only through a break, with id holding the first id not found in the order center,
    // left, right, pager; a layout lacking only viewPager reports a name ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
