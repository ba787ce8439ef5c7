/*
 * Supplies the concrete ActivityGalleryBinding: it locates the layout's views once, hands them to
 * the parent constructor, and then applies fixed WindowInsetManager.applySystemWindows calls to
 * three of them. mapBindings does the locating, filling a twelve-slot array from the hierarchy
 * with help from the sViewsWithIds table. mDirtyFlags drives rebinding: invalidateAll sets it and
 * requests a rebind, and executeBindings reads and clears it under the object's lock. The calls
 * run only when bit 0x1 was set.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;

public class ActivityGalleryBindingImpl extends ActivityGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout1, 4);
        sViewsWithIds.put(R.id.frameLayoutShadowWrapper, 5);
        sViewsWithIds.put(R.id.progressbarGallery, 6);
        sViewsWithIds.put(R.id.frameLayoutGridImages, 7);
        sViewsWithIds.put(R.id.appBarLayoutDiscussionNewsfeed, 8);
        sViewsWithIds.put(R.id.imageButtonCloseGallery, 9);
        sViewsWithIds.put(R.id.textViewSelectedElementsGallery, 10);
        sViewsWithIds.put(R.id.imageButtonSendFromGallery, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, indices 0 to 11; for example R.id.progressbarGallery lands in slot
        // 6 and reaches the parent constructor as progressbarGallery.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Clears the tags on the tag-located views now that mapping is done; setRootTag then
        // records this binding on the root so a later bind on the same view finds it.
        this.constraintLayoutGallery.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerViewGalleryGallery.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Field initializers run right after the super call, so mDirtyFlags is all ones here;
        // invalidateAll narrows it to 0x1 and schedules the first executeBindings.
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
        // This class declares no variables, so the value is ignored and true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no change here marks
        // the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidateAll arriving during execution
        // sets a fresh flag for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only flag ever set, so the three calls run once after construction and
        // again after each invalidateAll, always with the same constant arguments.
        if ((dirtyFlags & 0x1L) != 0) {
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, true, false, true, false, false, false, false);
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.recyclerViewGalleryGallery, false, false, false, true, false, false, false);
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.toolbar, true, true, true, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
