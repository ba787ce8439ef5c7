/*
 * Binds the rename-conversation bottom sheet layout to its view references and, on the first
 * binding pass, applies window-inset handling to the root sheet. The constructor maps the inflated
 * tree into a six-slot array, hands the views to the parent's fields, tags the root and marks the
 * binding dirty. The framework later runs executeBindings, which reads and clears the dirty flags.
 * The layout declares no variables and observes no fields, so the bit set by invalidateAll is the
 * only trigger for work.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentRenameAiConversationBottomSheetBindingImpl extends FragmentRenameAiConversationBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root sheet, so five
        // ids plus the root give the size 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView4, 1);
        sViewsWithIds.put(R.id.editTextConversation, 2);
        sViewsWithIds.put(R.id.cancelButton, 3);
        sViewsWithIds.put(R.id.saveButton, 4);
        sViewsWithIds.put(R.id.progressbarTop, 5);
    }

    public FragmentRenameAiConversationBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentRenameAiConversationBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[3]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that marked the root for lookup while mapBindings walked the tree.
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with only bit 0x1, the single bit
                // executeBindings tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and reports true without storing anything, since there is
        // nothing to hold.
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
            // Copying and clearing under the lock means an invalidateAll that arrives during this
            // pass sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, true, true, false, false);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
