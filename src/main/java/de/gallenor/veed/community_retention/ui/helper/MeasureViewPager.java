/*
 * Sizes a ViewPager to the height of the page being shown plus a bottom gap, instead of filling
 * its parent. onMeasure runs the normal measure once to learn the width. It then asks the adapter
 * for the current page's Fragment and measures that fragment's view at the content width through
 * measureFragment. Finally it measures again with that height as an exact size. The gap depends on
 * the page: a BonusPackageFragment gets 12 dp when getAvailable() is true and 28 dp otherwise, and
 * any other fragment gets 2 dp.
 */
package de.gallenor.veed.community_retention.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.community_retention.ui.fragment.BonusPackageFragment;
import de.gallenor.veed.ui.helper.Ui_Utils;

public class MeasureViewPager extends ViewPager {

    public MeasureViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass must come first, because measureFragment reads getMeasuredWidth(), which
        // is only set after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wrapHeight = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) ? 1 : 0;

        View firstChild = getChildAt(0);

        int width = getMeasuredWidth();

        if (firstChild != null) firstChild.getMeasuredHeight();
        int mode = MeasureSpec.EXACTLY;

        if (wrapHeight == 1) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, mode);
        }

        // Without an adapter, the size from the first pass stands.
        if (getAdapter() == null) return;
        // The cast requires the adapter to return Fragments; any other item type throws
        // ClassCastException here.
        Fragment currentFragment = (Fragment) getAdapter().instantiateItem(this, getCurrentItem());

        // Height is the current fragment's content plus a bottom margin
        int fragmentHeight = measureFragment(currentFragment.getView());
        // Example: content measured at 400 px with a 12 dp gap that converts to 24.6 px truncates
        // to 24, giving an exact height of 424 px.
        if (currentFragment instanceof BonusPackageFragment) {
            heightMeasureSpec = ((BonusPackageFragment) currentFragment).getAvailable() ? MeasureSpec.makeMeasureSpec(fragmentHeight + (int) (Ui_Utils.Companion.convertDpToPixel(12, getContext())), MeasureSpec.EXACTLY) :
                    MeasureSpec.makeMeasureSpec(fragmentHeight + (int) (Ui_Utils.Companion.convertDpToPixel(28, getContext())), MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fragmentHeight + (int) (Ui_Utils.Companion.convertDpToPixel(2, getContext())), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int measureFragment(View view) {
        if (view == null)
            return 0;

        // Width is pinned to the pager's content width once measured; height is UNSPECIFIED, so
        // this is the content's natural height at that width.
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Example: a measured width of 1080 with 16 px padding on each side gives an exact 1048
        // px; a width of 0 or less lets the view choose its width freely.
        view.measure(contentWidth > 0 ? MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY) : MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }
}
