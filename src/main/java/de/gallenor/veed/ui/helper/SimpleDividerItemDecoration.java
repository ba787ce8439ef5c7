/*
 * Draws a divider drawable below each child of a RecyclerView, stretched across the list between
 * its paddings and optionally widened by extra pixel amounts on either side. The drawable is
 * picked once in a constructor and reused for every child. Drawing happens in onDrawOver, after
 * the children are drawn, so the lines are painted on top of the items.
 */
package de.gallenor.veed.ui.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    private int paddingLeft = 0;
    private int paddingRight = 0;

    /**
     * Only zero versus non-zero matters for elevation; any non-zero value selects the same
     * elevated divider, and both side paddings stay 0.
     */
    public SimpleDividerItemDecoration(Context context, int elevation) {
        if(elevation == 0)
            mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        else
            mDivider = context.getResources().getDrawable(R.drawable.line_divider_elevation_1);
    }

    // paddingLeft is subtracted from the list's left padding, paddingRight is added to its right padding (in pixels)
    public SimpleDividerItemDecoration(Context context, int paddingLeft, int paddingRight) {
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Subtracting moves the divider's left edge past the list's padding, e.g. parent padding
        // 16 and paddingLeft 16 gives left 0, the list's outer edge.
        int left = parent.getPaddingLeft() - paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height, so it is positioned from the child's current layout
            // bounds.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            // The one drawable is re-bounded and drawn for every child in turn, so it holds the
            // last child's bounds after the loop.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
