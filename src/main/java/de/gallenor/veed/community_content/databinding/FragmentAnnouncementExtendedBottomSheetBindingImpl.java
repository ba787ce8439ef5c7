/*
 * Fills FragmentAnnouncementExtendedBottomSheetBinding from an inflated tree and applies window
 * insets once. mapBindings builds an 11-slot array, finding slots 3 to 10 by id through
 * sViewsWithIds. Slots 0, 1 and 2 (customBottomSheet, nestedScrollView and frameLayoutCTA) are
 * found by tag. The constructor clears those tags and calls invalidateAll, and the next
 * executeBindings pass then sends frameLayoutCTA and nestedScrollView to
 * WindowInsetManager.applySystemWindows with identical flags.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAnnouncementExtendedBottomSheetBindingImpl extends FragmentAnnouncementExtendedBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.contentWrapper, 3);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.linearLayout5, 4);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.frameLayoutClose, 5);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageButtonClose, 6);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageViewHeader, 7);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textViewHeader, 8);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.webViewText, 9);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.loadingButtonCTA, 10);
    }

    public FragmentAnnouncementExtendedBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers indexes 0 to 10, with loadingButtonCTA at 10 as the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAnnouncementExtendedBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order, and the local field count is
        // 0.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[10]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.webkit.WebView) bindings[9]
            );
        // The three tag-located views are captured, so their tags are cleared before setRootTag
        // records this binding on the root.
        this.customBottomSheet.setTag(null);
        this.frameLayoutCTA.setTag(null);
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0x1, the only bit executeBindings
                // tests.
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
        // There are no variables, so any id returns true and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a concurrent invalidateAll schedules a
        // further pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After invalidateAll, 0x1 & 0x1 is nonzero and both calls run. A pass with no new
        // invalidation reads 0 and skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            // Both views get only the fourth flag, with frameLayoutCTA handled first and
            // nestedScrollView second.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.frameLayoutCTA, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollView, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
