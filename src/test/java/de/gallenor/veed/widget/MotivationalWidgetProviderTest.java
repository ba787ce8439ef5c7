/*
 * Registers a MotivationalWidgetProvider with Robolectric's shadow AppWidgetManager using the
 * motivational widget layout. It checks that the resulting view contains the list and that tapping
 * its root starts LauncherActivityK with FROM_WIDGET set to true. The list row is checked
 * separately: WidgetService is built and asked for a factory, and the first row is rendered twice
 * through quote. That row's text must be one of the widget_quotes entries and must be the same
 * both times.
 */
package de.gallenor.veed.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

/** Job: the widget is laid out by its provider and its list row is filled with the quote of the day. */
@RunWith(AppTestRunner.class)
public class MotivationalWidgetProviderTest {

    @Test
    public void widgetShowsQuoteOfTheDayAndOpensLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget makes the provider lay the widget out; getViewFor then returns the view
        // inflated from the RemoteViews it set.
        int widgetId = widgets.createWidget(MotivationalWidgetProvider.class, R.layout.widget_motivational);
        assertNotNull(widgets.getViewFor(widgetId).findViewById(R.id.widgetList));
        widgets.getViewFor(widgetId).findViewById(R.id.root).performClick();
        // The tap's intent is recorded on the application, not an activity, so it is read from the
        // application's shadow.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivityK.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(MotivationalWidgetProvider.FROM_WIDGET, false));

        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(WidgetService.class).create().get()
                .onGetViewFactory(new Intent(app, WidgetService.class));
        String first = quote(app, factory.getViewAt(0));
        assertTrue(first, Arrays.asList(app.getResources().getStringArray(R.array.widget_quotes)).contains(first));
        // A second getViewAt must give the same text, so the quote cannot be picked anew on each
        // call.
        assertEquals("the same quote all day", first, quote(app, factory.getViewAt(0)));
    }

    /**
     * Applies the RemoteViews to a throwaway FrameLayout parent to get a real view, then reads its
     * single-line text view.
     */
    private static String quote(Application app, RemoteViews row) {
        TextView text = row.apply(app, new FrameLayout(app)).findViewById(R.id.widgetSingleLineTextView);
        return text.getText().toString();
    }
}
