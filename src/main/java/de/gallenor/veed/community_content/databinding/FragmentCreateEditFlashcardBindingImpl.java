/*
 * Binds the flashcard create and edit layout to typed view fields and applies window insets to
 * four of its containers. The constructor collects the view tree into eighteen slots, hands each
 * view to the superclass in that class's parameter order, clears the binding tags on the five
 * tagged views and schedules a rebind. A single dirty bit links invalidateAll to executeBindings.
 * The first call sets the bit and requests a rebind. The second consumes the bit under the lock
 * and calls the inset adapter once for each container. The layout has no variables and no
 * observable fields.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentCreateEditFlashcardBindingImpl extends FragmentCreateEditFlashcardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views mapped by id take slots 5 to 17. Slots 0 to 4 hold the bottom sheet, the content
        // container, the collapsing toolbar, the steps pager and the toolbar frame, which
        // mapBindings finds by their binding tags; that is why only those five have their tags
        // cleared below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.appBarLayout, 5);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageButtonClose, 6);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.nextStepButtonContainer, 7);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textViewNext, 8);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.step11FragmentContainerView, 9);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.step22FragmentContainerView, 10);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.uploadProgressConstraintLayout, 11);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.animationContainer, 12);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.lottieView, 13);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.progress, 14);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.nextIcon, 15);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.previousIcon, 16);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.areToolbar, 17);
    }

    public FragmentCreateEditFlashcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots match indexes 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentCreateEditFlashcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, so the slot numbers are out of
        // sequence; each cast must match the view type stored at its slot.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault) bindings[17]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageButton) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[16]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[14]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (de.gallenor.veed.ui.view.NonSwipeableViewPagerK) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            );
        this.collapsingToolbarLayout.setTag(null);
        this.contentContainer.setTag(null);
        this.customBottomSheet.setTag(null);
        this.stepsViewPager.setTag(null);
        this.toolbarFrameLayout.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with bit 0, so the first pass
        // applies the insets once.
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
        // This layout declares no variables, so nothing is stored and every id returns true.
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
        // The flags are copied and zeroed under the lock, so an invalidateAll that runs during the
        // pass sets the bit again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Each container gets its own flag combination. The collapsing toolbar gets the first
            // three flags, the content container only the fifth, and the pager and the toolbar
            // frame the first and the third. All four calls run together whenever bit 0 is set.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.collapsingToolbarLayout, true, true, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.contentContainer, false, false, false, false, true, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.stepsViewPager, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.toolbarFrameLayout, true, false, true, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
