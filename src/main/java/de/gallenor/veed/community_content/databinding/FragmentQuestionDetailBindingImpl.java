/*
 * Fills the question-detail binding from an inflated view tree, then applies window insets to
 * three of its views. The constructor maps views into slots, passes them by position to the base
 * class, clears the tags of the three inset views and marks the binding dirty. executeBindings
 * later applies the insets once, and only while the single dirty bit is set. The dirty flags are
 * the only mutable state and are accessed under the instance lock.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentQuestionDetailBindingImpl extends FragmentQuestionDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views found by id are listed; slots 0, 1 and 2 are absent. Those three slots hold the
     * root, the recycler list and the bottom overlay, the views given insets.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardViewOuterContainer, 3);
        sViewsWithIds.put(R.id.cardViewWrapper, 4);
        sViewsWithIds.put(R.id.cardConstraintLayout, 5);
        sViewsWithIds.put(R.id.innerBackground, 6);
        sViewsWithIds.put(R.id.networkConnectionView, 7);
        sViewsWithIds.put(R.id.coordinatorLayout, 8);
        sViewsWithIds.put(R.id.appBarLayout, 9);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 10);
        sViewsWithIds.put(R.id.headerWrapperConstraintLayout, 11);
        sViewsWithIds.put(R.id.imageButtonBack, 12);
        sViewsWithIds.put(R.id.extendedQuestionHeader, 13);
        sViewsWithIds.put(R.id.imageButtonMoreQuestionDetail, 14);
        sViewsWithIds.put(R.id.customScrollView, 15);
        sViewsWithIds.put(R.id.createEditAnswerView, 16);
    }

    public FragmentQuestionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the array at 17: slots 0 to 2 plus the 14 ids mapped above, which use slots 3 to
        // 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are ordered like the base constructor's parameters, not by slot: appBarLayout
        // comes first from slot 9, bottomOverlay takes slot 2.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (de.gallenor.veed.community_content.ui.view.CommentView) bindings[16]
            , (de.gallenor.veed.ui.view.FastScrollK) bindings[15]
            , (de.gallenor.veed.community_content.ui.view.itemHeader.ExtendedQuestionHeader) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            , (de.gallenor.veed.ui.view.NetworkConnectionViewK) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags of the three views outside the id map before the binding is recorded on
        // the root.
        this.bottomOverlay.setTag(null);
        this.constraintLayout.setTag(null);
        this.refreshRecyclerview.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit so the first executeBindings applies the insets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0, the only bit this binding checks, then
                // requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and ignores the value, since this binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags inside the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 1, so all three calls run; the next pass
        // without invalidation reads 0 and skips them. Each call passes only the fourth boolean as
        // true.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.bottomOverlay, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.constraintLayout, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.refreshRecyclerview, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
