package de.gallenor.veed.community_content.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import de.gallenor.veed.api_clients.ApiClientSeed;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.entities.OAuthToken;
import de.gallenor.veed.entities.chat.UnreadMessages;
import de.gallenor.veed.entities.notification.UnreadNotification;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.storage.SecureStorageUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Job: while the feed runs, the chat service polls the unread chats and hands the count to the chat badges. */
@RunWith(AppTestRunner.class)
public class ChatBackgroundServiceTest {

    @Test
    public void pollsUnreadChatsIntoTheStickyEvents() {
        Context app = RuntimeEnvironment.getApplication();
        SecureStorageUtil.INSTANCE.setUserIsSignedInOnDeviceAndStoreCredentials(app,
                Constants.UserCredentialsType.EMAIL_PASSWORD, "tutor@example.org", "tutor-password");
        boolean[] signedIn = {false};
        ApiClientSeed.INSTANCE.requestAuthorizationAccordingToStoredCredentials(app, new SingleObserver<OAuthToken>() {
            @Override public void onSubscribe(Disposable d) {}
            @Override public void onSuccess(OAuthToken token) { signedIn[0] = true; }
            @Override public void onError(Throwable e) { e.printStackTrace(); }
        });
        waitFor(() -> signedIn[0]);
        AppDataHolder.getInstance().setChatUnreadCount(7);
        EventBus.getDefault().removeAllStickyEvents();

        Robolectric.buildService(ChatBackgroundService.class).create().startCommand(0, 1);
        waitFor(() -> EventBus.getDefault().getStickyEvent(UnreadMessages.class) != null);

        assertEquals(0, AppDataHolder.getInstance().getChatUnreadCount());
        UnreadNotification badges = EventBus.getDefault().getStickyEvent(UnreadNotification.class);
        assertNotNull(badges);
        assertEquals(0, badges.getUnreadCountForType(UnreadNotification.UnreadNotificationType.CHAT));
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
