/*
 * Binds the filter bottom sheet layout's views into the abstract binding's fields and, on each
 * rebind after invalidation, applies window-inset handling to the sheet and its bottom container.
 * The constructor maps views into nine slots and clears the tags on the two inset-handled views.
 * It then calls invalidateAll so that the first rebind runs. executeBindings takes and clears the
 * dirty flags under lock, and makes both inset calls only when bit 0x1 was set.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentFilterBottomSheetNewBindingImpl extends FragmentFilterBottomSheetNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Fills slots 2 to 8 by view id. Slot 0 is the root bottom sheet, and slot 1, the bottom
        // container, has no entry here.
        sViewsWithIds.put(R.id.imageViewBackButton, 2);
        sViewsWithIds.put(R.id.selectStudiesTitleView, 3);
        sViewsWithIds.put(R.id.buttonReset, 4);
        sViewsWithIds.put(R.id.searchCustomEditText, 5);
        sViewsWithIds.put(R.id.recyclerViewAvailableFilters, 6);
        sViewsWithIds.put(R.id.loadingButton, 7);
        sViewsWithIds.put(R.id.progressbarTop, 8);
    }

    public FragmentFilterBottomSheetNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFilterBottomSheetNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's alphabetical parameter order reads the slots out of sequence. For example,
        // buttonReset comes from slot 4 and customBottomSheet from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Reads the views back through the parent's fields, which the super call has just
        // assigned.
        this.customBottomSheet.setTag(null);
        this.linearLayoutBottomContainer.setTag(null);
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
        // Any variable id is reported as set, and nothing is stored.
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
            // Clearing inside the lock means an invalidation that arrives during the inset calls
            // leaves the flag set for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The two calls differ only in which single boolean is true: the fifth for the sheet
            // and the fourth for the bottom container.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, false, true, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.linearLayoutBottomContainer, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
