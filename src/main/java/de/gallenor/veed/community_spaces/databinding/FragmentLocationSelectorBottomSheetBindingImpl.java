/*
 * Concrete binding for the location selector bottom sheet: it finds the layout's views, passes
 * them to the abstract parent and applies window insets to the bottom sheet during binding. The
 * constructor maps the view tree, clears the root's lookup tag, registers itself on the root and
 * marks itself dirty. The library later calls executeBindings, which takes and clears the dirty
 * flags under the lock also used by invalidateAll and hasPendingBindings. No variables or
 * observable fields are tracked.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_spaces.R;

public class FragmentLocationSelectorBottomSheetBindingImpl extends FragmentLocationSelectorBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 come from ids. Slot 0, the root bottom sheet, has no entry and is found by
        // its tag, so only that tag is cleared in the constructor.
        sViewsWithIds.put(R.id.linearLayoutLocationSelector, 1);
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.textViewTitleLocationFragment, 3);
        sViewsWithIds.put(R.id.searchBarViewLocationSelector, 4);
        sViewsWithIds.put(R.id.customTabLayout, 5);
        sViewsWithIds.put(R.id.viewPagerLocationSelector, 6);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;
    public FragmentLocationSelectorBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers slot 0 for the tagged root plus slots 1 through 6 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLocationSelectorBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (de.gallenor.veed.ui.view.SearchBarViewK) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        // Clears the tag that mapBindings used to find the root view, now that the reference is
        // stored.
        this.customBottomSheet.setTag(null);
        // Registers this binding on the root so the library can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the single dirty bit, so each call here makes the next pass apply the
                // insets again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from construction until executeBindings clears the flags.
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
        // Always false, since zero local fields were registered with the parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means an invalidateAll arriving during
            // the pass re-marks the bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Apply the system window inset to the bottom sheet on the first bind
        if ((dirtyFlags & 0x1L) != 0) {
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, false, true, false, false);
        }
    }
}
