/*
 * Concrete binding for the add-content-source bottom sheet: it maps the root and nine id'd views
 * into a ten-slot array and hands them to the parent constructor in that constructor's parameter
 * order. The root is the CustomBottomSheet itself, so there is no separate root field. The layout
 * has no variables or observed fields, so the dirty-flag cycle only sets and clears one bit, and
 * the constructor's final invalidateAll requests one rebind.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_spaces.R;

/**
 * Slots in the bindings array: 0 is the root, located by tag. Slots 1 to 9 come from the ids
 * below, giving 10 slots in all.
 */
public class FragmentAddContentSourceBottomSheetBindingImpl extends FragmentAddContentSourceBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 9 follow the order of the views in the layout; the constructor reads
        // bindings by exactly these numbers.
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbar, 2);
        sViewsWithIds.put(R.id.innerAppBarLayout, 3);
        sViewsWithIds.put(R.id.searchBarView, 4);
        sViewsWithIds.put(R.id.typeTabLayout, 5);
        sViewsWithIds.put(R.id.clickableWrapperChooseUniversity, 6);
        sViewsWithIds.put(R.id.textViewChooseUniversity, 7);
        sViewsWithIds.put(R.id.subtitleTextView, 8);
        sViewsWithIds.put(R.id.contentSourceViewPager, 9);
    }

    /**
     * Starts at -1 (all bits set), so pending bindings are reported even before invalidateAll sets
     * the flags to 1.
     */
    private long mDirtyFlags = -1L;
    public FragmentAddContentSourceBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root at 0 plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAddContentSourceBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so the indices jump: 1, 6,
        // 2, 9, 0, 3, 4, 8, 7, 5.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (de.gallenor.veed.ui.view.CollapsingToolbarK) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (de.gallenor.veed.ui.view.SearchBarViewK) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew) bindings[5]
            );
        // The root's tag was used to find slot 0; it is cleared through the sheet field because
        // the sheet is the root.
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; there are no variables to give their own bits.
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
        // Returns true for any id without storing the value, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so no field change can require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so an invalidateAll that runs after this point
            // marks the binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no binding expressions, so there is nothing to apply.
    }
}
