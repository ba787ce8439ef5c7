/*
 * Builds a SkeletonView from an attribute set that names a drawable and lays it out at 200×100
 * inside a FrameLayout. Three things are checked. The sweep animator pauses when the view is
 * removed and runs again when it is added back. The view paints its tile with no background set. A
 * child is drawn without any tilt. NATIVE graphics mode makes drawing into a Bitmap produce real
 * pixels.
 */
package de.gallenor.veed.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The shimmering placeholder the dashboard cards show while their content loads. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkeletonViewTest {

    /**
     * Measures and lays out the parent by hand at exactly 200×100, so the skeleton has its size
     * even before the parent is in a window.
     */
    private static SkeletonView skeleton(AppCompatActivity host, FrameLayout parent) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.skeletonDrawable, "@drawable/ic_new_youtube").build();
        SkeletonView skeleton = new SkeletonView(host, attrs);
        parent.addView(skeleton, new FrameLayout.LayoutParams(200, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 100);
        return skeleton;
    }

    @Test
    public void removedSkeletonPausesItsSweepAndResumesWhenAddedBack() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        SkeletonView skeleton = skeleton(host, parent);
        host.setContentView(parent);
        ShadowLooper.idleMainLooper();   // the posted set-up of the sweep
        skeleton.toggleAnimation(true);  // Robolectric ends an endless animator early, so it is started here

        parent.removeView(skeleton);   // e.g. its card scrolled away or the screen closed
        // Removing the view detaches it, and the animator must be paused, not ended.
        assertTrue(skeleton.getAnimator().isPaused());

        parent.addView(skeleton);
        // Adding it back attaches it again; the animator must be both unpaused and running.
        assertFalse(skeleton.getAnimator().isPaused());
        assertTrue(skeleton.getAnimator().isRunning());
    }

    @Test
    public void skeletonWithoutBackgroundPaintsItsTile() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        // The parent is never put in a window; it is drawn straight into a bitmap.
        skeleton(host, parent);

        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(frame));
        // Any pixel that is not fully transparent counts as painted.
        assertNotEquals(Color.TRANSPARENT, frame.getPixel(12, 12));   // the middle of the first 24 px tile
    }

    @Test
    public void skeletonDrawsItsChildrenUntilted() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        SkeletonView skeleton = skeleton(host, parent);
        View child = new View(host);
        child.setBackgroundColor(Color.RED);
        skeleton.addView(child, new FrameLayout.LayoutParams(200, 100));
        // Measured and laid out again so the newly added child gets its 200×100 size.
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 100);

        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(frame));
        // A pixel near the corner, where any rotation of the child would move its edge the most;
        // red there means the child is drawn straight.
        assertEquals(Color.RED, frame.getPixel(190, 5));   // the child's top right corner
    }
}
