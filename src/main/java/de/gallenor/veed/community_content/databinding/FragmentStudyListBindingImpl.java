/*
 * Fills FragmentStudyListBinding from a view tree and, on each rebind, applies system window inset
 * handling to two of its views. The constructor maps the tree into an array, passes its slots to
 * the parent class, clears tags and calls invalidateAll. invalidateAll marks the single dirty bit
 * and requests a rebind. executeBindings later consumes that bit under a lock and calls
 * WindowInsetManager.applySystemWindows.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentStudyListBindingImpl extends FragmentStudyListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to array slots 3 to 6. Slots 0 to 2 are absent here, and the constructor
        // clears the tags of the three views it reads from them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.studyListsSearchBar, 3);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.studyListDetailContainer, 6);
    }
    @NonNull
    private final de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK mboundView0;

    public FragmentStudyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6, cover the highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentStudyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (de.gallenor.veed.community_content.ui.view.search.SearchFeedView) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (de.gallenor.veed.ui.view.SearchBarViewK) bindings[3]
            , (de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK) bindings[5]
            );
        this.collapsingToolbarContainer.setTag(null);
        // Slot 0 holds a NestedCoordinatorLayoutK that is kept privately and not exposed as a
        // field.
        this.mboundView0 = (de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK) bindings[0];
        this.mboundView0.setTag(null);
        this.studyListsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 0, the only bit this binding defines. During
                // construction this replaces the all-ones value the field starts with.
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
            // Reading and clearing under the same lock means a bit set by a concurrent
            // invalidateAll is either handled in this pass or left for the next one, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after construction mDirtyFlags is 0x1, so the first pass makes both inset
        // calls and leaves 0. A later pass with no invalidateAll in between sees 0 and does
        // nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.collapsingToolbarContainer, false, false, false, false, false, false, true);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.studyListsRecyclerView, true, false, true, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
