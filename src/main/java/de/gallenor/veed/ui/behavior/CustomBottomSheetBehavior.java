/*
 * Bottom sheet behavior that ignores nested scrolls started by NestedScrollView or RecyclerView
 * targets, can be told to stop intercepting touches, and tracks which descendant is the nested
 * scrolling child. onLayoutChild records the sheet and, on first layout only, searches for that
 * child; updateScrollingChild repeats the search, looking only into a ViewPager's current page,
 * and writes the result into the base class's field by reflection. updateScrollingChild therefore
 * needs at least one layout pass before it is called, since it reads the sheet from mViewRef.
 */
package de.gallenor.veed.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Set on first layout and replaced afterwards only by updateScrollingChild.
     */
    private WeakReference<View> mNestedScrollingChildRef;
    private WeakReference<V> mViewRef;

    /**
     * While true, touches go to the sheet's children instead of being intercepted to drag the
     * sheet.
     */
    private boolean blockAction = false;

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning false means the sheet does not react to scrolling inside these views at all.
        if (target instanceof NestedScrollView || target instanceof RecyclerView) {
            return false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if(blockAction)
            return false;

        return super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Refreshed on every layout so updateScrollingChild searches the current sheet view.
        mViewRef = new WeakReference<V>(child);

        // Only the first layout searches; later layouts keep this reference until
        // updateScrollingChild replaces it.
        if (mNestedScrollingChildRef == null)
            mNestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));

        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * Depth-first search for the first view with nested scrolling enabled. For a ViewPager, only
     * the page currently shown is searched.
     */
    private View findScrollingChild(View view) {
        if (view == null) {
            return null;
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        // Only the page nearest the current scroll position is searched, so scrolling views on
        // other pages are never chosen.
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            View scrollingChild = findScrollingChild(findCurrentPageView(viewPager));
            return scrollingChild == null ? null : scrollingChild;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View scrollingChild = findScrollingChild(viewGroup.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * Returns the non-decor page laid out nearest to the pager's current scroll position.
     */
    private View findCurrentPageView(ViewPager viewPager) {
        View current = null;
        // Example: with scrollX 1080 and left padding 0 the target is 1080, so a page whose left
        // edge is at 1080 (distance 0) beats one at 0 (distance 1080).
        int target = viewPager.getScrollX() + viewPager.getPaddingLeft();
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // Decor children are not pages and are skipped.
            if (((ViewPager.LayoutParams) page.getLayoutParams()).isDecor) {
                continue;
            }
            int distance = Math.abs(page.getLeft() - target);
            if (distance < best) {
                best = distance;
                current = page;
            }
        }
        return current;
    }

    /**
     * Re-runs the search from the sheet root, so that after the visible ViewPager page changes the
     * new page's scrolling view becomes the tracked child.
     */
    void updateScrollingChild() {
        View child = findScrollingChild(mViewRef.get());
        mNestedScrollingChildRef = new WeakReference<>(child);
        // BottomSheetBehavior decides touches and drags by its own package-private field, so the
        // new child is handed to it there; the base class's next layout searches again.
        try {
            // If the field is missing or not accessible the exception is ignored and only this
            // class's own reference changes.
            Field baseRef = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            baseRef.setAccessible(true);
            baseRef.set(this, mNestedScrollingChildRef);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }

    public void setBlockAction(boolean blockAction) {
        this.blockAction = blockAction;
    }
}
