/*
 * Concrete binding for the string-list bottom sheet. It maps the inflated views into slots, hands
 * them to the parent constructor by position, and on a rebind applies window-inset handling to the
 * bottom sheet and the list. A single dirty bit controls this: invalidateAll sets it and requests
 * a rebind, and executeBindings takes and clears it under the object lock. Variables and
 * observable fields are not used.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.R;

public class FragmentSpinnerStringBottomSheetBindingImpl extends FragmentSpinnerStringBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root bottom sheet and slot 1 is the list, which has no id here. Slots 2 to
        // 6 follow this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.textViewTitle, 3);
        sViewsWithIds.put(R.id.searchBarView, 4);
        sViewsWithIds.put(R.id.progressbarTop, 5);
        sViewsWithIds.put(R.id.constraintLayout, 6);
    }

    public FragmentSpinnerStringBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the list and the five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSpinnerStringBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type its parameter expects, matched by position: slot 6 goes to
        // constraintLayout, slot 0 to the bottom sheet and slot 1 to the list.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (de.gallenor.veed.ui.view.SearchBarViewK) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only slots 0 and 1, which have no entry in the id table, have their tags cleared.
        // setRootTag then records this binding on the root.
        this.customBottomSheet.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first pass applies the insets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit executeBindings checks.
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
        // Nothing is stored, and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock keeps any bit set after the clear for the
        // next pass. For example, right after construction the flags are 1, so this pass runs both
        // inset calls and leaves 0.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The bottom sheet and the list are given different boolean patterns. Both calls run
            // in the same pass, and only when bit 0x1 was set.
            WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, false, true, false, false);
            WindowInsetManager.applySystemWindows(this.recyclerView, false, false, false, true, false, false, false);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
