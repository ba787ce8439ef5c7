/*
 * Binds the feedback bottom sheet layout. The public constructor maps the inflated view tree into
 * a 14-slot array, hands the typed views to the superclass and schedules one rebind. A single
 * dirty-flag word, guarded by this object's lock, is the only state: invalidateAll sets bit 0,
 * hasPendingBindings reports any set bit, and executeBindings reads and clears the word before
 * applying window insets to the inner LinearLayout. No variables or observable fields are bound,
 * so bit 0 is the only flag that ever triggers work.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.user_mgmt.R;

public class FragmentGiveFeedbackBottomSheetBindingImpl extends FragmentGiveFeedbackBottomSheetBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 and 1 have no entry because they
     * are found through their binding tags, which the constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.textView4, 3);
        sViewsWithIds.put(R.id.imageButtonSend, 4);
        sViewsWithIds.put(R.id.nestedScrollViewContent, 5);
        sViewsWithIds.put(R.id.editTextCompose, 6);
        sViewsWithIds.put(R.id.imageButtonAttachement, 7);
        sViewsWithIds.put(R.id.attachmentFrameLayout, 8);
        sViewsWithIds.put(R.id.attachmentSimpleDraweeView, 9);
        sViewsWithIds.put(R.id.centerProgressbar, 10);
        sViewsWithIds.put(R.id.deleteAttachmentImageView, 11);
        sViewsWithIds.put(R.id.mediaObjectView, 12);
        sViewsWithIds.put(R.id.progressbarTop, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * 14 is the slot count, covering indices 0 through 13: the root and the inner LinearLayout,
     * plus the twelve id slots listed above.
     */
    public FragmentGiveFeedbackBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass parameter order, and each index must match the slot
     * given in sViewsWithIds. Slot 0 is the root sheet itself.
     */
    private FragmentGiveFeedbackBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (de.gallenor.veed.ui.view.MediaAttachmentViewK) bindings[12]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[5]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[3]
            );
        this.customBottomSheet.setTag(null);
        // Slot 1 has no id and no public field, so it is kept privately as the target for the
        // inset call.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0 so that the first executeBindings applies the insets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than OR-ed in, because bit 0 is the only flag this
                // binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value held before the
            // constructor's invalidateAll.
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
        // The flags are read and cleared together under the lock. An invalidateAll that arrives
        // while the bindings run sets bit 0 again and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        do {
            if ((dirtyFlags & 0x1L) != 0) {
                    // The seven booleans form a fixed pattern. It differs from the notification
                    // settings binding's call only in the fifth argument.
                    WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, true, false, false);
            }
        } while(false);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
