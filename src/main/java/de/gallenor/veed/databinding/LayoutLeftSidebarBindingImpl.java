/*
 * Resolves the sidebar views from a twelve-slot array and applies window inset handling to three
 * of them. A static table maps eight view ids to slots 4 to 11. Slots 0 to 3 hold views without an
 * id entry, and their tags are cleared after lookup. Construction marks the binding dirty and
 * requests a rebind, and executeBindings then consumes the dirty flag and calls WindowInsetManager
 * for the coordinator, the scrim and the collapsing toolbar. No variables or observable fields are
 * bound, so after the first pass only invalidateAll sets the flag again.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutLeftSidebarBindingImpl extends LayoutLeftSidebarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes read in the private constructor, e.g.
        // markAsRead is stored at 10 and read back as bindings[10].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.R.id.focusGetterFrameLayout, 4);
        sViewsWithIds.put(de.gallenor.veed.R.id.leftSidebarAppBarLayout, 5);
        sViewsWithIds.put(de.gallenor.veed.R.id.linearLayoutLeftSidebar, 6);
        sViewsWithIds.put(de.gallenor.veed.R.id.leftSidebarTitleTextView, 7);
        sViewsWithIds.put(de.gallenor.veed.R.id.imageButtonClose, 8);
        sViewsWithIds.put(de.gallenor.veed.R.id.customEditTextViewFoldersFilter, 9);
        sViewsWithIds.put(de.gallenor.veed.R.id.markAsRead, 10);
        sViewsWithIds.put(de.gallenor.veed.R.id.loadingRecyclerViewLeftSideBarFolders, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout mboundView2;

    public LayoutLeftSidebarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one entry for each slot from 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutLeftSidebarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields leaves onFieldChange with nothing to observe.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // The four views without an id entry have their tags set to null once they are held in
        // fields.
        this.leftSidebarCoordinatorLayout.setTag(null);
        this.leftStatusScrim.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the inset calls in executeBindings run on the next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces the initial all-ones value; executeBindings tests only
                // bit 0x1.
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
        // This layout has no variable ids, so any id is accepted and ignored, and the method
        // returns true.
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
            // Reading and clearing the flags under the same lock means an invalidateAll arriving
            // afterwards sets 0x1 again and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Each call passes seven booleans: the coordinator has only the first set, the toolbar
            // only the second and the scrim only the sixth.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.leftSidebarCoordinatorLayout, true, false, false, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.leftStatusScrim, false, false, false, false, false, true, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView2, false, true, false, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
