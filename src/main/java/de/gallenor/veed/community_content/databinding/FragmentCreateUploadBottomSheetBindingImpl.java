/*
 * Concrete binding for the upload bottom-sheet layout: it locates the views once, fills the
 * parent's fields, and applies window insets to one frame that has no id. The static table and
 * mapBindings produce an array of 17 views, and the private constructor casts each slot to the
 * parent's field types. invalidateAll then sets the single dirty bit, so the next executeBindings
 * pass calls WindowInsetManager on that frame. The dirty flags are shared between these methods
 * and are only read or written inside synchronized(this).
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentCreateUploadBottomSheetBindingImpl extends FragmentCreateUploadBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns, and the constructor
        // reads the same indexes: for example R.id.step2 at slot 8 becomes the step2 card. Slots 0
        // and 1 are absent because those two views are found through their binding tags instead of
        // by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentContainer, 2);
        sViewsWithIds.put(R.id.imageButtonClose, 3);
        sViewsWithIds.put(R.id.nestedScrollViewQuestionContent, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.step1, 6);
        sViewsWithIds.put(R.id.step1TextView, 7);
        sViewsWithIds.put(R.id.step2, 8);
        sViewsWithIds.put(R.id.step2TextView, 9);
        sViewsWithIds.put(R.id.step3, 10);
        sViewsWithIds.put(R.id.step3TextView, 11);
        sViewsWithIds.put(R.id.uploadLinearLayout, 12);
        sViewsWithIds.put(R.id.chooseCameraButton, 13);
        sViewsWithIds.put(R.id.chooseFileButton, 14);
        sViewsWithIds.put(R.id.goodDocs, 15);
        sViewsWithIds.put(R.id.earnings, 16);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentCreateUploadBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the slot count, one more than the highest index, 16, which is used for earnings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentCreateUploadBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[13]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageButton) bindings[3]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            );
        // Clearing the tags after mapping removes the markers mapBindings used to find slots 0 and
        // 1.
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pending rebind runs executeBindings and applies the
        // insets.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed up is 0), so there is
        // never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so an invalidation that arrives
            // while bindings run sets them again for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // This runs only while bit 0x1 is set, and only invalidateAll sets it, so the insets
            // are applied on the first pass and again after each invalidateAll.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
