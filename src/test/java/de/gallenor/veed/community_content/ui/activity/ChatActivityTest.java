/*
 * Exercises the chat screen against the test server. Users and chats are made through the stub and
 * the API client. A ChatActivity is then started with the chat id and the other user's id and name
 * as extras. bubbles and row read what the conversation's RecyclerView has laid out. send types
 * into the comment view and taps send. choose waits for an options sheet and taps the entry with a
 * given label. Screens are destroyed at the end so their polling stops.
 */
package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.login;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.career.CareerTestSupport;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.CommentView;
import de.gallenor.veed.entities.chat.Chat;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Job: open a direct-message conversation, read its messages as sent (oldest on top), send one, and reply to and
 * delete one's own message from its long-press options; the chats tab and the blocked list show a conversation.
 */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    /**
     * The peer logs in first, opens the chat and sends two messages. The tutor then logs in and
     * sees messages someone else wrote, and replies to and deletes the tutor's own message.
     */
    @Test
    public void sendReplyAndDeleteInConversation() {
        int tutor = AppTestRunner.stub().userId("tutor@example.org");
        int peer = AppTestRunner.stub().createUser("peer-chat@example.org", "peer-password", "Chat Peer", true);
        login("peer-chat@example.org", "peer-password");
        Chat chat = ApiClientOAuthK.INSTANCE.storeChats(tutor).blockingFirst();
        ApiClientOAuthK.INSTANCE.sendMessage(chat.getId(), "Hi!", null).blockingFirst();
        ApiClientOAuthK.INSTANCE.sendMessage(chat.getId(), "Are you free tomorrow?", null).blockingFirst();
        // Logging in again makes the tutor the session the screen runs as. The terms are accepted
        // so sending from the screen is allowed.
        acceptTerms(loginTutor());
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("content_source_id", chat.getId()).putExtra("content_source_other_id", peer)
                .putExtra("content_source_name", "Chat Peer");
        // setup() drives the activity through create, start and resume, which starts loading the
        // conversation.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = screen.get();

        waitFor("bubbles read as sent, oldest on top", () -> bubbles(activity).equals(List.of("Hi!", "Are you free tomorrow?")));
        send(activity, "See you at the library");
        waitFor("sent message shown last", () -> bubbles(activity).equals(List.of("Hi!", "Are you free tomorrow?", "See you at the library")));

        // Long-pressing the bubble opens the options sheet that choose reads.
        row(activity, "See you at the library").findViewById(R.id.textViewMessage).performLongClick();
        choose(activity, activity.getString(de.gallenor.veed.R.string.chat_reply_message_label));
        // With reply chosen, this message is sent as an answer to the pressed one.
        send(activity, "Which room?");
        // The new row's replyText must quote the message it answers.
        waitFor("reply shown with the message it answers", () -> row(activity, "Which room?") != null && "See you at the library"
                .equals(((TextView) row(activity, "Which room?").findViewById(R.id.replyText)).getText().toString()));

        row(activity, "See you at the library").findViewById(R.id.textViewMessage).performLongClick();
        choose(activity, activity.getString(de.gallenor.veed.R.string.delete));
        String deleted = activity.getString(de.gallenor.veed.R.string.deleted_label_message);
        // The texts are joined with "|" and only the tail is compared. The deleted message keeps
        // its place between its neighbours and shows the deleted label instead of its text.
        waitFor("deleted message reads as deleted", () -> String.join("|", bubbles(activity)).endsWith("Are you free tomorrow?|" + deleted + "|Which room?"));
        screen.pause().stop().destroy();   // leaving the conversation stops its polling
    }

    /**
     * The chat is made but nothing is sent in it, so the chats tab must list a conversation with
     * no messages at all.
     */
    @Test
    public void conversationWithoutMessagesIsListedAndItsBlockedRowOpensIt() {
        acceptTerms(loginTutor());
        int peer = AppTestRunner.stub().createUser("quiet-peer@example.org", "peer-password", "Quiet Peer", true);
        Chat chat = ApiClientOAuthK.INSTANCE.storeChats(peer).blockingFirst();
        FeedContentActivity shell = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        shell.findViewById(de.gallenor.veed.R.id.chatsNavItem).performClick();
        waitFor("chats tab lists the conversation", () -> hasText(shell.getWindow().getDecorView(), "Quiet Peer"));

        // Blocking goes through the API after the tab has loaded, so the blocked list opened from
        // the menu has to fetch it.
        ApiClientOAuthK.INSTANCE.blockChat(peer).blockingFirst();
        findFragment(shell, de.gallenor.veed.community_content.ui.fragment.feed.ChatFeedFragment.class).requireView()
                .findViewById(de.gallenor.veed.R.id.moreButtonContainer).performClick();
        choose(shell, shell.getString(de.gallenor.veed.R.string.chat_show_blocked_chats_label));
        String blocked = shell.getString(R.string.blocked_label);
        // The request count proves the blocked endpoint was asked. The label confirms the blocked
        // view is shown rather than the earlier list, which also has the name.
        waitFor("blocked list shows the conversation", () -> AppTestRunner.stub().requestCount("messages/v1/chats/blocked") > 0
                && findText(shell.getWindow().getDecorView(), blocked) != null && hasText(shell.getWindow().getDecorView(), "Quiet Peer"));

        // Climbs from the name's text view to the card wrapper, the view that handles the click;
        // the loop assumes such an ancestor exists.
        View row = findText(shell.getWindow().getDecorView(), "Quiet Peer");
        while (row.getId() != R.id.cardViewWrapper) row = (View) row.getParent();
        row.performClick();
        // started gives the intent the shell launched for ChatActivity; its id extra must be the
        // blocked chat's id.
        assertEquals(chat.getId().intValue(), CareerTestSupport.started(shell, ChatActivity.class).getIntExtra("content_source_id", -1));
    }

    /**
     * Covers an update fetched after a send that returns nothing new: polling must carry on and
     * bring in a message sent later from outside the screen.
     */
    @Test
    public void pollingGoesOnAfterASentMessageFindsNothingNew() throws InterruptedException {
        int peer = AppTestRunner.stub().createUser("peer-chat-poll@example.org", "peer-password", "Poll Peer", true);
        acceptTerms(loginTutor());
        Chat chat = ApiClientOAuthK.INSTANCE.storeChats(peer).blockingFirst();
        ApiClientOAuthK.INSTANCE.sendMessage(chat.getId(), "Hello", null).blockingFirst();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("content_source_id", chat.getId()).putExtra("content_source_other_id", peer)
                .putExtra("content_source_name", "Poll Peer");
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = screen.get();
        waitFor("first message shown", () -> bubbles(activity).equals(List.of("Hello")));

        // A sent message a poll has already brought: the update the send asks for finds nothing new.
        String updates = "messages/v1/chats/" + chat.getId() + "/messages/updates";
        Thread.sleep(300);   // a poll still on its way is answered first
        // Taken before the event so the wait below sees the request this event causes, not an
        // earlier poll.
        int asked = AppTestRunner.stub().requestCount(updates);
        // The same message the screen gets after sending, which makes it ask the updates endpoint.
        EventBus.getDefault().post(new MessageEvent("MESSAGE_SENT"));
        waitFor("update asked for", () -> AppTestRunner.stub().requestCount(updates) > asked);
        // Sent through the API, not the screen, so it can only show up by polling.
        ApiClientOAuthK.INSTANCE.sendMessage(chat.getId(), "Sent from the website", null).blockingFirst();
        waitFor("later message brought by polling", () -> bubbles(activity).equals(List.of("Hello", "Sent from the website")));
        screen.pause().stop().destroy();
    }

    /**
     * Sends whatever text the field holds when send is tapped.
     */
    private static void send(ChatActivity activity, String text) {
        CommentView input = activity.findViewById(R.id.createEditMessageView);
        input.getEditTextFromView().setText(text);
        input.findViewById(R.id.imageButtonSend).performClick();
    }

    /** The texts of the message bubbles the conversation shows, top to bottom. */
    private static List<String> bubbles(ChatActivity activity) {
        // Only rows the RecyclerView currently has as children are read; rows without a
        // textViewMessage are skipped.
        RecyclerView list = activity.findViewById(R.id.refreshRecyclerview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.textViewMessage);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The conversation's row whose bubble reads the text, or null. */
    private static View row(ChatActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.refreshRecyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView bubble = list.getChildAt(i).findViewById(R.id.textViewMessage);
            // contentEquals needs the whole text to match, so a bubble that only contains the text
            // does not count.
            if (bubble != null && text.contentEquals(bubble.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the option with the label in the options sheet the activity shows. */
    private static void choose(FragmentActivity activity, String label) {
        // A one-element array lets the lambda hand the found view out, since captured locals must
        // be effectively final.
        View[] option = new View[1];
        waitFor("option " + label + " offered", () -> {
            MoreOptionsBottomSheetFragmentK sheet = findFragment(activity, MoreOptionsBottomSheetFragmentK.class);
            option[0] = sheet == null || sheet.getView() == null ? null : findText(sheet.getView(), label);
            return option[0] != null;
        });
        View row = option[0];
        while (row.getId() != de.gallenor.veed.R.id.linearLayoutMoreOptionsParent) row = (View) row.getParent();
        row.performClick();
    }
}
