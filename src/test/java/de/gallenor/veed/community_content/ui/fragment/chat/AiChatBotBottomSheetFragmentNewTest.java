/*
 * Enables the AI chatbot for the tutor through the stub before login, then opens the chat sheet
 * from the feed activity. It types a prompt, taps send, and waits for the not-sent retry text to
 * appear in the sheet.
 */
package de.gallenor.veed.community_content.ui.fragment.chat;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.view.View;
import android.widget.EditText;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: ask the AI chatbot; the stand-in answers that AI is unavailable, and the prompt is marked as not sent, with a retry. */
@RunWith(AppTestRunner.class)
public class AiChatBotBottomSheetFragmentNewTest {

    @Test
    public void promptToUnavailableAiIsMarkedNotSent() {
        // Set before loginTutor, so the flag is already in place when the tutor logs in.
        AppTestRunner.stub().setAiChatbot("tutor@example.org", true);
        loginTutor();
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        activity.openAIChat();
        // The fragment is looked up twice: once for its presence, then for its view, which may be
        // attached after the fragment itself.
        waitFor("chatbot sheet shown", () -> findFragment(activity, AiChatBotBottomSheetFragmentNew.class) != null
                && findFragment(activity, AiChatBotBottomSheetFragmentNew.class).getView() != null);
        View sheet = findFragment(activity, AiChatBotBottomSheetFragmentNew.class).requireView();
        ((EditText) sheet.findViewById(R.id.aiChatEditText)).setText("Explain recursion");
        sheet.findViewById(R.id.sendButton).performClick();

        // The expected text is read from the string resource, so the check follows whatever the
        // resource holds.
        waitFor("prompt marked as not sent", () -> hasText(sheet, activity.getString(R.string.ai_error_not_send_retry)));
    }
}
