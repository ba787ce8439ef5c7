/*
 * Draws a HighlightView laid over a red FrameLayout into a bitmap and checks that the pixel at the
 * centre is still red, meaning the overlay lets the screen below show through there. Native
 * graphics mode makes the canvas draw real pixels.
 */
package de.gallenor.veed.ui.view.onBoarding;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The onboarding overlay's see-through area over the screen underneath. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighlightViewTest {

    @Test
    public void screenUnderneathShowsThroughTheHighlight() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        // Red is the reference colour that the asserted pixel must keep.
        screen.setBackgroundColor(Color.RED);
        screen.addView(new HighlightView(activity), new FrameLayout.LayoutParams(200, 100));
        // The views are never attached to a window, so measure and layout are called by hand with
        // exact 200 by 100 sizes.
        screen.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 200, 100);

        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The whole hierarchy, the red background first and the overlay on top, is drawn into the
        // bitmap.
        screen.draw(new Canvas(frame));
        // (100, 50) is the centre of the 200 by 100 frame.
        assertEquals(Color.RED, frame.getPixel(100, 50));
    }
}
