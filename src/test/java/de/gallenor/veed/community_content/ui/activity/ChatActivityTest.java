package de.gallenor.veed.community_content.ui.activity;

import static de.gallenor.veed.community_content.ContentTestSupport.acceptTerms;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.content.Intent;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.adapter.chat.MessagesAdapter;
import de.gallenor.veed.community_content.ui.view.CommentView;
import de.gallenor.veed.entities.chat.Chat;
import de.gallenor.veed.entities.chat.Message;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job: open a direct-message conversation, see its messages, and send one, which the conversation then shows. */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {

    @Test
    public void sendMessageInConversation() {
        acceptTerms(loginTutor());
        int peer = AppTestRunner.stub().createUser("peer-chat@example.org", "peer-password", "Chat Peer", true);
        Chat chat = ApiClientOAuthK.INSTANCE.storeChats(peer).blockingFirst();
        ApiClientOAuthK.INSTANCE.sendMessage(chat.getId(), "Are you free tomorrow?", null).blockingFirst();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("content_source_id", chat.getId()).putExtra("content_source_other_id", peer)
                .putExtra("content_source_name", "Chat Peer");
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = screen.get();

        CommentView input = activity.findViewById(R.id.createEditMessageView);
        waitFor("conversation lists the earlier message", () -> listed(activity, "Are you free tomorrow?"));
        input.getEditTextFromView().setText("See you at the library");
        input.findViewById(R.id.imageButtonSend).performClick();

        waitFor("message stored and listed", () -> listed(activity, "See you at the library")
                && ApiClientOAuthK.INSTANCE.getMessages(chat.getId(), null).blockingFirst().getMessages().size() == 2);
        screen.pause().stop().destroy();   // leaving the conversation stops its polling
    }

    /** Whether the conversation list's message adapter holds a message with the text. */
    private static boolean listed(ChatActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.refreshRecyclerview);
        for (RecyclerView.Adapter<?> adapter : ((ConcatAdapter) list.getAdapter()).getAdapters()) {
            if (!(adapter instanceof MessagesAdapter)) continue;
            for (Object item : ((MessagesAdapter) adapter).getAllMessages()) {
                if (item instanceof Message && text.equals(((Message) item).getText())) return true;
            }
        }
        return false;
    }
}
