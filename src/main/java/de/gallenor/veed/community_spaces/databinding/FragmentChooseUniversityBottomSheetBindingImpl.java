/*
 * Concrete binding for the choose-university sheet: it maps the root sheet and its list into a
 * two-slot array and passes both to the parent constructor. The root is the CustomBottomSheet
 * itself, so no separate root field is kept. With no variables or observed fields, the dirty-flag
 * cycle only sets and clears one bit, and the constructor's final invalidateAll requests one
 * rebind.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_spaces.R;

/**
 * Slots in the bindings array: 0 is the root, located by tag. Slots 1 to 1 come from the ids
 * below, giving 2 slots in all.
 */
public class FragmentChooseUniversityBottomSheetBindingImpl extends FragmentChooseUniversityBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The value 1 must match the bindings[1] cast to RecyclerView in the constructor.
        sViewsWithIds.put(R.id.concatRecyclerView, 1);
    }

    /**
     * Starts at -1 (all bits set), so pending bindings show before the constructor's invalidateAll
     * sets the flags to 1.
     */
    private long mDirtyFlags = -1L;
    public FragmentChooseUniversityBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and the list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentChooseUniversityBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            );
        // Clears the tag that located the root during mapping; setRootTag then stores this binding
        // on the root.
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used by this layout.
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
        // Returns true for any id and stores nothing, since the layout declares no variables.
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
            // Copied and cleared under the lock, so an invalidateAll that runs after this point
            // sets the flags again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no binding expressions, so there is nothing to apply.
    }
}
