/*
 * Concrete binding for the flash-card filter bottom sheet: the constructor collects the layout's
 * views into a fixed-size array, hands them to the abstract parent, then schedules one binding
 * pass that applies window insets to the scrolling content view. It stores no variables and
 * observes no fields, so its only mutable state is mDirtyFlags, read and written under this
 * object's lock. invalidateAll sets the flag, requestRebind schedules executeBindings, and
 * executeBindings clears it.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentFlashCardFilterBottomSheetBindingImpl extends FragmentFlashCardFilterBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are absent because
     * mapBindings fills them from the root view and from a view tagged in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, buttonCancel lands in slot 2, and the private constructor casts bindings[2]
        // to FrameLayout for the buttonCancel field.
        sViewsWithIds.put(R.id.buttonCancel, 2);
        sViewsWithIds.put(R.id.buttonReset, 3);
        sViewsWithIds.put(R.id.studyTypeSwitch, 4);
        sViewsWithIds.put(R.id.correctSelectionView, 5);
        sViewsWithIds.put(R.id.unsureSelectionView, 6);
        sViewsWithIds.put(R.id.incorrectSelectionView, 7);
        sViewsWithIds.put(R.id.notSutdiedSelectionView, 8);
        sViewsWithIds.put(R.id.hiddenSelectionView, 9);
        sViewsWithIds.put(R.id.sortSwitch, 10);
        sViewsWithIds.put(R.id.showFirstSwitch, 11);
        sViewsWithIds.put(R.id.linearLayoutBottomContainer, 12);
        sViewsWithIds.put(R.id.loadingButton, 13);
    }

    public FragmentFlashCardFilterBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, covering slots 0 through 13; loadingButton takes the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentFlashCardFilterBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of observed fields is 0. Arguments follow the parent constructor's order, not
        // slot order: correctSelectionView comes from slot 5 but is passed third.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (de.gallenor.veed.ui.view.SelectionViewK) bindings[5]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.SelectionViewK) bindings[9]
            , (de.gallenor.veed.ui.view.SelectionViewK) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[13]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[1]
            , (de.gallenor.veed.ui.view.SelectionViewK) bindings[8]
            , (de.gallenor.veed.ui.view.uiElements.CustomSwitch) bindings[11]
            , (de.gallenor.veed.ui.view.uiElements.CustomSwitch) bindings[10]
            , (de.gallenor.veed.ui.view.uiElements.CustomSwitch) bindings[4]
            , (de.gallenor.veed.ui.view.SelectionViewK) bindings[6]
            );
        // Clears the tags that mapBindings used to find these two views, so later code can use
        // those tags.
        this.customBottomSheet.setTag(null);
        this.nestedScrollViewQuestionContent.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, and it stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value that the
            // constructor later replaces.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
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
        // Snapshot and clear happen under one lock. An invalidateAll that runs before the snapshot
        // is included in this pass, and one that runs after it triggers a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when bit 0x1 was set, which happens after construction and after each
            // invalidateAll. Of the seven flags, only the fourth is true.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollViewQuestionContent, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
