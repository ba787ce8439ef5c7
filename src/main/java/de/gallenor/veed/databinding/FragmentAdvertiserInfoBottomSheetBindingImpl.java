/*
 * Binds the advertiser info bottom sheet layout to its views and applies one window-inset
 * adjustment to an inner FrameLayout. The constructor maps seven view slots once and hands the
 * views that have ids to the parent class. It then calls invalidateAll, which sets dirty bit 0x1
 * and requests a rebind. executeBindings later consumes that bit and calls applySystemWindows. No
 * variables or observable fields take part, so the inset call runs only while bit 0x1 is set.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAdvertiserInfoBottomSheetBindingImpl extends FragmentAdvertiserInfoBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 hold the root sheet and the FrameLayout kept as mboundView1. These id
        // entries fill slots 2 to 6 of the seven slots requested in the constructor.
        sViewsWithIds.put(de.gallenor.veed.R.id.nestedScrollView, 2);
        sViewsWithIds.put(de.gallenor.veed.R.id.companyContainer, 3);
        sViewsWithIds.put(de.gallenor.veed.R.id.advertiserTextView, 4);
        sViewsWithIds.put(de.gallenor.veed.R.id.linearLayoutButtons, 5);
        sViewsWithIds.put(de.gallenor.veed.R.id.acceptButton, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentAdvertiserInfoBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAdvertiserInfoBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 6 goes first and
        // slot 0 fourth. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[2]
            );
        // Clearing the tags after mapping, then calling setRootTag, leaves only the root marked as
        // belonging to this binding.
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit used. It replaces the all-ones start value so that the
                // next executeBindings applies the insets.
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
            // Flags are read and cleared in one locked step. A concurrent invalidateAll either
            // lands before the snapshot or leaves 0x1 set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
