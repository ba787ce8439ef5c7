/*
 * Binds the reward detail bottom sheet layout. A static table maps 37 view ids to slots 1 to 37 of
 * a 38-slot array, and the public constructor fills that array from the inflated root through
 * mapBindings. The private constructor then casts each slot to its view type, hands the views to
 * the superclass and keeps slot 0 as the root FrameLayout. A single dirty bit drives rebinding:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it and, when it was set,
 * applies WindowInsetManager.applySystemWindows to the root. No variables or observable fields
 * take part.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_retention.R;

public class FragmentRewardDetailBottomSheetBindingImpl extends FragmentRewardDetailBottomSheetBinding  {

    /**
     * Null, so mapBindings is given no included layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the bindings array; slot 0 has no entry here and holds the
     * root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: customBottomSheet goes to slot 1, which the private constructor casts to
        // CustomBottomSheet; changing a number here without changing the matching cast would hand
        // the wrong view, or throw a ClassCastException, in the constructor.
        sViewsWithIds.put(R.id.customBottomSheet, 1);
        sViewsWithIds.put(R.id.rewardContainer, 2);
        sViewsWithIds.put(R.id.rewardSustainableImageView, 3);
        sViewsWithIds.put(R.id.sheetRewardImageView, 4);
        sViewsWithIds.put(R.id.innerConstraintLayout, 5);
        sViewsWithIds.put(R.id.imageButtonClose, 6);
        sViewsWithIds.put(R.id.productInfoLinearLayout, 7);
        sViewsWithIds.put(R.id.rewardTitleTextView, 8);
        sViewsWithIds.put(R.id.creditsAmountTextView, 9);
        sViewsWithIds.put(R.id.creditImageView, 10);
        sViewsWithIds.put(R.id.creditsMissingLayout, 11);
        sViewsWithIds.put(R.id.creditsMissingTextView, 12);
        sViewsWithIds.put(R.id.creditImageView2, 13);
        sViewsWithIds.put(R.id.orderRewardNestedScrollView, 14);
        sViewsWithIds.put(R.id.focusGetterFramelayout, 15);
        sViewsWithIds.put(R.id.rewardDescriptionTextView, 16);
        sViewsWithIds.put(R.id.inputsLinearLayout, 17);
        sViewsWithIds.put(R.id.emailLinearLayout, 18);
        sViewsWithIds.put(R.id.firstNameCustomEditText, 19);
        sViewsWithIds.put(R.id.lastNameCustomEditText, 20);
        sViewsWithIds.put(R.id.emailCustomEditText, 21);
        sViewsWithIds.put(R.id.addressLinearLayout, 22);
        sViewsWithIds.put(R.id.addressCustomEditText, 23);
        sViewsWithIds.put(R.id.postCodeCustomEditText, 24);
        sViewsWithIds.put(R.id.cityCustomEditText, 25);
        sViewsWithIds.put(R.id.modelLinearLayout, 26);
        sViewsWithIds.put(R.id.modelCustomEditText, 27);
        sViewsWithIds.put(R.id.sizeLinearLayout, 28);
        sViewsWithIds.put(R.id.sizeCustomEditText, 29);
        sViewsWithIds.put(R.id.loadingButtonOrder, 30);
        sViewsWithIds.put(R.id.agbsTextView, 31);
        sViewsWithIds.put(R.id.callToActionLinearLayout, 32);
        sViewsWithIds.put(R.id.loadingButtonReferUsers, 33);
        sViewsWithIds.put(R.id.loadingButtonUpload, 34);
        sViewsWithIds.put(R.id.animationRewardContainer, 35);
        sViewsWithIds.put(R.id.animRewardSustainableImageView, 36);
        // The highest slot is 37, so with the root at 0 the array needs 38 entries, the size
        // passed to mapBindings.
        sViewsWithIds.put(R.id.animRewardImageView, 37);
    }
    /**
     * Root of the layout, taken from slot 0, and the only view that executeBindings acts on.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    /**
     * Entry point for an inflated root: mapBindings walks the view tree and returns the filled
     * 38-slot array that the private constructor consumes.
     */
    public FragmentRewardDetailBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments go in the superclass's parameter order, not slot order, so each cast picks its
     * slot by number; for example the first one is addressCustomEditText from slot 23. The leading
     * 0 is the count of observed local fields, which matches onFieldChange never reacting.
     */
    private FragmentRewardDetailBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[37]
            , (android.widget.ImageView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[25]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[1]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[19]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[20]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[30]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[33]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[34]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[27]
            , (android.widget.LinearLayout) bindings[26]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[14]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            );
        // The root's tag is cleared once mapping is done, and setRootTag then links this binding
        // to root.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        // Runs last so the dirty bit is set only after every view field is assigned, since
        // executeBindings reads rootFrameLayout.
        invalidateAll();
    }

    /**
     * Sets bit 0x1, the only bit used, and asks for a rebind, so the next executeBindings
     * reapplies the window insets call.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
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
        // Copying then zeroing under the lock means that an invalidateAll landing while the body
        // below runs sets the bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor mDirtyFlags is 0x1, so 0x1 & 0x1 is nonzero and the call
        // runs; a second executeBindings with no invalidateAll in between sees 0 and skips it.
        if ((dirtyFlags & 0x1L) != 0) {
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.rootFrameLayout, false, true, false, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
