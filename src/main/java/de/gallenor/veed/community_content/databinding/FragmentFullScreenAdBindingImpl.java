/*
 * Concrete binding for the full-screen ad layout. The constructor collects 13 views into an array,
 * passes twelve of them to the parent and keeps the FrameLayout root privately as mboundView0. The
 * first binding pass, scheduled through invalidateAll and requestRebind, applies window insets to
 * that root. mDirtyFlags, read and written under this object's lock, is the only mutable state,
 * and only one bit of it is used.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentFullScreenAdBindingImpl extends FragmentFullScreenAdBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is missing because mapBindings puts the root there. The ids fill slots 1 to 12; for
     * example, adContainer goes to slot 6 and becomes the parent's first constructor argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customBottomSheet, 1);
        sViewsWithIds.put(R.id.frameLayoutCloseAd, 2);
        sViewsWithIds.put(R.id.imageView4, 3);
        sViewsWithIds.put(R.id.xandrWrapper, 4);
        sViewsWithIds.put(R.id.premiumCtaBackground, 5);
        sViewsWithIds.put(R.id.adContainer, 6);
        sViewsWithIds.put(R.id.trackingContainer, 7);
        sViewsWithIds.put(R.id.xandrContentView, 8);
        sViewsWithIds.put(R.id.bottomContainer, 9);
        sViewsWithIds.put(R.id.textViewFullScreenAd, 10);
        sViewsWithIds.put(R.id.premiumSubscriptionButton, 11);
        sViewsWithIds.put(R.id.sponsoredContainer, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentFullScreenAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFullScreenAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of observed fields is 0. Arguments follow the parent's parameter order, not
        // slot order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (de.gallenor.veed.ui.view.uiElements.squircle.GradientBezierCardView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (de.gallenor.veed.community_content.ui.view.itemContent.XandrNativeContentView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // The root has no public field, so it is kept here for executeBindings. Its mapping tag is
        // cleared before setRootTag stores the binding on root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so the inset pass runs on the first scheduled rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, so this replaces the all-ones start value with the single
                // flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear under the lock means an invalidateAll after the snapshot is kept for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Unlike the flash-card filter binding, this call sets the second and fourth of the
            // seven flags to true, and its target is the root FrameLayout.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView0, false, true, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
