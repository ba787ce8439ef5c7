/*
 * Concrete signup binding. The public constructor runs mapBindings over the view tree to fill a
 * five-slot array. The private constructor passes slots 1 to 4 to the base class and keeps slot 0
 * as the ConstraintLayout root. Construction ends with invalidateAll, which sets the dirty flag
 * and requests a rebind. executeBindings only clears that flag, so hasPendingBindings is true from
 * construction until the first pass runs.
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.login_registration.R;

/**
 * Signup binding with no variables: slot 0 is the root, found by its tag, and slots 1 to 4 come
 * from ids.
 */
public class ActivitySignupBindingImpl extends ActivitySignupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to the array slot that mapBindings stores that view in.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBackButton, 1);
        sViewsWithIds.put(R.id.progressView, 2);
        sViewsWithIds.put(R.id.nextProgressView, 3);
        sViewsWithIds.put(R.id.viewPagerSignUp, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers slot 0 (the root) plus the four id slots, so it must be one more than
        // the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange is
        // never needed.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (de.gallenor.veed.ui.view.XpBarView) bindings[3]
            , (de.gallenor.veed.ui.view.XpBarView) bindings[2]
            , (de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root tag only served mapBindings.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding on that view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit, because the binding has no variables.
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
        // Reports true for any id without storing anything.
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
