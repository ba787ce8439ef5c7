/*
 * Implements the podcasts binding: a static id table and the views' binding tags place the layout
 * into eleven slots, and the constructor passes them to the parent and requests a first rebind. A
 * single dirty-flag word guarded by the instance lock links invalidateAll, hasPendingBindings and
 * executeBindings. While the flag is set, a rebind applies window-inset handling to the
 * coordinator, the toolbar and the collapsing toolbar layout. The layout has no variables and no
 * observed fields.
 */
package de.gallenor.veed.career.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.career.R;

public class CareerActivityPodcastsBindingImpl extends CareerActivityPodcastsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 10 come from view ids; slots 0 to 3 (root frame, coordinator, toolbar,
        // collapsing layout) are not listed and are resolved from tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backImageButton, 4);
        sViewsWithIds.put(R.id.companyHeaderTextView, 5);
        sViewsWithIds.put(R.id.recyclerViewPodcasts, 6);
        sViewsWithIds.put(R.id.appBarLayoutDiscussionNewsfeed, 7);
        sViewsWithIds.put(R.id.careerToGoDraweeView, 8);
        sViewsWithIds.put(R.id.podcastTitle, 9);
        sViewsWithIds.put(R.id.podcasterTextView, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout boundView0;

    public CareerActivityPodcastsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CareerActivityPodcastsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, recyclerViewPodcasts takes slot 6, matching its id-table entry, while the
        // app bar is the first parameter but comes from slot 7.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageButton) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
            );
        // Clears the binding tags of the four tag-resolved views after they are captured.
        this.coordinatorLayout.setTag(null);
        this.detailToolbar.setTag(null);
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        this.boundView0.setTag(null);
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and schedules the first pass.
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
        // No variables exist; true is returned for any id without storing anything.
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
        // Copying and then clearing under the lock lets a concurrent invalidateAll re-arm the flag
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The coordinator gets a different argument pattern from the two toolbar views, which
            // share one pattern.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.coordinatorLayout, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.detailToolbar, false, true, false, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.toolbarLayout, false, true, false, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
