/*
 * Builds the calendar binding from an inflated activity_calendar view tree. mapBindings fills a
 * 12-slot array, finding slots 4–11 by the id table and slots 0–3 through layout tags, and the
 * private constructor casts them into the parent's fields. The three FrameLayouts without parent
 * fields stay here. On the first pass, executeBindings applies window-inset handling to two of
 * them and to the toolbar.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;

public class ActivityCalendarBindingImpl extends ActivityCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0–3 have no entry here because they are found by tag. The app bar in slot 7 is
        // found by id and gets no inset call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPagerCalendar, 4);
        sViewsWithIds.put(R.id.monthOverviewFragmentContainerView, 5);
        sViewsWithIds.put(R.id.eventOverviewFragmentContainerView, 6);
        sViewsWithIds.put(R.id.appBarLayoutDiscussionNewsfeed, 7);
        sViewsWithIds.put(R.id.backImageButton, 8);
        sViewsWithIds.put(R.id.newsfeedHeaderTextView, 9);
        sViewsWithIds.put(R.id.toTodayTextView, 10);
        sViewsWithIds.put(R.id.tabLayoutCalendarContentType, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public ActivityCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one past the highest slot, 11, and must cover every index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's alphabetical parameter order, and the toolbar comes from tag
        // slot 2.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (de.gallenor.veed.ui.view.NonSwipeableViewPagerK) bindings[4]
            );
        // mboundView0 is the root and only has its tag cleared. Slots 1 and 3 also get inset
        // handling later.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar.setTag(null);
        // Lets the binding be found from the root view. invalidateAll then marks bit 0x1 so the
        // first pass applies the insets.
        setRootTag(root);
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
        synchronized(this) {
            // Swapping the flags under the lock keeps an invalidateAll that arrives during the
            // pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, true, true, true, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView3, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.toolbar, true, true, true, false, false, false, false);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll sets it to 0x1 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
