/*
 * Connects the launcher layout's views to typed fields and, on a binding pass after an
 * invalidation, applies window-inset handling to three of them. The constructor maps the inflated
 * view tree into a 25-slot array, passes the slots to the superclass in its parameter order,
 * clears the tags on the views it keeps, and marks the binding dirty. executeBindings then takes
 * and clears the dirty flags under the instance lock. It runs the inset calls only when bit 0x1
 * was set, so they run once per invalidation.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.onBoarding.ValuePropositionViewK;
import de.gallenor.veed.ui.view.uiElements.PagerIndicator;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public class ActivityLauncherNewBindingImpl extends ActivityLauncherNewBinding {

    /**
     * Null, so mapBindings has no included layouts to resolve for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots in the bindings array. Slots 4 to 24 come from here. Slots 1 to 3
     * have no entry and are filled by mapBindings from the views' binding tags. Slot 0 is the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingPlaceholder, 4);
        sViewsWithIds.put(R.id.backgroundWaves, 5);
        sViewsWithIds.put(R.id.stagingIndicatorFrameLayout, 6);
        sViewsWithIds.put(R.id.stagingIndicatorTextView, 7);
        sViewsWithIds.put(R.id.splashAnimationConstraintLayout, 8);
        sViewsWithIds.put(R.id.splashAnimationLogo, 9);
        sViewsWithIds.put(R.id.imageViewBackButton, 10);
        sViewsWithIds.put(R.id.brandConstraintLayout, 11);
        sViewsWithIds.put(R.id.imageViewLauncherLogo, 12);
        sViewsWithIds.put(R.id.logoTextImageView, 13);
        sViewsWithIds.put(R.id.nestedScrollView, 14);
        sViewsWithIds.put(R.id.innerConstraintLayout, 15);
        sViewsWithIds.put(R.id.loginRegistrationImageView, 16);
        sViewsWithIds.put(R.id.loginRegistrationTitle, 17);
        sViewsWithIds.put(R.id.loginRegistrationIntro, 18);
        sViewsWithIds.put(R.id.carouselContainer, 19);
        sViewsWithIds.put(R.id.containerLeft, 20);
        sViewsWithIds.put(R.id.containerCenter, 21);
        sViewsWithIds.put(R.id.containerRight, 22);
        sViewsWithIds.put(R.id.carousel, 23);
        sViewsWithIds.put(R.id.viewPagerIndicator, 24);
    }
    /**
     * Kept privately because the superclass declares no field for the root. It is taken from slot
     * 0.
     */
    @NonNull
    private final FrameLayout rootFrameLayout;

    /**
     * Starts at -1 so every bit counts as dirty until the constructor's invalidateAll narrows it
     * to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityLauncherNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the slot count and must cover the highest mapped index, 24. An index above that
        // would not fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityLauncherNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the superclass expects. The argument order must follow the
        // superclass parameter list, so adding a view means changing both the id table and this
        // call.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ConstraintLayout) bindings[11], (Carousel) bindings[23], (MotionLayout) bindings[19], (ValuePropositionViewK) bindings[21], (ValuePropositionViewK) bindings[20], (ValuePropositionViewK) bindings[22], (FrameLayout) bindings[3], (ImageView) bindings[10], (ImageView) bindings[12], (ConstraintLayout) bindings[15], (FrameLayout) bindings[4], (ImageView) bindings[16], (TextView) bindings[18], (TextView) bindings[17], (ImageView) bindings[13], (ScrollStateNestedScrollViewK) bindings[14], (NetworkConnectionViewK) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[8], (ImageView) bindings[9], (FrameLayout) bindings[6], (TextView) bindings[7], (PagerIndicator) bindings[24]);
        // Clears the marker tags on the views found by tag, so those markers do not linger as
        // ordinary view tags.
        this.frameLayoutFragmentContainer.setTag(null);
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.networkConnectionView.setTag(null);
        this.outerConstraintLayout.setTag(null);
        // Links the root view to this binding so later lookups on the root return this instance.
        setRootTag(root);
        // Marks the inset pass as pending so the first executeBindings applies it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears under the same lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing. No variable feeds into executeBindings.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the superclass, so no observed field can request a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and then zeroes the flags under the lock. A concurrent invalidateAll lands either
        // before the copy, and is handled now, or after the reset, and triggers its own pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // networkConnectionView and outerConstraintLayout receive one pattern of seven
            // booleans and the fragment container a different one. Editing a flag changes only
            // that view's call.
            WindowInsetManager.applySystemWindows(this.frameLayoutFragmentContainer, false, false, false, true, false, false, false);
            WindowInsetManager.applySystemWindows(this.networkConnectionView, true, true, true, false, false, false, false);
            WindowInsetManager.applySystemWindows(this.outerConstraintLayout, true, true, true, false, false, false, false);
        }
    }
}
