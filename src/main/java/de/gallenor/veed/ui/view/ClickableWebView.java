package de.gallenor.veed.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.Calendar;

/**
 * Reports short, stationary taps to the listener while the WebView still handles every touch
 * itself.
 */
public class ClickableWebView extends WebView implements View.OnTouchListener {
    private static final int MAX_CLICK_DISTANCE = 15;
    private static final int MAX_CLICK_DURATION = 200;
    private long startClickTime;
    private float pressedX;
    private float pressedY;
    private boolean stayedWithinClickDistance;
    private Context context;
    OnClickListener listener;

    public ClickableWebView(Context context) {
        super(context);
        init(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        this.setOnTouchListener(this);
    }

    /**
     * The listener is only stored and onTouch calls it directly, so it must be set before the
     * first qualifying tap.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startClickTime = Calendar.getInstance().getTimeInMillis();

                pressedX = motionEvent.getX();
                pressedY = motionEvent.getY();
                stayedWithinClickDistance = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once the finger moves past 15 dp, the gesture stays disqualified until the next
                // ACTION_DOWN.
                if (stayedWithinClickDistance && distance(pressedX, pressedY, motionEvent.getX(), motionEvent.getY()) > MAX_CLICK_DISTANCE) {
                    stayedWithinClickDistance = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A tap counts only if it lasted under 200 ms and never moved more than 15 dp.
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                if (clickDuration < MAX_CLICK_DURATION && stayedWithinClickDistance) {
                    // Taps on a link are not reported, leaving the link to the WebView.
                    if(getHitTestResult().getType() != HitTestResult.SRC_ANCHOR_TYPE) {
                        listener.onClick(view);
                    }
                }
            }
        }
        // Returning false lets the WebView still scroll, select text and follow links.
        return false;
    }

    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        // pixel to dp to always have the same difference
        return pxToDp((float) Math.sqrt(dx * dx + dy * dy));
    }

    private float pxToDp(float px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return px / displayMetrics.density;
    }
}
