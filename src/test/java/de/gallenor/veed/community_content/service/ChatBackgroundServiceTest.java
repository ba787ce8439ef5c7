/*
 * Logs in and seeds a chat unread count of 7 in the app data holder. It then starts the chat
 * service and waits for a sticky UnreadMessages event. The nonzero seed lets the test see that the
 * service replaced the count with the server's value, 0 here. The chat badge event must carry the
 * same 0.
 */
package de.gallenor.veed.community_content.service;

import static de.gallenor.veed.login_registration.LoginTests.login;
import static de.gallenor.veed.login_registration.LoginTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.chat.UnreadMessages;
import de.gallenor.veed.entities.notification.UnreadNotification;
import de.gallenor.veed.host.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: while the feed runs, the chat service polls the unread chats and hands the count to the chat badges. */
@RunWith(AppTestRunner.class)
public class ChatBackgroundServiceTest {

    @Test
    public void pollsUnreadChatsIntoTheStickyEvents() {
        login("tutor@example.org", "tutor-password");
        AppDataHolder.getInstance().setChatUnreadCount(7);

        // startCommand(0, 1) passes no flags and a start id of 1, which is enough to start the
        // polling.
        Robolectric.buildService(ChatBackgroundService.class).create().startCommand(0, 1);
        // The sticky event marks a finished poll; the asserts below read the state that poll left.
        assertTrue(waitFor(() -> EventBus.getDefault().getStickyEvent(UnreadMessages.class) != null));

        assertEquals(0, AppDataHolder.getInstance().getChatUnreadCount());
        UnreadNotification badges = EventBus.getDefault().getStickyEvent(UnreadNotification.class);
        assertNotNull(badges);
        assertEquals(0, badges.getUnreadCountForType(UnreadNotification.UnreadNotificationType.CHAT));
    }
}
