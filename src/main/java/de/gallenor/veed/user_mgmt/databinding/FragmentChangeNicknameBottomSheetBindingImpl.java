/*
 * Completes the change-nickname binding for a layout with no variables and no observed fields. The
 * constructor maps four views into an array, hands them to the base class, clears the sheet's tag,
 * links the binding to the root and marks it dirty. Its only state is the dirty flag, guarded by
 * the object's lock, which invalidateAll sets and executeBindings clears.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.user_mgmt.R;

/**
 * Nickname binding with no variables: slot 0 is the sheet, found by its tag, and slots 1 to 3
 * come from ids.
 */
public class FragmentChangeNicknameBottomSheetBindingImpl extends FragmentChangeNicknameBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.editTextUserName, 1);
        sViewsWithIds.put(R.id.cancelButton, 2);
        sViewsWithIds.put(R.id.saveButton, 3);
    }

    public FragmentChangeNicknameBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers slot 0 for the sheet and slots 1 to 3 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentChangeNicknameBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order, hence 2, 0, 1, 3; a wrong index
        // hands a field the wrong view, or fails the cast when the types differ.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[2]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[1]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[3]
            );
        // The root tag only served mapBindings.
        this.customBottomSheet.setTag(null);
        setRootTag(root);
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
        // Reports every variable id as set and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound from the layout.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
