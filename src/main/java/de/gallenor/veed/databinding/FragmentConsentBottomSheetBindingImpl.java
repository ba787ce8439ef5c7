/*
 * Connects the consent bottom-sheet layout's views to typed fields and keeps one pending binding
 * step, which applies system-window insets to the root sheet. The public constructor maps the
 * inflated tree into a 24-slot array, and the private one casts each slot into the parent's
 * fields. invalidateAll marks the inset step dirty and requests a rebind. executeBindings later
 * reads and clears the dirty flags under the object's lock, and applies the insets when bit 0 was
 * set. No variables or observable fields are tracked, so only invalidation schedules work.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.R;

public class FragmentConsentBottomSheetBindingImpl extends FragmentConsentBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers given here are the array indexes the constructor reads. The sheet root is
        // slot 0 and is not listed, so the ids take slots 1 through 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.imageViewBackButton, 3);
        sViewsWithIds.put(R.id.titleTextView, 4);
        sViewsWithIds.put(R.id.brandConstraintLayout, 5);
        sViewsWithIds.put(R.id.imageViewLauncherLogo, 6);
        sViewsWithIds.put(R.id.logoTextImageView, 7);
        sViewsWithIds.put(R.id.contentCoordinatorLayout, 8);
        sViewsWithIds.put(R.id.title2TextView, 9);
        sViewsWithIds.put(R.id.descriptionTextView, 10);
        sViewsWithIds.put(R.id.privacyPolicyTextView, 11);
        sViewsWithIds.put(R.id.imprintTextView, 12);
        sViewsWithIds.put(R.id.tabLayoutFeedContentType, 13);
        sViewsWithIds.put(R.id.contentViewPager, 14);
        sViewsWithIds.put(R.id.purposeRecyclerView, 15);
        sViewsWithIds.put(R.id.detailPurposeRecyclerView, 16);
        sViewsWithIds.put(R.id.detailServiceRecyclerView, 17);
        sViewsWithIds.put(R.id.toSettingsLoadingButtonView, 18);
        sViewsWithIds.put(R.id.saveSettingsLoadingButtonView, 19);
        sViewsWithIds.put(R.id.denyAllLoadingButtonView, 20);
        sViewsWithIds.put(R.id.acceptAllLoadingButtonView, 21);
        sViewsWithIds.put(R.id.overlayFrameLayout, 22);
        sViewsWithIds.put(R.id.loadingProgress, 23);
    }
    // Bit 0 marks the window-inset binding as pending
    private long mDirtyFlags = -1L;

    public FragmentConsentBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is one slot for the root plus the 23 ids mapped above, so every index put into
        // sViewsWithIds must stay below 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentConsentBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order. For example,
        // acceptAllLoadingButtonView comes first and is read from slot 21, and customBottomSheet
        // comes from slot 0, the root.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
            , (de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK) bindings[14]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (de.gallenor.veed.ui.view.LoadingProgressK) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[19]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[18]
            );
        // Clears the root's layout tag after mapBindings has read it, then setRootTag ties this
        // binding to the root view.
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        // Sets bit 0 so that the first executeBindings applies the insets.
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
            // This is true from the start, because the field begins with every bit set and only
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist here, so the arguments are ignored and every call returns
        // true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever marks the binding
        // dirty.
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a concurrent invalidateAll either lands
            // before this snapshot or sets a fresh bit that a later pass handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }


        if ((dirtyFlags & 0x1L) != 0) {

            // Applies inset handling to the root sheet; of the seven flags only the fourth is
            // true.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, true, false, false, false);
        }
    }
}
