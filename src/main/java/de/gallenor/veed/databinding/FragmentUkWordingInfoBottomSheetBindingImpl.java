/*
 * Finds the views of the wording-info bottom sheet once, passes them to the parent's fields, and
 * on each rebind applies window-inset handling to an unnamed LinearLayout. The constructor maps
 * views into an 11-slot array, clears their binding tags, and calls invalidateAll, which sets the
 * single dirty bit and asks for a rebind. executeBindings then takes and clears the dirty flags
 * under the lock and makes the inset call only when bit 0x1 was set. onFieldChange always returns
 * false, so no field change marks the binding dirty.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentUkWordingInfoBottomSheetBindingImpl extends FragmentUkWordingInfoBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 through 10 of the bindings array; slot 0, the root sheet, and slot
     * 1, the LinearLayout, have no entry and are found by their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.R.id.imageButtonClose, 2);
        sViewsWithIds.put(de.gallenor.veed.R.id.nestedScrollViewQuestionContent, 3);
        sViewsWithIds.put(de.gallenor.veed.R.id.rankingConstraintlayout, 4);
        sViewsWithIds.put(de.gallenor.veed.R.id.titleTextView, 5);
        sViewsWithIds.put(de.gallenor.veed.R.id.textView40, 6);
        sViewsWithIds.put(de.gallenor.veed.R.id.textView41, 7);
        sViewsWithIds.put(de.gallenor.veed.R.id.textView42, 8);
        sViewsWithIds.put(de.gallenor.veed.R.id.imageView24, 9);
        sViewsWithIds.put(de.gallenor.veed.R.id.loadingButton, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentUkWordingInfoBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the highest slot index plus one, so adding a view to the layout means changing
        // this count and the slot indices together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentUkWordingInfoBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, and each cast relies on the view in that slot having
        // the stated type, for example slot 10 holding the loading button and slot 5 the title
        // text.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing these tags removes the markers mapBindings used to find the views, so the views
        // can take ordinary tags afterwards.
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding so that a later bind call on the same view can look
        // it up.
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings makes the inset call once for a new
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as executeBindings, so setting and clearing the flags cannot
        // interleave.
        synchronized(this) {
                // Only bit 0x1 is used, and setting it replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still pending; there are no child bindings to
            // ask.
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
        // Copying and then zeroing under the lock means an invalidateAll that arrives during this
        // run sets a new bit and is handled on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the constructor's invalidateAll the masked value is 1, so the call runs; a second
        // executeBindings with no new invalidation finds 0 and skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the fourth of the seven boolean arguments is true; WindowInsetManager defines
            // what each position means.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
