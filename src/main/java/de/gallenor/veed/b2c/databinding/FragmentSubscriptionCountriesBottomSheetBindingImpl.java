/*
 * Fills the countries bottom sheet holder from a view tree and runs its only binding step, which
 * applies window insets to the options list. The constructor maps the tree into a four-slot array,
 * clears the binding tags, tags the root and calls invalidateAll. That call sets dirty bit 0x1 and
 * requests a rebind. executeBindings later takes and clears the flags under the lock before it
 * acts on them.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.b2c.R;

public class FragmentSubscriptionCountriesBottomSheetBindingImpl extends FragmentSubscriptionCountriesBottomSheetBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go into fixed slots, the back button at 2 and the title at 3. Slots 0
        // and 1 come from tagged views, the sheet and the list, which matches the casts in the
        // constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBackButton, 2);
        sViewsWithIds.put(R.id.titleView, 3);
    }

    public FragmentSubscriptionCountriesBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSubscriptionCountriesBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The binding tags on these two views are needed only while mapBindings runs, so they are
        // cleared here. setRootTag then marks the root, so this instance can be found again from
        // its view.
        this.customBottomSheet.setTag(null);
        this.recyclerViewOptions.setTag(null);
        setRootTag(root);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation sets bit 0x1, so the insets call runs once after construction
        // and again after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(recyclerViewOptions, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
