/*
 * Holds typed references to the views of the group info bottom sheet layout, so callers can use
 * fields instead of repeated lookups. Both inflate overloads build the layout and pass its root to
 * bind. bind finds each required child by ID, stops at the first one that is absent, and hands all
 * of them to the private constructor. The object keeps no state besides these final references
 * into the bound view tree.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

/**
 * Instances come only from bind, because the constructor is private and both inflate overloads
 * finish by calling bind.
 */
public final class FragmentGroupInfoBottomSheetBinding implements ViewBinding {
  /**
   * The same object as rootCoordinatorLayout; it is kept private and returned through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutMemberCount;

  @NonNull
  public final LoadingRecyclerView faqRecyclerView;

  @NonNull
  public final TextView faqTitle;

  /**
   * Unlike the root, this FrameLayout is a descendant located by ID inside the coordinator root.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView peopleImageView;

  /**
   * Refers to the root view itself rather than a child found by ID, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView userCountTextView;

  private FragmentGroupInfoBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayoutMemberCount,
      @NonNull LoadingRecyclerView faqRecyclerView, @NonNull TextView faqTitle,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView peopleImageView, @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
      @NonNull TextView userCountTextView) {
    this.rootView = rootView;
    this.constraintLayoutMemberCount = constraintLayoutMemberCount;
    this.faqRecyclerView = faqRecyclerView;
    this.faqTitle = faqTitle;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonClose = imageButtonClose;
    this.peopleImageView = peopleImageView;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.userCountTextView = userCountTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout parameters on the layout's root element are not resolved against
   * any container.
   */
  @NonNull
  public static FragmentGroupInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater create layout parameters that suit the
    // parent's type; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_group_info_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view, and later views are never checked. For example, if only faqTitle is absent,
    // the first two lookups succeed and the exception names faqTitle.
    missingId: {
      id = R.id.constraintLayoutMemberCount;
      ConstraintLayout constraintLayoutMemberCount = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayoutMemberCount == null) {
        break missingId;
      }

      id = R.id.faqRecyclerView;
      LoadingRecyclerView faqRecyclerView = (LoadingRecyclerView) rootView.findViewById(id);
      if (faqRecyclerView == null) {
        break missingId;
      }

      id = R.id.faqTitle;
      TextView faqTitle = (TextView) rootView.findViewById(id);
      if (faqTitle == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = (FrameLayout) rootView.findViewById(id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = (ImageButton) rootView.findViewById(id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.peopleImageView;
      ImageView peopleImageView = (ImageView) rootView.findViewById(id);
      if (peopleImageView == null) {
        break missingId;
      }

      // There is no lookup here: the root itself must be a CoordinatorLayout, or this cast throws
      // ClassCastException before the remaining views are checked.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.subtitleTextView;
      TextView subtitleTextView = (TextView) rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.userCountTextView;
      TextView userCountTextView = (TextView) rootView.findViewById(id);
      if (userCountTextView == null) {
        break missingId;
      }

      return new FragmentGroupInfoBottomSheetBinding((CoordinatorLayout) rootView,
          constraintLayoutMemberCount, faqRecyclerView, faqTitle, fragmentRootLayout,
          imageButtonClose, peopleImageView, rootCoordinatorLayout, subtitleTextView, titleTextView,
          userCountTextView);
    }
    // Turns the numeric ID into its resource name, such as "<package>:id/faqTitle", so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
