/*
 * Binds the choose-marking bottom sheet layout to typed view fields and applies window insets to
 * two of its views. The constructor collects the view tree into a seven-slot array, passes the
 * typed views to the superclass and schedules one rebind. A single dirty bit drives all later
 * work: invalidateAll sets it and requests a rebind, and executeBindings clears it under the lock
 * and applies the inset adapter to the recycler view and the inner linear layout. The layout has
 * no variables or observable fields, so only invalidateAll marks the binding dirty.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentChooseMarkingBottomSheetBindingImpl extends FragmentChooseMarkingBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slots 0 to 2 are left for the root, the
        // linear layout and the recycler view, which mapBindings finds by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageButtonClose, 3);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textView20, 4);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageButtonGotoQuestion, 5);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.nestedScrollView, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentChooseMarkingBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count must stay one above the highest index used, which is 6 here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentChooseMarkingBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The tags are cleared because mapBindings needed them only to find these views.
        this.customBottomSheet.setTag(null);
        this.markingRecyclerView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with the single bit, so the
        // first executeBindings applies the insets exactly once.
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
        // The layout declares no variables, so the method stores nothing and reports true for
        // every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a concurrent invalidateAll is not
        // lost; its bit is picked up on the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.markingRecyclerView, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
