/*
 * Opens the feedback sheet from the settings hub and finds it by its "GIVE_FEEDBACK_FRAGMENT" tag
 * once it has a view. The test types a message made unique by nanoTime, hands the activity a PNG
 * through onFileReceived and taps send. It passes when the sheet dismisses and the stub's tracked
 * events contain a feedback event with exactly that message and a non-null attachment.
 */
package de.gallenor.veed.user_mgmt.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import de.gallenor.veed.community_content.ContentTestSupport;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;
import de.gallenor.veed.user_mgmt.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: give feedback from the settings hub with a screenshot; the message reaches the stand-in as typed and the sheet closes. */
@RunWith(AppTestRunner.class)
public class GiveFeedbackBottomSheetFragmentTest {

    @Test
    public void feedbackFromSettingsIsSent() throws Exception {
        Session.login();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.constraintLayoutFeedback.performClick();
        // A one-element array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals.
        GiveFeedbackBottomSheetFragment[] sheet = new GiveFeedbackBottomSheetFragment[1];
        // Each poll assigns its lookup, so once the wait succeeds sheet[0] holds the shown
        // fragment with its view.
        assertTrue(Session.waitFor(() -> (sheet[0] = (GiveFeedbackBottomSheetFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("GIVE_FEEDBACK_FRAGMENT")) != null && sheet[0].getView() != null));

        String message = "Search finds my notes " + System.nanoTime();
        ((EditText) sheet[0].getView().findViewById(R.id.editTextCompose)).setText(message);
        settings.onFileReceived(ContentTestSupport.png(settings));   // the screenshot, as the gallery hands it back
        sheet[0].getView().findViewById(R.id.imageButtonSend).performClick();
        assertTrue(Session.waitFor(() -> !sheet[0].isAdded()));
        // trackedEvents returns a copy of the events the stub received on its tracking routes; the
        // unique message ties the match to this run.
        assertTrue(AppTestRunner.stub().trackedEvents().stream()
                .anyMatch(e -> "feedback".equals(e.get("type")) && message.equals(e.get("message")) && e.get("attachment") != null));
    }
}
