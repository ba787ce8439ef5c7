/*
 * Fills the upload-info binding's three view fields from the inflated layout and schedules the
 * sheet's only binding work. That work is a single WindowInsetManager call on the scroll view, run
 * when bit 0 of mDirtyFlags is set. The constructor maps the views, stores this binding on the
 * root and calls invalidateAll. invalidateAll sets the bit and requests a rebind, and
 * executeBindings snapshots and clears the flags under the lock before applying insets.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public class FragmentUploadInfoBottomSheetBindingImpl extends FragmentUploadInfoBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the close button is found by id, in slot 2. The sheet in slot 0 and the scroll view in
     * slot 1 are located through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageButtonClose, 2);
    }

    public FragmentUploadInfoBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 3 covers slots 0 to 2. Adding a view to the id map means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUploadInfoBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor order, not slot order: slot 0, then 2, then 1.
        // The 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (CustomBottomSheet) bindings[0]
            , (ImageButton) bindings[2]
            , (ScrollStateNestedScrollViewK) bindings[1]
            );
        // Drops the tags used to locate these views once they are stored in fields.
        this.customBottomSheet.setTag(null);
        this.nestedScrollView.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view afterwards.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning bit 0 also clears the all-ones initial value, leaving only the one bit
                // that executeBindings checks.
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
            // Clearing inside the lock lets an invalidation that arrives during the inset call set
            // the bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the fourth of the seven flags is set. Their meaning lives in
            // WindowInsetManager.
            WindowInsetManager.applySystemWindows(this.nestedScrollView, false, false, false, true, false, false, false
            );
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
