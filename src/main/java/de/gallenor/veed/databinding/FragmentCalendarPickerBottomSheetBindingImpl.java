/*
 * Concrete binding for the calendar picker bottom sheet: it maps its seven view slots once and
 * passes the views that have ids up to the parent fields. A single inset adjustment is driven
 * through one dirty bit. invalidateAll sets bit 0x1 and requests a rebind. executeBindings clears
 * the flags and, when that bit was set, calls applySystemWindows on the inner ConstraintLayout.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCalendarPickerBottomSheetBindingImpl extends FragmentCalendarPickerBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 are the root sheet and the inner ConstraintLayout kept as mboundView1;
        // these id entries fill slots 2 to 6.
        sViewsWithIds.put(de.gallenor.veed.R.id.textViewTitle, 2);
        sViewsWithIds.put(de.gallenor.veed.R.id.imageButtonClose, 3);
        sViewsWithIds.put(de.gallenor.veed.R.id.loadingRecyclerViewMonths, 4);
        sViewsWithIds.put(de.gallenor.veed.R.id.loadingRecyclerViewYears, 5);
        sViewsWithIds.put(de.gallenor.veed.R.id.textViewGoToday, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentCalendarPickerBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarPickerBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor, not the slots: textViewTitle comes from slot 2 but
        // is passed last, and slot 3 follows the root.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clearing the tags after mapping and then setting the root tag leaves only the root
        // marked for this binding.
        this.mboundView1.setTag(null);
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
            // True from an invalidation until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id.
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
            // Read and reset under the same lock that invalidateAll uses. A concurrent
            // invalidation is either included here or stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
