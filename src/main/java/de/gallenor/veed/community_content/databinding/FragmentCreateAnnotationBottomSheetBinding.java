/*
 * Wraps the create-annotation bottom sheet layout, giving typed access to a LinearLayout, two
 * TextViews and the root FrameLayout. inflate turns the layout into views and calls bind. bind
 * finds the three children by id, uses the root itself as the fourth field, and builds the
 * instance only when none of the children is missing. A missing child ends in a
 * NullPointerException naming its id.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class FragmentCreateAnnotationBottomSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomNavigationMarking;

    @NonNull
    public final TextView cancelMarkingTextView;

    @NonNull
    public final TextView markAndContinueTextview;

    /**
     * Bound to the root view, not to a child. bind casts rootView for this field, so it is the
     * same object that getRoot returns.
     */
    @NonNull
    public final FrameLayout rootCoordinatorLayoutBottomSheet;

    private FragmentCreateAnnotationBottomSheetBinding(@NonNull FrameLayout rootView,
        @NonNull LinearLayout bottomNavigationMarking, @NonNull TextView cancelMarkingTextView,
        @NonNull TextView markAndContinueTextview,
        @NonNull FrameLayout rootCoordinatorLayoutBottomSheet) {
      this.rootView = rootView;
      this.bottomNavigationMarking = bottomNavigationMarking;
      this.cancelMarkingTextView = cancelMarkingTextView;
      this.markAndContinueTextview = markAndContinueTextview;
      this.rootCoordinatorLayoutBottomSheet = rootCoordinatorLayoutBottomSheet;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment.
     */
    @NonNull
    public static FragmentCreateAnnotationBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreateAnnotationBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is always passed as false here and is applied by the addView below instead.
      // That call needs a non-null parent whenever the flag is true.
      View root = inflater.inflate(R.layout.fragment_create_annotation_bottom_sheet, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentCreateAnnotationBottomSheetBinding bind(@NonNull View rootView) {
      // Any missing view breaks out to the error below with its id.
      int id;
      // id is set before each lookup, so after a break it names the first child in this order that
      // was not found.
      missingId: {
        id = R.id.bottomNavigationMarking;
        LinearLayout bottomNavigationMarking = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigationMarking == null) {
          break missingId;
        }

        id = R.id.cancelMarkingTextView;
        TextView cancelMarkingTextView = ViewBindings.findChildViewById(rootView, id);
        if (cancelMarkingTextView == null) {
          break missingId;
        }

        id = R.id.markAndContinueTextview;
        TextView markAndContinueTextview = ViewBindings.findChildViewById(rootView, id);
        if (markAndContinueTextview == null) {
          break missingId;
        }

        // The root must be a FrameLayout, or this cast throws ClassCastException. No id is checked
        // for this field.
        FrameLayout rootCoordinatorLayoutBottomSheet = (FrameLayout) rootView;

        return new FragmentCreateAnnotationBottomSheetBinding((FrameLayout) rootView,
            bottomNavigationMarking, cancelMarkingTextView, markAndContinueTextview,
            rootCoordinatorLayoutBottomSheet);
      }
      // Builds the message from the resource name of whichever id caused the break.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
