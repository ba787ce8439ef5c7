/*
 * Connects the report sheet layout's views to the parent's fields and applies inset handling to
 * two views on the first binding pass. Besides the id-mapped views it keeps a FrameLayout at slot
 * 1, held privately because the parent declares no field for it. Binding follows the usual
 * dirty-flag cycle: invalidateAll sets bit 0x1, requestRebind schedules executeBindings, and that
 * pass clears the flags before acting.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentReportFeedElementBottomSheetBindingImpl extends FragmentReportFeedElementBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 2 because 0 is the root sheet and 1 is the FrameLayout, which has no
        // entry here; eight ids plus those two give the size 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.textViewReportTitle, 3);
        sViewsWithIds.put(R.id.textViewGoodFaith, 4);
        sViewsWithIds.put(R.id.customTextView, 5);
        sViewsWithIds.put(R.id.editTextCardView, 6);
        sViewsWithIds.put(R.id.nestedScrollViewContent, 7);
        sViewsWithIds.put(R.id.editTextCompose, 8);
        sViewsWithIds.put(R.id.sendReport, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentReportFeedElementBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the parent's alphabetical parameter order, so indexes jump: bindings[0] comes
     * first, then bindings[5] for customTextView, with the title at bindings[3] near the end.
     */
    private FragmentReportFeedElementBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.uiElements.CustomTextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[7]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.customBottomSheet.setTag(null);
        // Assigned only after super returns, since the parent constructor takes no parameter for
        // this view.
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Its marker tag is cleared the same way as the root's.
        this.mboundView1.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so after the first pass these calls run again only
        // when the whole binding is invalidated.
        if ((dirtyFlags & 0x1L) != 0) {
            // The sheet and the inner FrameLayout each get their own flag pattern; changing one
            // call leaves the other view's handling as it is.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, false, true, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
