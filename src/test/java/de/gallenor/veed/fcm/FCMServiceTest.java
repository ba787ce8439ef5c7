/*
 * Feeds FCMService hand-built RemoteMessages and reads the resulting notification from the shadow
 * notification manager. The lookup uses the message's apns-collapse-id as tag together with
 * notification id 19384. The first test follows the tap intent into LauncherActivityK and checks
 * the deep link stored in AppDataHolderK. The second sends two messages with one collapse id and
 * checks the count and the tap URL.
 */
package de.gallenor.veed.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import de.gallenor.veed.core.AppDataHolderK;
import de.gallenor.veed.entities.deeplink.DeeplinkNew;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job: a push becomes a notification whose tap opens the launcher with the message's target. */
@RunWith(AppTestRunner.class)
public class FCMServiceTest {

    private static final String TARGET = "https://www.app-host.example/de/doc/example-university/notes-1001";

    @Test
    public void pushTapOpensLauncherWithTarget() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        // The expected text below combines a fixed phrase with the content field, and the title
        // field becomes the notification's title.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("notification_type", "8").addData("apns-collapse-id", "doc-1001")
                .addData("content", "Lecture notes").addData("url", TARGET).addData("title", "New question").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification("doc-1001", 19384);
        assertEquals("New question", shadowOf(notification).getContentTitle());
        assertEquals("New question about your document: Lecture notes", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivityK.class.getName(), tap.getComponent().getClassName());

        // The holder is cleared first, so any deep link read afterwards can only come from this
        // launch.
        AppDataHolderK.INSTANCE.setDeeplinkNew(null);
        // Only create() is run, and the link is already stored when it returns.
        Robolectric.buildActivity(LauncherActivityK.class, tap).create();
        DeeplinkNew deeplink = AppDataHolderK.INSTANCE.getDeeplinkNew();
        // The stored link is parsed from the doc URL: type doc, and id 1001 from the notes-1001
        // slug.
        assertEquals("doc", deeplink.getType());
        assertEquals(Integer.valueOf(1001), deeplink.getId());
    }

    @Test
    public void secondPushOfAGroupCountsAndOpensTheBundledTarget() {
        FCMService service = Robolectric.buildService(FCMService.class).create().get();
        // Both messages share the collapse id q-7, so both post under the same tag and id and the
        // second replaces the first.
        for (int i = 0; i < 2; i++) {
            service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("notification_type", "10").addData("apns-collapse-id", "q-7")
                    .addData("content", "Loops").addData("url", TARGET).addData("url_bundled", TARGET + "#answers").build());
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification("q-7", 19384);
        // After the second message the tap carries url_bundled, the URL with the answers anchor,
        // and the text counts 2 answers.
        assertEquals(TARGET + "#answers", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("url"));
        assertEquals("2 new answers to your question: Loops", shadowOf(notification).getContentText());
    }
}
