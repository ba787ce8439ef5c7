/*
 * Binds the upload bottom sheet's views and, on the first rebind, applies window-inset handling to
 * seven container views. mapBindings fills a 36-slot array, with slots 0 to 7 coming from binding
 * tags and slots 8 to 35 from the id table. The private constructor casts the slots into the base
 * fields, clears tags, registers the binding on the root, and calls invalidateAll. executeBindings
 * clears the dirty flags under the lock and makes the seven applySystemWindows calls only when bit
 * 0 was set.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentUploadBottomSheetBindingImpl extends FragmentUploadBottomSheetBinding {

    /**
     * There are no included layouts, so mapBindings fills no include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot from 8 to 35; slots 0 to 7 are located by tag, not through this
     * table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.uploadProgressConstraintLayout, 8);
        sViewsWithIds.put(R.id.animationContainer, 9);
        sViewsWithIds.put(R.id.lottieView, 10);
        sViewsWithIds.put(R.id.progress, 11);
        sViewsWithIds.put(R.id.cancelButton, 12);
        sViewsWithIds.put(R.id.uploadInBackgroundButton, 13);
        sViewsWithIds.put(R.id.createUploadsContainer, 14);
        sViewsWithIds.put(R.id.imageButtonClose, 15);
        sViewsWithIds.put(R.id.step1, 16);
        sViewsWithIds.put(R.id.step1TextView, 17);
        sViewsWithIds.put(R.id.step2, 18);
        sViewsWithIds.put(R.id.step2TextView, 19);
        sViewsWithIds.put(R.id.step3, 20);
        sViewsWithIds.put(R.id.step3TextView, 21);
        sViewsWithIds.put(R.id.uploadItemsRecyclerView, 22);
        sViewsWithIds.put(R.id.fileCountTextView, 23);
        sViewsWithIds.put(R.id.uploadLoadingButton, 24);
        sViewsWithIds.put(R.id.addMoreLoadingButton, 25);
        sViewsWithIds.put(R.id.uploadedItemsContainer, 26);
        sViewsWithIds.put(R.id.imageButtonCloseUploaded, 27);
        sViewsWithIds.put(R.id.uploadSuccessLottieView, 28);
        sViewsWithIds.put(R.id.titleTextView, 29);
        sViewsWithIds.put(R.id.uploadedDocsImageView, 30);
        sViewsWithIds.put(R.id.uploadedDocsTextView, 31);
        sViewsWithIds.put(R.id.uploadedDocsCountTextView, 32);
        sViewsWithIds.put(R.id.doneItemsRecyclerView, 33);
        sViewsWithIds.put(R.id.finalizeActionLoadingButton, 34);
        sViewsWithIds.put(R.id.uploadMoreLoadingButton, 35);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * A FrameLayout with no id, in slot 5, reachable only through this field; it gets inset
     * handling in executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView5;

    public FragmentUploadBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 slots cover indices 0 to 35; the highest, 35, holds uploadMoreLoadingButton.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentUploadBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: the first argument, addMoreLoadingButton, reads slot 25 because
        // R.id.addMoreLoadingButton maps to 25 above; container reads slot 1, which has no id.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[25]
            , (com.google.android.material.card.MaterialCardView) bindings[9]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.TextView) bindings[23]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[34]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[27]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[4]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[11]
            , (com.google.android.material.card.MaterialCardView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[3]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[24]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        // The eight views cleared here are exactly slots 0 to 7, the ones located by tag, so none
        // keeps its binding marker.
        this.container.setTag(null);
        this.customBottomSheet.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.nestedScrollView.setTag(null);
        this.topContainer.setTag(null);
        this.uploadedNestedScrollView.setTag(null);
        this.uploadedTopContainer.setTag(null);
        // Stores this binding on the root, so a later bind on that view returns it.
        setRootTag(root);
        // Runs last, so all fields are set before executeBindings can read them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the one bit that executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction until executeBindings has cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the count is 0), so no change here ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a concurrent invalidateAll is either
        // picked up now or left set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x1 and insets are applied once; a later pass
        // sees 0 and skips until invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {

            // The seven views use four flag patterns. The two scroll views share one, and
            // topContainer, uploadedTopContainer and mboundView5 share another. container sets
            // only the fifth flag, and mboundView2 sets the first four.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.container, false, false, false, false, true, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView2, true, true, true, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView5, true, true, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollView, true, false, true, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.topContainer, true, true, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.uploadedNestedScrollView, true, false, true, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.uploadedTopContainer, true, true, true, false, false, false, false);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
