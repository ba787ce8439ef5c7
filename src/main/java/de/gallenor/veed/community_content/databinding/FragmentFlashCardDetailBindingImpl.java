/*
 * Fills the flash card detail binding's fields from the inflated layout. The binding has no
 * variables and no binding expressions, so a rebind does no view work and only clears the pending
 * state. The constructor maps eleven slots, resets the root's tag and marks the root, then calls
 * invalidateAll to schedule one rebind. mDirtyFlags, guarded by the object's lock, is the only
 * state that hasPendingBindings, invalidateAll and executeBindings share.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentFlashCardDetailBindingImpl extends FragmentFlashCardDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Every non-root view gets an id entry here, in slots 1 to 10, so slot 0, the root, is the
        // only slot not listed.
        sViewsWithIds.put(R.id.touchHelper, 1);
        sViewsWithIds.put(R.id.toolbarStatsBarViewContainer, 2);
        sViewsWithIds.put(R.id.toolbarStatsBarView, 3);
        sViewsWithIds.put(R.id.toolbarCollapseImageButton, 4);
        sViewsWithIds.put(R.id.statsViewContainer, 5);
        sViewsWithIds.put(R.id.toolbarStatsView, 6);
        sViewsWithIds.put(R.id.feedPagerCoordinatorLayout, 7);
        sViewsWithIds.put(R.id.feedViewPager, 8);
        sViewsWithIds.put(R.id.blockTouchHelper, 9);
        sViewsWithIds.put(R.id.closeStatsTouchHelper, 10);
    }

    public FragmentFlashCardDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFlashCardDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[10]
            , (de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK) bindings[7]
            , (de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (de.gallenor.veed.ui.view.StatsBarViewK) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (de.gallenor.veed.community_content.ui.view.flash_card.FlashCardStatsView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            );
        // The root is the only view whose tag is reset, because it is the only one found without
        // an id.
        this.clickableMotionLayout.setTag(null);
        setRootTag(root);
        // A rebind is still requested even though executeBindings changes no views. That pass only
        // clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here. Zeroing the flags is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
