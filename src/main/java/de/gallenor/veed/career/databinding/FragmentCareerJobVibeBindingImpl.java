/*
 * Binds fragment_career_job_vibe with no variables or expressions. The constructor maps the root
 * and three children into slots, passes the children to the base binding, and marks itself dirty.
 * executeBindings then only clears that flag.
 */
package de.gallenor.veed.career.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.career.R;

/**
 * The concrete binding for fragment_career_job_vibe. The layout binds no expressions, so the
 * bound views are found by id and nothing is executed.
 */
public class FragmentCareerJobVibeBindingImpl extends FragmentCareerJobVibeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. The three ids map to slots 1 to 3 of the array that mapBindings
        // fills.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root frame, found by its tag.
        sViewsWithIds.put(R.id.loadingProgress, 1);
        sViewsWithIds.put(R.id.swipePager, 2);
        sViewsWithIds.put(R.id.textViewLoadingLabel, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCareerJobVibeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCareerJobVibeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, and onFieldChange accordingly returns false.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingProgressK) bindings[1]
            , (de.gallenor.veed.career.ui.view.vibe.JobVibeSwipePagerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag was needed only to find the root during mapping, so it is cleared here;
        // setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Called from the constructor after the field initializer has set all bits, so one
                // bit stays set until executeBindings resets it to 0 and hasPendingBindings turns
                // false.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
