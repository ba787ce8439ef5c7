/*
 * Calls both wake-up receivers directly with the application context and reads what they leave in
 * Robolectric's shadow notification and alarm managers. Given an Intent without an action, each
 * receiver posts a notification, looked up here by the id that receiver uses. Given the
 * boot-completed action, WakeUpBroadcastReceiver schedules its next alarm.
 */
package de.gallenor.veed.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Job: the wake-up alarms post their notifications, whose tap opens the launcher; after boot they are set again. */
@RunWith(AppTestRunner.class)
public class WakeUpBroadcastReceiverTest {

    @Test
    public void wakeUpAlarmsPostNotificationsThatOpenTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        new WakeUpBroadcastReceiver().onReceive(app, new Intent());
        new WakeUpRecommendedDocsBroadcastReceiver().onReceive(app, new Intent());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each receiver posts under its own notification id, so the two notifications are read
        // back separately.
        Notification wakeUp = shadowOf(manager).getNotification(19381);
        Notification docs = shadowOf(manager).getNotification(19386);
        assertEquals("Time to study! See what is new in your courses.", shadowOf(wakeUp).getContentText());
        assertEquals("We found new documents for your courses.", shadowOf(docs).getContentText());
        // getSavedIntent returns the Intent wrapped in the PendingIntent, which is what a tap on
        // the notification would send.
        Intent tap = shadowOf(docs.contentIntent).getSavedIntent();
        assertEquals(LauncherActivityK.class.getName(), tap.getComponent().getClassName());
        assertEquals("recommended_documents", tap.getStringExtra("destination_page"));
        // The plain wake-up's tap carries the analytics event name as an extra; the documents
        // notification instead carries the destination page.
        assertEquals("notif_wake_up_opened", shadowOf(wakeUp.contentIntent).getSavedIntent().getStringExtra("analytics_event"));
    }

    @Test
    public void bootSetsTheWakeUpAlarmDaysAhead() {
        Application app = RuntimeEnvironment.getApplication();
        // now is read before onReceive, so the gap is measured from just before scheduling. The
        // 13-to-14 window absorbs that and toDays' truncation: an alarm 14 days ahead, measured a
        // few milliseconds late, truncates to 13.
        long now = System.currentTimeMillis();
        new WakeUpBroadcastReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long days = TimeUnit.MILLISECONDS.toDays(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime - now);
        assertTrue("alarm in " + days + " days", days >= 13 && days <= 14);
    }
}
