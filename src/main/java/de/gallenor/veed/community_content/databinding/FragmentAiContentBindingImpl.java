/*
 * Fills FragmentAiContentBinding from an inflated fragment_ai_content tree and applies window
 * insets once to its inner ConstraintLayout. mapBindings builds a 24-slot array, finding slots 2
 * to 23 by view id through sViewsWithIds and slots 0 and 1 by tag. Slot 0 is the FrameLayout, and
 * slot 1 is a ConstraintLayout with no public field. The private constructor casts each slot into
 * the parent's fields, keeps slot 1 as mboundView1, clears the tags and calls invalidateAll. The
 * dirty bit this sets makes the next executeBindings pass call
 * WindowInsetManager.applySystemWindows on mboundView1.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAiContentBindingImpl extends FragmentAiContentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers are the indexes read back in the constructor. For example,
     * premiumGenerateScrollView is slot 2 and is passed as bindings[2] to the matching parameter.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.premiumGenerateScrollView, 2);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageView, 3);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.title, 4);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.subtitle, 5);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.premiumText, 6);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.premiumSubscriptionButton, 7);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.actionButton, 8);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.generateScrollView, 9);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.generatingContainer, 10);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.animationContainer, 11);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.lottieView, 12);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.progress, 13);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.generateDelayedContainer, 14);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.generatingTitle, 15);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.generatingSubtitle, 16);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.refreshButton, 17);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.studyListButton, 18);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.errorScrollView, 19);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.errorContainer, 20);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.errorImageView, 21);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.errorTitle, 22);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.errorSubtitle, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentAiContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 covers indexes 0 to 23, with errorSubtitle at 23 as the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentAiContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0. Casts follow FragmentAiContentBinding's constructor order,
        // not slot order, so actionButton comes first but reads slot 8.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[8]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (de.gallenor.veed.ui.view.uiElements.squircle.GradientBezierCardView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[13]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[17]
            , (android.widget.FrameLayout) bindings[0]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 1 is kept only here because the parent declares no field for it, and
        // executeBindings needs it as the inset target.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Both tag-located views are captured by now, so their tags are cleared before setRootTag
        // stores this binding on the root.
        this.mboundView1.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks bit 0x1 so the first pass applies insets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones starting value of mDirtyFlags with just bit
                // 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true even before the first pass, since the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so any id is accepted and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so outside changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are snapshotted and reset under the lock, so an invalidateAll racing with the
        // inset call sets the bit again and schedules a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: invalidateAll leaves 0x1, so 0x1 & 0x1 is 1 and insets are applied. The next
        // pass reads 0 and skips them.
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the fourth of the seven boolean flags is true, and WindowInsetManager defines
            // what they mean.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
