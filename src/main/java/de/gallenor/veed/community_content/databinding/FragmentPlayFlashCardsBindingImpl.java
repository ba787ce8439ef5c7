/*
 * Fills the flash-card play binding by locating its views in an inflated tree, then applies one
 * window-inset adjustment to the root. Construction collects the views into an array of slots,
 * hands them by position to the base constructor and marks the binding dirty. A later
 * executeBindings call consumes that mark. mDirtyFlags is the only mutable state; invalidateAll,
 * hasPendingBindings and executeBindings read and write it under the instance lock.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentPlayFlashCardsBindingImpl extends FragmentPlayFlashCardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
     * use slots 1 to 16.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.incorrectCardView, 1);
        sViewsWithIds.put(R.id.incorrectStatsText, 2);
        sViewsWithIds.put(R.id.correctCardView, 3);
        sViewsWithIds.put(R.id.correctStatsText, 4);
        sViewsWithIds.put(R.id.buttonContainer, 5);
        sViewsWithIds.put(R.id.previousContainer, 6);
        sViewsWithIds.put(R.id.hideFloatingActionButton, 7);
        sViewsWithIds.put(R.id.hideImage, 8);
        sViewsWithIds.put(R.id.bookmarkImageButton, 9);
        sViewsWithIds.put(R.id.bookmarkImage, 10);
        sViewsWithIds.put(R.id.distanceHolder, 11);
        sViewsWithIds.put(R.id.pagerView, 12);
        sViewsWithIds.put(R.id.buttonContainerClickWrapper, 13);
        sViewsWithIds.put(R.id.previousContainerClickWrapper, 14);
        sViewsWithIds.put(R.id.hideFloatingActionButtonClickWrapper, 15);
        sViewsWithIds.put(R.id.bookmarkImageButtonClickWrapper, 16);
    }

    public FragmentPlayFlashCardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots are the root plus the 16 ids in the map; mapBindings walks the view tree to
        // fill them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPlayFlashCardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: bookmarkImage comes
        // first and takes slot 10. The 0 tells the base there are no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (de.gallenor.veed.community_content.ui.view.flash_card.FlashCardSwipePagerView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.rootConstraintLayout.setTag(null);
        // Records the binding on the root, after the root's own tag is cleared, so a later bind on
        // the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bit; with a single flag bit both give the same
                // result. requestRebind then schedules executeBindings.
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
        // Returns true for every id without storing anything, because this binding keeps no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidation that arrives during the
            // work below sets the flag again and is run later rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 1, and 1 & 1 is nonzero, so the insets are
        // applied. A second pass with no new invalidation reads 0 and does nothing. Only the
        // fourth boolean passed is true.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.rootConstraintLayout, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
