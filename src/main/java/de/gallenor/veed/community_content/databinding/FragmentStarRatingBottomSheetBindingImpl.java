/*
 * Connects the star-rating layout's 29 views to the parent's fields and applies inset handling to
 * the inner container on the first binding pass. The constructor maps the tree into a slot array,
 * passes each slot in the parent's parameter order, clears the marker tags, tags the root and
 * marks the binding dirty. executeBindings then reads and clears the flags under a lock and acts
 * only on bit 0x1. No variables or observed fields exist, so nothing else schedules a rebind.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentStarRatingBottomSheetBindingImpl extends FragmentStarRatingBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root sheet and slot 1 the container, which has no id entry; ids take slots
        // 2 to 28, giving the size 29. Star group n sits at 4+3n, 5+3n and 6+3n for container,
        // outline and filled, e.g. group 1 at 7, 8, 9 and group 5 at 19, 20, 21.
        sViewsWithIds.put(R.id.starTop, 2);
        sViewsWithIds.put(R.id.ratingTextView, 3);
        sViewsWithIds.put(R.id.numberRatingTextView, 4);
        sViewsWithIds.put(R.id.questionTitleTextView, 5);
        sViewsWithIds.put(R.id.starConstraintLayout, 6);
        sViewsWithIds.put(R.id.starContainer1, 7);
        sViewsWithIds.put(R.id.starOutline1, 8);
        sViewsWithIds.put(R.id.starFilled1, 9);
        sViewsWithIds.put(R.id.starContainer2, 10);
        sViewsWithIds.put(R.id.starOutline2, 11);
        sViewsWithIds.put(R.id.starFilled2, 12);
        sViewsWithIds.put(R.id.starContainer3, 13);
        sViewsWithIds.put(R.id.starOutline3, 14);
        sViewsWithIds.put(R.id.starFilled3, 15);
        sViewsWithIds.put(R.id.starContainer4, 16);
        sViewsWithIds.put(R.id.starOutline4, 17);
        sViewsWithIds.put(R.id.starFilled4, 18);
        sViewsWithIds.put(R.id.starContainer5, 19);
        sViewsWithIds.put(R.id.starOutline5, 20);
        sViewsWithIds.put(R.id.starFilled5, 21);
        sViewsWithIds.put(R.id.seekbar, 22);
        sViewsWithIds.put(R.id.reasonContainer, 23);
        sViewsWithIds.put(R.id.reasons, 24);
        sViewsWithIds.put(R.id.textMaterialCard, 25);
        sViewsWithIds.put(R.id.textInputEditText, 26);
        sViewsWithIds.put(R.id.cancelButton, 27);
        sViewsWithIds.put(R.id.submitButton, 28);
    }

    public FragmentStarRatingBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentStarRatingBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical order, so indexes jump: bindings[27] for
        // cancelButton comes first, and bindings[9] for starFilled1 precedes bindings[8] for
        // starOutline1.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[27]
            , (android.widget.FrameLayout) bindings[1]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (com.google.android.material.slider.Slider) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[28]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.card.MaterialCardView) bindings[25]
            );
        // Both views carry marker tags used during mapping because neither is reached through the
        // id map; clearing them leaves the tags free.
        this.container.setTag(null);
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 matters to executeBindings; this replaces the all-ones value the
                // field starts with.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports true for any variable id without storing anything, since the layout declares
        // none.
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
            // Copying and clearing under the lock keeps an invalidateAll that arrives during this
            // pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the container gets inset handling here; the root sheet keeps whatever it has
            // without a call in this pass.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.container, false, false, false, true, false, false, false);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
