/*
 * Wraps the study-list layout, whose root is a ConstraintLayout, and exposes six descendant views
 * as typed, non-null fields. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind looks each view up by id in a fixed order and calls the private constructor
 * only once all six are found. If one is absent, bind throws a NullPointerException naming that id
 * instead of returning a partly filled binding.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.navigation.TopBarViewNew;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public final class ActivityStudyListBinding implements ViewBinding {
    /**
     * This is the root of the tree. Unlike the other fields it is not looked up by id; it is only
     * cast from the view given to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout backgroundFrameLayout;

    @NonNull
    public final ConstraintLayout studyListsItemsContainer;

    @NonNull
    public final RecyclerView studyListsItemsRecyclerView;

    @NonNull
    public final RecyclerView studyListsRecyclerView;

    @NonNull
    public final TopBarViewNew topBarView;

    @NonNull
    public final ToggleSwipableViewPagerK viewPager;

    /**
     * Reached only through bind, after every argument has passed its null check.
     */
    private ActivityStudyListBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout backgroundFrameLayout,
        @NonNull ConstraintLayout studyListsItemsContainer,
        @NonNull RecyclerView studyListsItemsRecyclerView,
        @NonNull RecyclerView studyListsRecyclerView, @NonNull TopBarViewNew topBarView,
        @NonNull ToggleSwipableViewPagerK viewPager) {
      this.rootView = rootView;
      this.backgroundFrameLayout = backgroundFrameLayout;
      this.studyListsItemsContainer = studyListsItemsContainer;
      this.studyListsItemsRecyclerView = studyListsItemsRecyclerView;
      this.studyListsRecyclerView = studyListsRecyclerView;
      this.topBarView = topBarView;
      this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * No parent is given, so the root is not attached and gets no layout params from a container.
     */
    @NonNull
    public static ActivityStudyListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStudyListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for layout params. Attachment happens separately below, so passing
      // attachToParent as true needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_study_list, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere, as long as its root is a ConstraintLayout.
     * Otherwise the cast at the return throws ClassCastException.
     */
    @NonNull
    public static ActivityStudyListBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below with its id.
      int id;
      // Each step records id before its lookup. A break therefore leaves id pointing at the first
      // view found missing in this order, and the views after it are never checked.
      missingId: {
        id = R.id.backgroundFrameLayout;
        FrameLayout backgroundFrameLayout = ViewBindings.findChildViewById(rootView, id);
        if (backgroundFrameLayout == null) {
          break missingId;
        }

        id = R.id.studyListsItemsContainer;
        ConstraintLayout studyListsItemsContainer = ViewBindings.findChildViewById(rootView, id);
        if (studyListsItemsContainer == null) {
          break missingId;
        }

        id = R.id.studyListsItemsRecyclerView;
        RecyclerView studyListsItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (studyListsItemsRecyclerView == null) {
          break missingId;
        }

        id = R.id.studyListsRecyclerView;
        RecyclerView studyListsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (studyListsRecyclerView == null) {
          break missingId;
        }

        id = R.id.topBarView;
        TopBarViewNew topBarView = ViewBindings.findChildViewById(rootView, id);
        if (topBarView == null) {
          break missingId;
        }

        id = R.id.viewPager;
        ToggleSwipableViewPagerK viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        // All six lookups succeeded to reach this point, so every field of the new binding is
        // non-null.
        return new ActivityStudyListBinding((ConstraintLayout) rootView, backgroundFrameLayout,
            studyListsItemsContainer, studyListsItemsRecyclerView, studyListsRecyclerView,
            topBarView, viewPager);
      }
      // getResourceName gives the full resource name of the missing id for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
