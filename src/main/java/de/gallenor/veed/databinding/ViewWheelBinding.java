/*
 * Gives typed access to the ten named views of the view_wheel layout under its FrameLayout root:
 * eight text views, a ConstraintLayout and a MotionLayout. The one-argument inflate delegates to
 * the three-argument one, which inflates the layout and hands the root to bind. bind resolves
 * every id beneath the root before building anything. A single missing id aborts the whole bind
 * with a NullPointerException naming it, so a returned binding never has an unset field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.R;

/**
 * View binding for layout file 'view_wheel.xml'
 */
public final class ViewWheelBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as FrameLayout so callers
     * need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Like every public field here, this is set once in the constructor. Because bind returns only
     * after every lookup succeeds, it is never null in a returned binding.
     */
    @NonNull
    public final TextView bottomBottomItem;

    @NonNull
    public final TextView bottomItem;

    @NonNull
    public final TextView bottomItemDummy;

    @NonNull
    public final TextView centerItem;

    @NonNull
    public final TextView centerItemDummy;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Looked up under its own id, separately from constraintLayout. The two fields therefore refer
     * to whichever views carry those ids, even though MotionLayout is itself a ConstraintLayout
     * subclass.
     */
    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final TextView topItem;

    @NonNull
    public final TextView topItemDummy;

    @NonNull
    public final TextView topTopItem;

    private ViewWheelBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomBottomItem,
            @NonNull TextView bottomItem, @NonNull TextView bottomItemDummy,
            @NonNull TextView centerItem, @NonNull TextView centerItemDummy,
            @NonNull ConstraintLayout constraintLayout, @NonNull MotionLayout motionLayout,
            @NonNull TextView topItem, @NonNull TextView topItemDummy,
            @NonNull TextView topTopItem) {
        this.rootView = rootView;
        this.bottomBottomItem = bottomBottomItem;
        this.bottomItem = bottomItem;
        this.bottomItemDummy = bottomItemDummy;
        this.centerItem = centerItem;
        this.centerItemDummy = centerItemDummy;
        this.constraintLayout = constraintLayout;
        this.motionLayout = motionLayout;
        this.topItem = topItem;
        this.topItemDummy = topItemDummy;
        this.topTopItem = topTopItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWheelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent: the root gets no layout parameters from a parent and stays
        // detached, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached. When attachToParent is true, addView attaches the root
        // afterwards using the layout parameters derived from parent during inflation; a null
        // parent at that point throws NullPointerException.
        View root = inflater.inflate(R.layout.view_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWheelBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives failure a single exit, and lookups run in a fixed order. For
        // example, if centerItem is absent, the three earlier lookups succeed and id is
        // R.id.centerItem at the break. The remaining six lookups are never tried.
        missingId: {
            id = R.id.bottomBottomItem;
            TextView bottomBottomItem = ViewBindings.findChildViewById(rootView, id);
            if (bottomBottomItem == null) {
                break missingId;
            }

            id = R.id.bottomItem;
            TextView bottomItem = ViewBindings.findChildViewById(rootView, id);
            if (bottomItem == null) {
                break missingId;
            }

            id = R.id.bottomItemDummy;
            TextView bottomItemDummy = ViewBindings.findChildViewById(rootView, id);
            if (bottomItemDummy == null) {
                break missingId;
            }

            id = R.id.centerItem;
            TextView centerItem = ViewBindings.findChildViewById(rootView, id);
            if (centerItem == null) {
                break missingId;
            }

            id = R.id.centerItemDummy;
            TextView centerItemDummy = ViewBindings.findChildViewById(rootView, id);
            if (centerItemDummy == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.motionLayout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) {
                break missingId;
            }

            id = R.id.topItem;
            TextView topItem = ViewBindings.findChildViewById(rootView, id);
            if (topItem == null) {
                break missingId;
            }

            id = R.id.topItemDummy;
            TextView topItemDummy = ViewBindings.findChildViewById(rootView, id);
            if (topItemDummy == null) {
                break missingId;
            }

            id = R.id.topTopItem;
            TextView topTopItem = ViewBindings.findChildViewById(rootView, id);
            if (topTopItem == null) {
                break missingId;
            }

            // The cast to FrameLayout happens last, so a root of another type throws
            // ClassCastException only when every child was found.
            return new ViewWheelBinding((FrameLayout) rootView, bottomBottomItem, bottomItem,
                    bottomItemDummy, centerItem, centerItemDummy, constraintLayout, motionLayout,
                    topItem, topItemDummy, topTopItem);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message reads like Missing required view with ID: <package>:id/centerItem.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
