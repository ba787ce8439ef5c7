/*
 * Binds the color picker bottom sheet layout to typed view fields and applies window insets to its
 * inner frame layout. The constructor collects the view tree into nine slots, passes the typed
 * views to the superclass in field order, clears the binding tags and schedules a rebind.
 * invalidateAll sets the only dirty bit, and executeBindings consumes it under the lock before it
 * calls the inset adapter. The layout has no variables and no observable fields.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentColorPickerBindingImpl extends FragmentColorPickerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views mapped by id take slots 2 through 8, after the bottom sheet root at slot 0 and the
        // frame layout at slot 1, which are both found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.colorPickerView, 2);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.container, 3);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.pickedColor, 4);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.previousColor1, 5);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.previousColor2, 6);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.previousColor3, 7);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.loadingButtonView, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentColorPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentColorPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, so the slot numbers are out of
        // sequence; each cast must match the view type at its slot.
        super(bindingComponent, root, 0
            , (top.defaults.colorpicker.ColorPickerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            );
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with bit 0 and requests the
        // first binding pass.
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
        // No variables exist in this layout, so the method keeps nothing and returns true for
        // every id.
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
        // The flags are read and reset in one locked step, so an invalidateAll that arrives
        // meanwhile sets the bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0 is the only flag, so every pending rebind applies the inset adapter to the frame
        // layout, with only the fourth of the seven flags set.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
