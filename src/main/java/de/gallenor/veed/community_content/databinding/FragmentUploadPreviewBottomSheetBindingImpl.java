/*
 * Fills the upload-preview binding's four view fields from the inflated layout and keeps the
 * window insets of the preview container up to date. The constructor maps the views, assigns the
 * parent's fields, stores this binding on the root and triggers invalidateAll. Its single binding
 * step calls WindowInsetManager on previewContainer whenever bit 0 of mDirtyFlags is set.
 * invalidateAll sets the bit and requests a rebind, and executeBindings takes and clears the flags
 * under the lock before acting.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public class FragmentUploadPreviewBottomSheetBindingImpl extends FragmentUploadPreviewBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The close button maps to slot 2 and the title to slot 3. The sheet in slot 0 and the
     * container in slot 1 are found by binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
    }

    public FragmentUploadPreviewBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array length of 4 covers slots 0 to 3. It must grow if a higher slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentUploadPreviewBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order here is sheet, close button, container, title, which reads slots 0, 2,
        // 1, 3. Swapping the FrameLayout and ImageButton casts would throw a ClassCastException.
        super(bindingComponent, root, 0
            , (CustomBottomSheet) bindings[0]
            , (ImageButton) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[3]
            );
        // Clears the tags used to locate the sheet and the container now that they are stored in
        // fields.
        this.customBottomSheet.setTag(null);
        this.previewContainer.setTag(null);
        // Keeps this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to exactly 0x1 replaces the all-ones initial value with the
                // only bit executeBindings tests.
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
            // Taking and zeroing the flags in one locked step ensures an invalidation during the
            // inset call is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Insets go to the preview container rather than a scroll view. Only the fourth of the
            // seven flags is true, and WindowInsetManager defines what each flag does.
            WindowInsetManager.applySystemWindows(this.previewContainer, false, false, false, true, false, false, false
            );
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
