/*
 * Binds the notification settings layout, whose root view is the RecyclerView itself. The single
 * mapped slot becomes concatRecyclerView. One dirty bit, guarded by this object's lock, decides
 * whether executeBindings applies window insets to it. The constructor sets that bit and requests
 * a rebind, so the inset call happens on the first pass.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.bindingadapters.WindowInsetManager;

public class FragmentNotificationSettingsBindingImpl extends FragmentNotificationSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills only slot 0, the tagged root.
        sViewsWithIds = null;
    }

    public FragmentNotificationSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, because the root is the only bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the binding tag from the root now that the view has been resolved.
        this.concatRecyclerView.setTag(null);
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
        // There are no observable fields (the local field count is 0), so nothing outside
        // invalidateAll marks this binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock keeps a concurrent invalidateAll from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        do {
            if ((dirtyFlags & 0x1L) != 0) {
                    // The fixed flag pattern differs from the feedback sheet's call only in the
                    // fifth argument.
                    WindowInsetManager.applySystemWindows(this.concatRecyclerView, false, false, false, true, false, false, false);
            }
        } while(false);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
