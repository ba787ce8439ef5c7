/*
 * Concrete binding for the signup bottom sheet: it maps the inflated tree into an array of
 * fourteen views, hands them to the parent constructor, and on a rebind applies window-inset
 * settings to three of them. A single dirty bit in mDirtyFlags, guarded by this object's lock,
 * links invalidateAll, hasPendingBindings and executeBindings. invalidateAll sets the bit and
 * requests a rebind, and executeBindings clears it and does the work.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.R;

public class FragmentSelectSignupBottomSheetBindingImpl extends FragmentSelectSignupBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds slot numbers for views found by resource id. Slots 0 to 2 are not listed; the
        // constructor reads them as the bottom sheet, the content recycler view and the nested
        // scroll view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wrapperLinearLayout, 3);
        sViewsWithIds.put(R.id.imageViewBackButton, 4);
        sViewsWithIds.put(R.id.selectStudiesTitleView, 5);
        sViewsWithIds.put(R.id.searchBarView, 6);
        sViewsWithIds.put(R.id.frameLayoutNotFound, 7);
        sViewsWithIds.put(R.id.groupNotFound, 8);
        sViewsWithIds.put(R.id.textViewNotFound, 9);
        sViewsWithIds.put(R.id.loadingButtonAddNewContent, 10);
        sViewsWithIds.put(R.id.imageViewIconNotFound, 11);
        sViewsWithIds.put(R.id.frameLayoutRecyclerView, 12);
        sViewsWithIds.put(R.id.recyclerViewSelectSignUp, 13);
    }

    public FragmentSelectSignupBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, covering slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSelectSignupBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. Each slot is cast to the type the parent
        // expects, for example bindings[0] becomes customBottomSheet and bindings[13] becomes
        // recyclerViewSelectSignUp.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[10]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[2]
            , (de.gallenor.veed.ui.view.LoadingRecyclerView) bindings[13]
            , (de.gallenor.veed.ui.view.SearchBarViewK) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags of the three views taken from slots 0 to 2 once mapBindings has run.
        this.contentRecyclerView.setTag(null);
        this.customBottomSheet.setTag(null);
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        // Sets bit 0 so the inset settings are applied on the first rebind.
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
        // Returns true for any id without storing the value.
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
            // Reading and clearing in one locked step means a concurrent invalidateAll either
            // lands before the snapshot or leaves the bit set for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0 is tested, and the initial all-ones value of mDirtyFlags also passes this
        // check.
        if ((dirtyFlags & 0x1L) != 0) {
                // contentRecyclerView and nestedScrollView receive the same pattern, with only the
                // fourth flag true; customBottomSheet has only the fifth flag true.
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.contentRecyclerView, false, false, false, true, false, false, false);
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, false, true, false, false);
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollView, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
