/*
 * Binds the views of the study-list options sheet and, on the first rebind, passes one inner
 * LinearLayout to WindowInsetManager.applySystemWindows. The public constructor has mapBindings
 * fill an eight-slot array. The private constructor casts those slots into the base fields, clears
 * the view tags, and calls invalidateAll, which sets bit 0 and requests a rebind. executeBindings
 * reads and clears the flags under the lock and makes the inset call only if bit 0 was set.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentStudyListOptionsBottomSheetBindingImpl extends FragmentStudyListOptionsBottomSheetBinding {

    /**
     * There are no included layouts, so mapBindings resolves no include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 7 of the bindings array; slots 0 and 1 are found through their
     * binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.doneContainer, 2);
        sViewsWithIds.put(R.id.doneTextView, 3);
        sViewsWithIds.put(R.id.incompleteContainer, 4);
        sViewsWithIds.put(R.id.incompleteTextView, 5);
        sViewsWithIds.put(R.id.deleteContainer, 6);
        sViewsWithIds.put(R.id.deleteTextView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentStudyListOptionsBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length, one past the highest slot, 7, that is used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentStudyListOptionsBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag that mapBindings used to locate this view, so the view carries no binding
        // marker.
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later bind or lookup on that view finds it.
        setRootTag(root);
        // Runs last, so every field is assigned before executeBindings can touch mboundView1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the single bit that executeBindings
                // checks.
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
        // No observable fields are registered (the local field count is 0), so no change here ever
        // leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so an invalidateAll that races with this
        // pass either lands in the snapshot or leaves bit 0 set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x1, so the first pass applies insets. A
        // second pass sees 0 and skips until invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {

            // Only the fourth of the seven flags is true for this view.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
