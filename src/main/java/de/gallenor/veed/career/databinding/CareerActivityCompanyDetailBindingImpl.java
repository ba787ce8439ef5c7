/*
 * Builds the concrete binding for the company detail layout: a static table maps view ids to
 * slots, the constructor resolves all fifteen slots in one pass over the view tree, hands them to
 * the abstract parent and schedules a first rebind. The only state is one dirty-flag word guarded
 * by the instance lock; invalidateAll sets it, hasPendingBindings reads it and executeBindings
 * consumes it. Whenever the flag is set, a rebind applies window-inset handling to the coordinator
 * and top bar views. No variables or observable fields take part.
 */
package de.gallenor.veed.career.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.career.R;

public class CareerActivityCompanyDetailBindingImpl extends CareerActivityCompanyDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 through 14 are found by view id; slots 0 to 2 are not listed here and are
        // resolved by mapBindings from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.companyBackgroundDraweeView, 4);
        sViewsWithIds.put(R.id.companyDetailContainer, 5);
        sViewsWithIds.put(R.id.companyLogoCard, 6);
        sViewsWithIds.put(R.id.companyLogoDraweeView, 7);
        sViewsWithIds.put(R.id.companyNameTextView, 8);
        sViewsWithIds.put(R.id.companyNameSubtitle, 9);
        sViewsWithIds.put(R.id.customTabLayout, 10);
        sViewsWithIds.put(R.id.companyViewPager, 11);
        sViewsWithIds.put(R.id.frameLayoutLoading, 12);
        sViewsWithIds.put(R.id.loadingProgressCenter, 13);
        sViewsWithIds.put(R.id.textViewLoadingLabel, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout boundView0;

    public CareerActivityCompanyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the twelve id-mapped slots 3 to 14 plus the tag-resolved slots 0,
        // 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CareerActivityCompanyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow parameter order: the subtitle takes slot 9 and the name text
        // slot 8, as in the id table, while coordinatorLayout and topBarViewNew come from
        // tag-resolved slots 2 and 1.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK) bindings[11]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (de.gallenor.veed.ui.view.LoadingProgressK) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (de.gallenor.veed.ui.view.navigation.TopBarViewNew) bindings[1]
            );
        // Once the tag-resolved views are captured, their binding tags are cleared.
        this.coordinatorLayout.setTag(null);
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        this.boundView0.setTag(null);
        this.topBarViewNew.setTag(null);
        // Records this binding on the root view so that a later lookup or bind on the same root
        // finds it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, so invalidation overwrites the word instead of OR-ing into
                // it.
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
        // This layout has no variables; nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so an invalidateAll arriving during the
        // inset calls sets the bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when the bit is set; after construction, for example, the flags are 0x1,
            // both calls run, the flags end at 0 and hasPendingBindings returns false. Both views
            // receive the same argument pattern.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.coordinatorLayout, true, true, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.topBarViewNew, true, true, true, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
