/*
 * Renders a GradientBackgroundView, laid out at 200 by 100 pixels, into a bitmap and checks that
 * its border stroke produced a pixel. Native graphics mode makes Robolectric draw real pixels.
 */
package de.gallenor.veed.b2c.ui.view;

import static org.junit.Assert.assertNotEquals;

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

/** Job: the premium shop's plan cards draw their border (and pill) through GradientBackgroundView. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientBackgroundViewTest {

    @Test
    public void borderInitializedAfterLayoutIsDrawn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        GradientBackgroundView border = new GradientBackgroundView(activity);
        parent.addView(border, new FrameLayout.LayoutParams(200, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Measure and layout give the view its final size before initialize is called, the order
        // the test name describes.
        parent.layout(0, 0, 200, 100);
        border.initialize(true, true);

        Bitmap frame = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The whole parent is drawn into a bitmap of the same 200 by 100 size.
        parent.draw(new Canvas(frame));
        assertNotEquals(Color.TRANSPARENT, frame.getPixel(1, 50));   // the left side of the border's stroke
    }
}
