/*
 * Binds the forgot-password sheet by slot position and applies window-inset handling to its
 * content container on the first binding pass. The constructor has mapBindings fill a 14-slot
 * array and passes each slot to the matching superclass parameter. invalidateAll sets the one
 * dirty bit and requests a rebind. executeBindings later takes and clears that bit, then calls
 * WindowInsetManager.applySystemWindows on insetContainerContent. The layout has no variables or
 * observable fields, so setVariable and onFieldChange change nothing.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.user_mgmt.R;

public class FragmentForgotPasswordBottomSheetBindingImpl extends FragmentForgotPasswordBottomSheetBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots in the bindings array, and the slot fixes which constructor
        // argument a view becomes: R.id.loadingButton goes to 13, then bindings[13], then
        // loadingButton. Slots 0 and 1 have no entry here and hold customBottomSheet and
        // insetContainerContent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 2);
        sViewsWithIds.put(R.id.imageButtonClose, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
        sViewsWithIds.put(R.id.stagingIndicatorFrameLayout, 5);
        sViewsWithIds.put(R.id.stagingIndicatorTextView, 6);
        sViewsWithIds.put(R.id.nestedScrollViewChangeEmail, 7);
        sViewsWithIds.put(R.id.titleTextView, 8);
        sViewsWithIds.put(R.id.subtitleTextView, 9);
        sViewsWithIds.put(R.id.customEditTextEmailInput, 10);
        sViewsWithIds.put(R.id.frameLayoutWriteEmail, 11);
        sViewsWithIds.put(R.id.textViewActionUnderEmailAction, 12);
        sViewsWithIds.put(R.id.loadingButton, 13);
    }

    public FragmentForgotPasswordBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, one more than the highest slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentForgotPasswordBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing observable is tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[13]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags on the two views held in slots 0 and 1, the only ones not reached
        // through the ID table.
        this.customBottomSheet.setTag(null);
        this.insetContainerContent.setTag(null);
        // Stores this binding on the root so that DataBindingUtil can find it again from the view.
        setRootTag(root);
        // Schedules the first executeBindings, which is the pass that applies the insets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, because a rebind can be requested
        // while a binding pass is running.
        synchronized(this) {
                // Assigns rather than ORs; with only bit 0x1 in use, the result is the same.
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
        // Stores nothing and reports true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so an invalidateAll that arrives during the
        // inset call sets the bit again and starts another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the inset call runs on the first pass and again
        // after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
                        de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.insetContainerContent, true, true, true, true, true, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
