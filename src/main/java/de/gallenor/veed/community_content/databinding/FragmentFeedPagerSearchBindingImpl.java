/*
 * Wires the search feed pager layout's views into the binding fields and applies one window-inset
 * adjustment on each rebind. The constructor maps the inflated tree into a nine-slot array and
 * passes the slots to the parent constructor. It then calls invalidateAll, which schedules a
 * rebind. Later, executeBindings reads and clears the dirty flags under the object's lock and,
 * when bit 0x1 is set, runs the inset call on the collapsing toolbar. mDirtyFlags is the only
 * state these methods share, and every access to it is synchronized.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentFeedPagerSearchBindingImpl extends FragmentFeedPagerSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.feedPagerSearchCoordinatorLayout, 2);
        sViewsWithIds.put(R.id.appBarLayoutSearch, 3);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 4);
        sViewsWithIds.put(R.id.recentSearchContainer, 5);
        sViewsWithIds.put(R.id.deleteHistoryTextView, 6);
        sViewsWithIds.put(R.id.searchHistoryRecyclerView, 7);
        sViewsWithIds.put(R.id.feedViewPager, 8);
    }
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarView;

    public FragmentFeedPagerSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 sizes the array for slots 0 to 8, one past the highest index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFeedPagerSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (de.gallenor.veed.community_content.ui.view.search.SearchFeedView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK) bindings[2]
            , (de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        // The toolbar is kept in a private field because the parent constructor takes no parameter
        // for it.
        this.collapsingToolbarView = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbarView.setTag(null);
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1, so the first pending rebind applies the insets.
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
            // Copying and zeroing inside the lock means an invalidateAll arriving after this point
            // sets the flag again and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Of the seven boolean flags passed, only the last is true.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.collapsingToolbarView, false, false, false, false, false, false, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
