/*
 * Wires the chat preferences sheet's views into its abstract binding and applies one window-inset
 * setting to the scroll view. The public constructor collects views into an 18-slot array, and the
 * private one casts each slot to its field and then marks the binding dirty. The next rebind runs
 * executeBindings, which reads and clears the dirty flags under a lock. With no variables or
 * observed fields, only invalidateAll schedules further passes.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentChatPreferencesBottomSheetBindingImpl extends FragmentChatPreferencesBottomSheetBinding  {

    /**
     * No included layouts, so mapBindings resolves every view within this one tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns id-bearing views to slots 2 through 17. Slot 0 is the root and slot 1 the nested
        // scroll view, and neither is listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentWrapper, 2);
        sViewsWithIds.put(R.id.linearLayout5, 3);
        sViewsWithIds.put(R.id.frameLayoutClose, 4);
        sViewsWithIds.put(R.id.imageButtonClose, 5);
        sViewsWithIds.put(R.id.textViewHeaderTitle, 6);
        sViewsWithIds.put(R.id.textViewHeaderMenu, 7);
        sViewsWithIds.put(R.id.optionsCardViewWrapper, 8);
        sViewsWithIds.put(R.id.preferencesAll, 9);
        sViewsWithIds.put(R.id.textViewAll, 10);
        sViewsWithIds.put(R.id.imageViewAll, 11);
        sViewsWithIds.put(R.id.preferencesOldAccounts, 12);
        sViewsWithIds.put(R.id.textViewOldAccounts, 13);
        sViewsWithIds.put(R.id.imageViewOldAccounts, 14);
        sViewsWithIds.put(R.id.preferencesNone, 15);
        sViewsWithIds.put(R.id.textViewNone, 16);
        sViewsWithIds.put(R.id.imageViewCheckNone, 17);
    }

    public FragmentChatPreferencesBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 18 covers slots 0 to 17. For example, the imageViewCheckNone id maps to 17,
        // so bindings[17] becomes that field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentChatPreferencesBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[1]
            , (de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags that let mapBindings find these two views, so they carry no mapping tag
        // afterward.
        this.customBottomSheet.setTag(null);
        this.nestedScrollView.setTag(null);
        // Links this binding to the root view, so a later lookup on that view finds it.
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag executeBindings checks; setting it forces the inset call
                // on the next pass.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Holds no variables: any id is accepted, the value is dropped and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means an invalidateAll arriving during this pass
        // sets a fresh flag instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Applies the fixed inset flags to the scroll view on every pass where bit 0 was set,
            // which is the first pass and each pass after invalidateAll.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollView, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
