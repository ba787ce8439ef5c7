/*
 * Drives the chat list's preferences sheet end to end. A tutor opens the chat list and picks the
 * "none" option, and the test waits until the preference reported by ApiClientOAuthK reads "none".
 * The sheet is then closed and reopened through the same event-bus message to check that its check
 * mark follows the stored choice. Finally a second seeded user logs in, and trying to open a chat
 * with the tutor must throw. The test waits for the chat list before it posts the event that opens
 * the sheet.
 */
package de.gallenor.veed.community_content.ui.fragment.chat;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.login;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertThrows;

import android.view.View;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_content.ui.fragment.feed.ChatFeedFragment;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.newsfeed.Navigation;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the chat list's preferences sheet keeps the chosen contact preference; with "none" nobody can start a new chat. */
@RunWith(AppTestRunner.class)
public class ChatPreferencesBottomSheetFragmentTest {

    @Test
    public void chosenPreferenceIsShownAgainAndNoneStopsNewChats() {
        AppTestRunner.stub().createUser("chat-peer@example.org", "peer-password", "Peer", true);
        // The tutor's id is kept because at the end the peer tries to start a chat with exactly
        // this user.
        int tutor = loginTutor().getUserId();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        activity.navigateTo(Navigation.Destination.MY_CHATS, null, false, null);
        waitFor("chat list shown", () -> findFragment(activity, ChatFeedFragment.class) != null);

        openSheet(activity).findViewById(R.id.preferencesNone).performClick();
        // blockingFirst waits for the first emitted preferences, so each poll of waitFor asks the
        // API afresh until the click's save has landed.
        waitFor("choice stored", () -> "none".equals(ApiClientOAuthK.INSTANCE.getPreferences().blockingFirst().getPreferences()));
        findFragment(activity, ChatPreferencesBottomSheetFragment.class).requireView().findViewById(R.id.imageButtonClose).performClick();
        // Waiting until the fragment is gone keeps openSheet from finding the old sheet and its
        // old view instead of a newly created one.
        waitFor("sheet closed", () -> findFragment(activity, ChatPreferencesBottomSheetFragment.class) == null);
        View sheet = openSheet(activity);   // reopened, it shows the stored choice
        // The check mark for none must be visible and the one for all must not, so a sheet that
        // shows both fails.
        waitFor("check mark on none", () -> sheet.findViewById(R.id.imageViewCheckNone).getVisibility() == View.VISIBLE
                && sheet.findViewById(R.id.imageViewAll).getVisibility() != View.VISIBLE);

        // Logging in as the peer makes the following API calls run as that user.
        login("chat-peer@example.org", "peer-password");
        // With the tutor's preference at none, opening a chat with the tutor must fail;
        // blockingFirst surfaces the stream's error as a RuntimeException.
        assertThrows(RuntimeException.class, () -> ApiClientOAuthK.INSTANCE.storeChats(tutor).blockingFirst());
    }

    /** Opens the sheet as the chat list's top-bar option does and returns its view. */
    private static View openSheet(FeedContentActivity activity) {
        EventBus.getDefault().post(new MessageEvent("SHOW_CHAT_PREFERENCES"));
        // A one-element array lets the lambda passed to waitFor store the found fragment, since a
        // lambda can only capture effectively final locals.
        ChatPreferencesBottomSheetFragment[] sheet = new ChatPreferencesBottomSheetFragment[1];
        // Both the fragment and its view are required, so the caller never gets a null view from a
        // sheet that is still being created.
        waitFor("preferences sheet shown", () -> (sheet[0] = findFragment(activity, ChatPreferencesBottomSheetFragment.class)) != null
                && sheet[0].getView() != null);
        return sheet[0].getView();
    }
}
