/*
 * A concrete binding for the consent history bottom sheet. It maps the inflated tree into six
 * slots, hands them to the parent's fields and schedules one inset step on the root sheet.
 * invalidateAll sets bit 0 and requests a rebind. executeBindings snapshots and clears the flags
 * under the lock, then applies the insets when that bit was set. No variables or observed fields
 * feed into it.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.R;

public class FragmentConsentHistoryBottomSheetBindingImpl extends FragmentConsentHistoryBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root sheet, so the five ids take slots 1 through 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadingProgress, 1);
        sViewsWithIds.put(R.id.consentTextView, 2);
        sViewsWithIds.put(R.id.typeTextView, 3);
        sViewsWithIds.put(R.id.dateTextView, 4);
        sViewsWithIds.put(R.id.historyRecyclerView, 5);
    }
    // Bit 0 marks the window-inset binding as pending
    private long mDirtyFlags = -1L;

    public FragmentConsentHistoryBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are needed: one for the root plus five for the ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentConsentHistoryBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor: consentTextView comes from slot 2, the root sheet
        // from slot 0, and loadingProgress from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (de.gallenor.veed.ui.view.LoadingProgressK) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.customBottomSheet.setTag(null);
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
            // This stays true until the first executeBindings, since the field starts with all
            // bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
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
            // Clearing here, before the inset call, lets an invalidateAll made during that call
            // schedule another pass.
            mDirtyFlags = 0;
        }


        if ((dirtyFlags & 0x1L) != 0) {

            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, true, false, false, false);
        }
    }
}
