/*
 * Scroll container whose height is capped at maxHeight pixels, whatever the parent offers. The
 * one-argument constructor uses a default of 152dp. The attribute constructors read the cap from
 * styled attributes with that default as fallback, but skip this in edit mode. setMaxHeight
 * changes the cap later.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.helper.UiUtils;

public class MaxHeightScrollView extends NestedScrollView {

    private int maxHeight;
    /**
     * Field initialisers run after the super constructor, so getContext is already valid here.
     */
    private final int defaultHeight = (int) UiUtils.convertDpToPixel(152, getContext());

    public MaxHeightScrollView(@NonNull Context context) {
        super(context);
        maxHeight = defaultHeight;
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Falls back to defaultHeight when the attribute is absent; a null attrs leaves
            // maxHeight at 0.
            maxHeight = a.getDimensionPixelSize(0, defaultHeight);

            a.recycle();
        }
    }

    /**
     * For example, 400px of content with a maxHeight of 200px measures at 200px and scrolls the
     * rest.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. Height wraps the content up to maxHeight pixels,
        // and maxHeight stays 0 without the attribute or in edit mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxHeight) {
        // requestLayout makes onMeasure run again with the new cap.
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
