/*
 * Resolves the create sheet's views into the parent's fields and runs one binding step that
 * adjusts window insets on the inner root ConstraintLayout and on the outer CustomBottomSheet. A
 * static id-to-slot table drives mapBindings, and the private constructor casts each slot to its
 * field type. Pending work is one bit in mDirtyFlags under this object's monitor. invalidateAll
 * sets it and requests a rebind; executeBindings takes and clears it before making both inset
 * calls. With no variables or observed fields, only invalidateAll sets that bit within this class.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_spaces.R;

public class FragmentCreateUniDegreeCourseGroupBottomSheetBindingImpl extends FragmentCreateUniDegreeCourseGroupBottomSheetBinding {

    /**
     * Nothing is included from other layouts, so the include table passed to mapBindings stays
     * null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slot indexes in the bindings array. For example, R.id.customEditAddUniCity
        // maps to 11, which the constructor casts to CustomEditTextViewK for customEditAddUniCity.
        // Slots 0 and 1 are absent because the sheet and its root layout are found by binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewAddTitle, 2);
        sViewsWithIds.put(R.id.textViewAddSubtitle, 3);
        sViewsWithIds.put(R.id.constraintLayoutAddDegree, 4);
        sViewsWithIds.put(R.id.customEditAddDegreeName, 5);
        sViewsWithIds.put(R.id.customEditAddDegreeProgram, 6);
        sViewsWithIds.put(R.id.customEditAddDegreeAreaStudies, 7);
        sViewsWithIds.put(R.id.customEditAddDegreeAreaClosest, 8);
        sViewsWithIds.put(R.id.constraintLayoutAddUni, 9);
        sViewsWithIds.put(R.id.customEditAddUniName, 10);
        sViewsWithIds.put(R.id.customEditAddUniCity, 11);
        sViewsWithIds.put(R.id.constraintLayoutAddCourse, 12);
        sViewsWithIds.put(R.id.customEditTextViewCourseName, 13);
        sViewsWithIds.put(R.id.customEditTextViewCourseId, 14);
        sViewsWithIds.put(R.id.constraintLayoutAddGroup, 15);
        sViewsWithIds.put(R.id.customEditTextViewGroupName, 16);
        sViewsWithIds.put(R.id.customEditTextViewGroupMembers, 17);
        sViewsWithIds.put(R.id.customEditTextViewGroupReason, 18);
        sViewsWithIds.put(R.id.loadingButtonAddNew, 19);
    }

    public FragmentCreateUniDegreeCourseGroupBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the highest slot, 19, plus one; the array from this single tree walk is what the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentCreateUniDegreeCourseGroupBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the slot table or construction throws ClassCastException.
        // Arguments follow the parent constructor's order, not slot order; for example, slot 12
        // comes first as constraintLayoutAddCourse.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[8]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[7]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[5]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[6]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[11]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[10]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[14]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[13]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[17]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[16]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[18]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags used to find slots 1 and 0.
        this.constraintLayoutRoot.setTag(null);
        this.customBottomSheet.setTag(null);
        // Stores this binding on the root view so a later lookup of that view finds this instance.
        setRootTag(root);
        // Marks the first pass pending; both inset calls run when the library next executes
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones initial value to the one bit executeBindings tests.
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
        // No variables are kept; every id reports true and the argument is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear in one locked step, so an invalidateAll arriving afterwards sets the bit
        // again and yields another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the fourth of seven flags is set for the inner root.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.constraintLayoutRoot, false, false, false, true, false, false, false);
            // The outer sheet gets a different pattern, with only the fifth flag set; both calls
            // run together once per invalidateAll.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, false, true, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
