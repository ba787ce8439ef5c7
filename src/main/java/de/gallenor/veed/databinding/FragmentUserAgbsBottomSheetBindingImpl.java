/*
 * Finds the views of the terms bottom sheet once and hands them to the parent's fields. On each
 * rebind it applies window-inset handling to the scroll view and to an unnamed FrameLayout. The
 * constructor fills an 11-slot array, strips binding tags, and calls invalidateAll to set the one
 * dirty bit and ask for a rebind. executeBindings reads and clears the flags under the lock and
 * makes both inset calls only when bit 0x1 was set. onFieldChange always returns false, so no
 * field change marks the binding dirty.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentUserAgbsBottomSheetBindingImpl extends FragmentUserAgbsBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 3 through 10; slot 0, the root sheet, slot 1, the scroll view, and slot 2, the
     * FrameLayout, are located by binding tag instead of by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.R.id.wrapperLayout, 3);
        sViewsWithIds.put(de.gallenor.veed.R.id.imageButtonClose, 4);
        sViewsWithIds.put(de.gallenor.veed.R.id.textViewTitle, 5);
        sViewsWithIds.put(de.gallenor.veed.R.id.webView, 6);
        sViewsWithIds.put(de.gallenor.veed.R.id.loadingTextview, 7);
        sViewsWithIds.put(de.gallenor.veed.R.id.linearLayoutButtons, 8);
        sViewsWithIds.put(de.gallenor.veed.R.id.declineButton, 9);
        sViewsWithIds.put(de.gallenor.veed.R.id.acceptButton, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public FragmentUserAgbsBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the largest slot index plus one, and it must change together with the slot numbers
        // whenever the layout gains or loses tracked views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentUserAgbsBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, so the count is zero; the casts depend on each slot's view type,
        // for example slot 10 as the accept button, slot 9 as the decline button and slot 1 as the
        // scroll view.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[10]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[9]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        // Removing the binding tags from these three views frees their tags for other uses now
        // that mapBindings has found them.
        this.customBottomSheet.setTag(null);
        this.maxHeightScrollView.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Ties the root view to this binding so that bind can find it again.
        setRootTag(root);
        // Starts with the dirty bit set so that both inset calls run on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares its lock with executeBindings so that a flag write and a flag clear cannot
        // overlap.
        synchronized(this) {
                // Bit 0x1 is the only flag, and it overwrites the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still waiting; no child bindings exist to ask.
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
        // Taking and zeroing the flags inside the lock lets an invalidateAll made during this pass
        // set a new bit that the next pass will handle.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, right after construction the masked value is 1 and both calls run; a later
        // pass without invalidation reads 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // Both views get the same arguments, with only the fourth of seven booleans true;
            // WindowInsetManager defines what each position means.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.maxHeightScrollView, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView2, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
