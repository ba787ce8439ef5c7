/*
 * Tells a CustomBottomSheetBehavior to recompute its scrolling child each time the ViewPager
 * selects a new page.
 */
package de.gallenor.veed.ui.behavior;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {

    protected final ViewPager mViewPager;
    protected final CustomBottomSheetBehavior<View> mBehavior;

    public BottomSheetViewPagerListener(ViewPager viewPager, CustomBottomSheetBehavior swipeUpDownBottomSheetBehavior) {
        mViewPager = viewPager;
        mBehavior = swipeUpDownBottomSheetBehavior;
    }

    @Override
    public void onPageSelected(int position) {
        // Posted rather than called directly, so the update runs on the UI thread after the
        // current page-selection callback has returned.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mBehavior.updateScrollingChild();
            }
        });
    }
}
