/*
 * Finds the web view screen's views once and passes them to the parent's fields. On each rebind it
 * applies window-inset handling to the root frame and to the web view. The constructor fills a
 * 7-slot array, clears binding tags, and calls invalidateAll, which sets the one dirty bit and
 * asks for a rebind. executeBindings takes and clears the flags under the lock and makes the inset
 * calls only when bit 0x1 was set. onFieldChange always returns false.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWebviewBindingImpl extends FragmentWebviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 3 through 6 are found by id; slots 0, 1 and 2, which are the sheet, the frame and
     * the web view, are found by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.R.id.linearLayout, 3);
        sViewsWithIds.put(de.gallenor.veed.R.id.imageButtonClose, 4);
        sViewsWithIds.put(de.gallenor.veed.R.id.titleTextView, 5);
        sViewsWithIds.put(de.gallenor.veed.R.id.loadingProgress, 6);
    }

    public FragmentWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the largest slot index plus one and has to change together with the slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so the count is zero, and each cast depends on the
        // slot's view type, for example slot 2 as the web view and slot 6 as the loading
        // indicator.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (de.gallenor.veed.ui.view.LoadingProgressK) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.webkit.WebView) bindings[2]
            );
        // These three views had binding tags for mapBindings, and clearing them frees their tags
        // for other use.
        this.customBottomSheet.setTag(null);
        this.fragmentRootLayout.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first pass applies both inset calls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as executeBindings so that flag updates cannot overlap.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind is still pending.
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
        // Reading and zeroing under the lock means an invalidation during this pass sets a new bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the masked value is 1, so both calls run; a pass with no new
        // invalidation reads 0 and skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            // The frame gets its true value in the fifth boolean position and the web view in the
            // fourth; WindowInsetManager defines what each position means.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.fragmentRootLayout, false, false, false, false, true, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.webView, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
