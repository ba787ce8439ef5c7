/*
 * Fills the upload-earnings binding's view fields from the inflated layout and keeps its window
 * insets up to date. The constructor maps six views into an array, passes them to the parent,
 * stores this binding on the root and schedules a first binding pass. The only binding work is one
 * WindowInsetManager call on the scroll view, guarded by bit 0 of mDirtyFlags. invalidateAll sets
 * that bit and requests a rebind. executeBindings clears it under the same lock before acting, so
 * the inset call runs once per invalidation.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public class FragmentUploadEarningsBottomSheetBindingImpl extends FragmentUploadEarningsBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 are missing because the sheet
     * and the scroll view are located through binding tags rather than ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.firstUploadTextView, 3);
        sViewsWithIds.put(R.id.uploadTextView, 4);
        sViewsWithIds.put(R.id.downloadTextView, 5);
    }

    public FragmentUploadEarningsBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the length of the bindings array and must be larger than the highest slot used,
        // which is 5 for downloadTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUploadEarningsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example
        // downloadTextView takes slot 5 while firstUploadTextView takes slot 3, so swapping
        // indices silently binds the wrong text view. The 0 means no observable fields are
        // tracked, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (CustomBottomSheet) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (ImageButton) bindings[2]
            , (ScrollStateNestedScrollViewK) bindings[1]
            , (TextView) bindings[4]
            );
        // Removes the tags by which these two views were found, now that they are held in fields.
        this.customBottomSheet.setTag(null);
        this.nestedScrollView.setTag(null);
        // Records this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flag. With only bit 0 in use, both give the same
                // result and discard the all-ones initial value.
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
            // Copying and clearing inside the lock means an invalidateAll that arrives during the
            // inset call sets the bit again. That triggers a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the fourth of the seven boolean flags is true. What each flag selects is
            // decided inside WindowInsetManager.
            WindowInsetManager.applySystemWindows(this.nestedScrollView, false, false, false, true, false, false, false
            );
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
