/*
 * Fills in the abstract feed binding by locating each view of the inflated layout and applying
 * window-inset handling to six of them. The public constructor asks mapBindings for a 31-slot
 * array, filled through the id table below and through layout tags. The private constructor then
 * casts each slot to its field type and passes them up. After that, invalidateAll marks bit 0x1
 * dirty, and the scheduled executeBindings consumes the flag and runs the inset calls once.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;

public class ActivityBaseFeedBindingImpl extends ActivityBaseFeedBinding  {

    /**
     * Null because the layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6–30 are found by view id. Slots 0–5 are found through layout tags and so have no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        // Each put maps a view id to its slot in the bindings array. The slot numbers must match
        // the indices cast in the private constructor.
        sViewsWithIds.put(R.id.networkConnectionView, 6);
        sViewsWithIds.put(R.id.focusGetterFramelayoutBaseFeed, 7);
        sViewsWithIds.put(R.id.newsfeedViewPager, 8);
        sViewsWithIds.put(R.id.leftSidebarNavigationView, 9);
        sViewsWithIds.put(R.id.contentCardView, 10);
        sViewsWithIds.put(R.id.blurContainer, 11);
        sViewsWithIds.put(R.id.coordinatorLayout, 12);
        sViewsWithIds.put(R.id.customTabLayout, 13);
        sViewsWithIds.put(R.id.documentBottomBarView, 14);
        sViewsWithIds.put(R.id.aiChatFabContainer, 15);
        sViewsWithIds.put(R.id.aiChatFab, 16);
        sViewsWithIds.put(R.id.aiChatNewTag, 17);
        sViewsWithIds.put(R.id.animationOverlayContainer, 18);
        sViewsWithIds.put(R.id.radialMenu, 19);
        sViewsWithIds.put(R.id.dimContainer, 20);
        sViewsWithIds.put(R.id.badgeView, 21);
        sViewsWithIds.put(R.id.baseLinearLayout, 22);
        sViewsWithIds.put(R.id.bottomNavigationView, 23);
        sViewsWithIds.put(R.id.floatingActionDial, 24);
        sViewsWithIds.put(R.id.joinContentSourceView, 25);
        sViewsWithIds.put(R.id.navigationViewPager, 26);
        sViewsWithIds.put(R.id.newsfeedDrawerLayout, 27);
        sViewsWithIds.put(R.id.rightSidebarNavigationView, 28);
        sViewsWithIds.put(R.id.tabLayoutFeedContentType, 29);
        sViewsWithIds.put(R.id.topBarView, 30);
    }
    /**
     * This is the root FrameLayout from slot 0. The parent class has no field for it, but it is
     * kept here so executeBindings can apply insets to it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityBaseFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the size of the bindings array, one past the highest slot, 30. It must cover every
        // slot cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityBaseFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's alphabetical parameter order, so slot numbers
        // jump around. For example, aiChatFab is slot 16 but comes first. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (de.gallenor.veed.ui.view.uiElements.TypeTagTextView) bindings[17]
            , (de.gallenor.veed.ui.view.animation.AnimationOverlayContainer) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (de.gallenor.veed.ui.view.BadgeView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (de.gallenor.veed.ui.view.navigation.BottomBarView) bindings[4]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[23]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            , (de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew) bindings[13]
            , (android.widget.FrameLayout) bindings[20]
            , (de.gallenor.veed.ui.view.document.DocumentBottomBarView) bindings[14]
            , (de.gallenor.veed.ui.view.FloatingActionDial) bindings[24]
            , (android.widget.FrameLayout) bindings[7]
            , (de.gallenor.veed.ui.view.JoinContentSourceView) bindings[25]
            , (de.gallenor.veed.ui.view.navigation.LeftSidebarNavigationViewK) bindings[9]
            , (de.gallenor.veed.ui.view.navigation.NavigationViewNew) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[26]
            , (de.gallenor.veed.ui.view.NetworkConnectionViewK) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[27]
            , (de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK) bindings[8]
            , (de.gallenor.veed.ui.view.uiElements.radial_menu.RadialMenuView) bindings[19]
            , (de.gallenor.veed.ui.view.navigation.RightSidebarNavigationViewK) bindings[28]
            , (com.google.android.material.tabs.TabLayout) bindings[29]
            , (de.gallenor.veed.ui.view.TopBarView) bindings[30]
            , (de.gallenor.veed.ui.view.navigation.TopBarViewNew) bindings[3]
            );
        // The six views found by tag have their lookup tags set to null once mapped. setRootTag
        // then ties this binding to the root view so it can be found from there.
        this.appBarLayoutDiscussionNewsfeed.setTag(null);
        this.bottomBarView.setTag(null);
        this.centerStatusScrim.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigationViewNew.setTag(null);
        this.topBarViewNew.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer, which runs before this body.
        // invalidateAll narrows it to 0x1, the only bit executeBindings reads.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the value rather than OR-ing it is enough, because 0x1 is the only flag
                // this binding has.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings swaps the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock means an invalidateAll that arrives mid-pass
        // sets the flag again and gets a later pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The seven boolean flags select which inset handling each view gets. The app bar and
            // navigationViewNew share one pattern.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.appBarLayoutDiscussionNewsfeed, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.bottomBarView, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.centerStatusScrim, false, false, false, false, false, true, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView0, false, false, false, false, true, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.navigationViewNew, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.topBarViewNew, false, true, false, false, false, false, false);
        }
    }
    /**
     * Guarded by synchronized(this) in every method that touches it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
