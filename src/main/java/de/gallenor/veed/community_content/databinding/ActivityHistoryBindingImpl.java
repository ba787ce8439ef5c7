/*
 * Concrete activity_history binding without variables: it maps the view tree once and passes the
 * views to the parent's fields. On each rebind after an invalidation it applies window-inset
 * handling to the toolbar only. The dirty mask mDirtyFlags, read and cleared under the instance
 * lock, links invalidateAll and hasPendingBindings to executeBindings.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class ActivityHistoryBindingImpl extends ActivityHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped views take slots 2 to 6; slot 0 is the root FrameLayout and slot 1 the tagged
        // toolbar.
        sViewsWithIds.put(R.id.viewPagerHistory, 2);
        sViewsWithIds.put(R.id.appBarLayoutHistory, 3);
        sViewsWithIds.put(R.id.backImageButton, 4);
        sViewsWithIds.put(R.id.headerTextView, 5);
        sViewsWithIds.put(R.id.tabLayoutHistoryContentType, 6);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    public ActivityHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the toolbar comes from slot 1 and the app bar
        // from slot 3.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks the single dirty bit and schedules the first rebind.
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
            // Swaps under the lock so an invalidation during the rebind is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when bit 0x1 was set since the last rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.toolbar, true, true, true, false, false, false, false);
        }
    }
    /**
     * Overwritten with 0x1 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
