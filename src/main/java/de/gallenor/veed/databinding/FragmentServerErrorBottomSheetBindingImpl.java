/*
 * Concrete binding for the server-error bottom sheet. It maps the inflated views into nine slots,
 * passes them to the parent constructor, and on a rebind applies window-inset handling to the
 * NestedScrollView in slot 1. One dirty bit drives the work: invalidateAll sets it and requests a
 * rebind, and executeBindings takes and clears it under the object lock before making the inset
 * call. No variables or observable fields are tracked.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.R;

public class FragmentServerErrorBottomSheetBindingImpl extends FragmentServerErrorBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root FrameLayout and slot 1 the NestedScrollView; neither is listed here.
        // The seven ids below fill slots 2 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView21, 2);
        sViewsWithIds.put(R.id.imageView18, 3);
        sViewsWithIds.put(R.id.imageView19, 4);
        sViewsWithIds.put(R.id.lottieView, 5);
        sViewsWithIds.put(R.id.textViewTitle, 6);
        sViewsWithIds.put(R.id.textViewInfo, 7);
        sViewsWithIds.put(R.id.textViewContact, 8);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;

    public FragmentServerErrorBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root, the scroll view and the seven views in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentServerErrorBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed by position, not in slot order: for example slot 3 goes to
        // imageView18 and slot 2 to imageView21. This list must agree with both the table and the
        // parent constructor.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Only the views in slots 0 and 1, which are not in the id table, have their tags cleared.
        // setRootTag then records this binding on the root view.
        this.fragmentRootLayout.setTag(null);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings pass applies the insets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes exactly 0x1, the only bit executeBindings reads, no matter what the flags held
        // before.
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
        // Nothing is stored, and the method returns true for any id and value.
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
        // Copying and clearing under one lock means a bit set by a later invalidateAll survives to
        // the next pass. For example, right after construction the flags are 1: this pass applies
        // the insets and leaves 0, so a second pass without invalidateAll skips the inset call.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            WindowInsetManager.applySystemWindows(this.mboundView1, false, true, false, true, false, false, false);
        }
    }
    /**
     * Starts with every bit set, but invalidateAll in the constructor narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
