/*
 * Builds an expanded bottom sheet by hand inside a CoordinatorLayout. The sheet holds a two-page
 * ViewPager whose pages are NestedScrollViews, and BottomSheetViewPagerListener links the pager to
 * the behavior. After switching to the second page, the test feeds a down event and then a move
 * event straight to the behavior's onInterceptTouchEvent. The move must not be intercepted, so the
 * drag stays with the shown page's list rather than moving the sheet.
 */
package de.gallenor.veed.ui.behavior;

import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import de.gallenor.veed.host.AppTestRunner;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Bottom sheets with pages, such as the location selector: a drag in the shown page's list scrolls the list. */
@RunWith(AppTestRunner.class)
public class CustomBottomSheetBehaviorTest {

    @Test
    public void dragInTheListOfTheSelectedPageIsLeftToTheList() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(host);
        FrameLayout sheet = new FrameLayout(host);
        // Set expanded before the sheet is attached, so it starts fully open and a downward drag
        // is one the sheet itself could take.
        CustomBottomSheetBehavior<FrameLayout> behavior = new CustomBottomSheetBehavior<>();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setBehavior(behavior);
        parent.addView(sheet, params);
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(new PagerAdapter() {
            // Two pages, so that selecting page 1 moves away from the page shown first.
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is an empty NestedScrollView, the kind of scrolling child the drag
                // should be left to.
                NestedScrollView list = new NestedScrollView(container.getContext());
                container.addView(list);
                return list;
            }
        });
        sheet.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener receives page changes, which is how the behavior is told which page's list
        // is now shown.
        pager.addOnPageChangeListener(new BottomSheetViewPagerListener(pager, behavior));
        host.setContentView(parent);
        // Lets layout and posted work run, so the sheet has its size and position before any touch
        // is sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Without smooth scrolling, page 1 becomes current at once and the listener is told of the
        // change.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        int x = parent.getWidth() / 2;
        // 100 px below the sheet's top edge, so the touch lands inside the sheet.
        int y = sheet.getTop() + 100;
        long now = SystemClock.uptimeMillis();
        // The result of the down event is not checked; it only starts the gesture that the
        // behavior tracks.
        behavior.onInterceptTouchEvent(parent, sheet, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move 200 px downward, 50 ms after the down. A false result means the behavior does not
        // intercept and leaves the drag to the list.
        assertFalse(behavior.onInterceptTouchEvent(parent, sheet, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + 200, 0)));
    }
}
