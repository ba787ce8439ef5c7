/*
 * Concrete binding for the reward order success bottom sheet: mapBindings fills a five-slot array
 * from the inflated root, and the private constructor passes the slots to the superclass. The
 * dirty-flag methods follow the usual cycle, but executeBindings only clears the flag because
 * nothing in this layout is bound to data.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_retention.R;

public class FragmentRewardOrderSuccessBottomSheetBindingImpl extends FragmentRewardOrderSuccessBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewClose, 1);
        sViewsWithIds.put(R.id.imageViewIcon, 2);
        sViewsWithIds.put(R.id.textViewSuccessOrder, 3);
        sViewsWithIds.put(R.id.loadingButtonOrder, 4);
    }

    public FragmentRewardOrderSuccessBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRewardOrderSuccessBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: loadingButtonOrder is slot 4 and
        // textViewSuccessOrder slot 3, so they are passed as bindings[4] and then bindings[3].
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // The root is the bottom sheet itself, so its tag is the one cleared here before
        // setRootTag links this binding to root.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag so that hasPendingBindings turns false; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
