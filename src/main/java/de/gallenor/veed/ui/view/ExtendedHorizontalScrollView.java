/*
 * A horizontal scroll view whose touch handling can be switched off with toggleScrolling. While
 * switched off, it neither intercepts nor consumes touches, so children and parents get the
 * events.
 */
package de.gallenor.veed.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ExtendedHorizontalScrollView extends HorizontalScrollView {
    private boolean enabled = true;

    public ExtendedHorizontalScrollView(Context context) {
        super(context);
    }

    public ExtendedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false while disabled leaves gestures with the child views instead of starting a
     * scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!enabled)
            return false;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled marks the event as not consumed, so it is not used for
        // scrolling.
        if(!enabled)
            return false;

        return super.onTouchEvent(ev);
    }

    public void toggleScrolling(boolean enabled){
        this.enabled = enabled;
    }


}
