package de.gallenor.veed.ui.view.uiElements;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The page dots under a carousel or pager: the dot of the page shown stays filled. */
@RunWith(AppTestRunner.class)
public class PagerIndicatorTest {

    @Test
    public void selectingTheShownPageKeepsItsDotFilled() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PagerIndicator indicator = new PagerIndicator(host);
        host.setContentView(indicator);
        ArrayList<Object> pages = new ArrayList<>(Arrays.asList("first", "second", "third"));
        indicator.setContent(pages);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        indicator.setSelectedPosition(0);   // a pager reports its first page as selected once it is laid out
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View dot = indicator.getBinding().pagerIndicatorRecyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, dot.findViewById(R.id.selectedFrameLayout).getVisibility());
    }
}
