/*
 * Implements the teaser bottom sheet binding by finding its seven views in one pass and applying
 * bottom-sheet window insets to the inner constraint layout once. Slots 0 and 1, the root
 * CustomBottomSheet and the constraint layout, are located by their binding tags. Slots 2 to 6 are
 * located through sViewsWithIds. Pending work is kept as bits in mDirtyFlags, guarded by the
 * instance lock. invalidateAll sets the bit, and executeBindings clears it and calls the inset
 * adapter.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.b2c.R;

public class FragmentSubscriptionShopTeaserBottomSheetBindingImpl extends FragmentSubscriptionShopTeaserBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to its slot, for example R.id.loadingButtonView to slot 6, the highest.
        // This is why mapBindings is given a size of 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.nestedScrollView, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.premiumIcon, 5);
        sViewsWithIds.put(R.id.loadingButtonView, 6);
    }

    public FragmentSubscriptionShopTeaserBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionShopTeaserBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero declares no observable local fields. The slot order of these casts must match
        // the parameter order of the abstract constructor.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[6]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Removes the binding tags used to locate slots 0 and 1. setRootTag then marks the root as
        // belonging to this binding.
        this.containerConstraintLayout.setTag(null);
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the flags, which start with all bits set, to the single bit that
                // executeBindings tests.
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
        // No variables exist in this layout, so any value is ignored and true is still returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a concurrent invalidateAll between them
            // cannot be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when bit 0x1 was set, which after construction is exactly once.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.containerConstraintLayout, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
